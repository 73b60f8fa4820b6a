/*
 * Feeds a RecyclerView with a tutorial list. Position 0 is a featured slot filled from the
 * config's promotion, and positions 1 to n show the n steps that tutorialType chose in the
 * constructor. The last step row also shows a developer link. getItemViewType picks each row's
 * layout and onBindViewHolder fills the row, shifting positions by one into steps. The config
 * field is read at bind time, so it should be set before rows bind, or the rows rebound
 * afterwards.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads_and_analytics.analytics.FlurryUtils;
import com.tellalia.mynameclockwidget.R;
import com.jalriria.customviews.CustomPromoView;

import java.util.ArrayList;

public final class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.StepViewHolder> {

	/**
	 * getItemViewType only returns typeFeatured, typeSeeMore or typeStepAlt, and
	 * onCreateViewHolder only tells typeFeatured apart from the rest.
	 */
	private final int typeUnused   = 0;
	private final int typeStep     = 1;
	private final int typeStepAlt  = 2;
	private final int typeSeeMore  = 3;
	private final int typeFeatured = 4;
	Context context;
	private int tutorialType;
	private ArrayList<TutorialStep> steps;
	/**
	 * Source of the featured row; it may be null, which hasActivePromotion treats as no promotion.
	 */
	public ConfigModel config;

	/**
	 * tutorialType 0, 1 and 2 each add six steps; any other value leaves steps empty, so the list
	 * holds only the featured row.
	 */
	public TutorialAdapter(Context context, int tutorialType) {
		this.tutorialType = tutorialType;
		this.context = context;
		this.steps = new ArrayList<>();

		switch (tutorialType) {
			case 0: {
				steps.add(new TutorialStep(context.getResources().getString(R.string.tutorial_step1), context.getResources().getDrawable(R.drawable.step1)));
				steps.add(new TutorialStep(context.getResources().getString(R.string.tutorial_step3), context.getResources().getDrawable(R.drawable.step3_general)));
				// tutorial_step4 and tutorial_step6 go through String.format with the app name as
				// the argument.
				steps.add(new TutorialStep(String.format(context.getResources().getString(R.string.tutorial_step4), context.getResources().getString(R.string.app_name)), context.getResources().getDrawable(R.drawable.step4_general)));
				steps.add(new TutorialStep(context.getResources().getString(R.string.tutorial_step5), context.getResources().getDrawable(R.drawable.step5)));
				steps.add(new TutorialStep(String.format(context.getResources().getString(R.string.tutorial_step6), context.getResources().getString(R.string.app_name)), context.getResources().getDrawable(R.drawable.step6)));
				steps.add(new TutorialStep(context.getResources().getString(R.string.tutorial_step7), context.getResources().getDrawable(R.drawable.step7)));
				break;
			}
			case 1: {
				steps.add(new TutorialStep(context.getResources().getString(R.string.tutorial_step1), context.getResources().getDrawable(R.drawable.step1)));
				// Differs from type 0 only in the drawables of the second and third steps.
				steps.add(new TutorialStep(context.getResources().getString(R.string.tutorial_step3), context.getResources().getDrawable(R.drawable.step3_nexus)));
				steps.add(new TutorialStep(String.format(context.getResources().getString(R.string.tutorial_step4), context.getResources().getString(R.string.app_name)), context.getResources().getDrawable(R.drawable.step4_nexus)));
				steps.add(new TutorialStep(context.getResources().getString(R.string.tutorial_step5), context.getResources().getDrawable(R.drawable.step5)));
				steps.add(new TutorialStep(String.format(context.getResources().getString(R.string.tutorial_step6), context.getResources().getString(R.string.app_name)), context.getResources().getDrawable(R.drawable.step6)));
				steps.add(new TutorialStep(context.getResources().getString(R.string.tutorial_step7), context.getResources().getDrawable(R.drawable.step7)));
				break;
			}
			case 2: {
				steps.add(new TutorialStep(context.getResources().getString(R.string.tutorial_step1), context.getResources().getDrawable(R.drawable.step1)));
				// Type 2 uses tutorial_step2 in place of tutorial_step3, and its own drawables for
				// the second, third and fourth steps.
				steps.add(new TutorialStep(context.getResources().getString(R.string.tutorial_step2), context.getResources().getDrawable(R.drawable.step2)));
				steps.add(new TutorialStep(String.format(context.getResources().getString(R.string.tutorial_step4), context.getResources().getString(R.string.app_name)), context.getResources().getDrawable(R.drawable.step3_go)));
				steps.add(new TutorialStep(context.getResources().getString(R.string.tutorial_step5), context.getResources().getDrawable(R.drawable.step5_go)));
				steps.add(new TutorialStep(String.format(context.getResources().getString(R.string.tutorial_step6), context.getResources().getString(R.string.app_name)), context.getResources().getDrawable(R.drawable.step6)));
				steps.add(new TutorialStep(context.getResources().getString(R.string.tutorial_step7), context.getResources().getDrawable(R.drawable.step7)));
				break;
			}
		}
	}

	@Override
	public StepViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// The featured row gets its own layout; every other type shares the step layout.
		View itemView = viewType == typeFeatured ?
			LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.widget_tutorial_featured_item, null)
			: LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.widget_tutorial_left_item, null);
		StepViewHolder holder = new StepViewHolder(itemView);
		return holder;
	}

	@Override
	public void onBindViewHolder(final StepViewHolder holder, int position) {

		// Without an active promotion the featured row stays as inflated, with none of its promo
		// fields set.
		if (getItemViewType(position) == typeFeatured) {
			if (ConfigModel.hasActivePromotion(config)) {
				// Captured so that the click handler uses the config seen at bind time, even if
				// the config field is replaced later.
				final ConfigModel promoConfig = config;
				holder.featuredClock.setSummaryText(promoConfig.promotion.summary);
				holder.featuredClock.setTvText(promoConfig.promotion.text);
				holder.featuredClock.setIconBitmap(promoConfig.promotion.iconBitmap);
				holder.featuredClock.setVisibility(View.VISIBLE);

				// A click logs the promoted package name and then passes the package name and the
				// two app link strings to DimensionUtils.openAppLink.
				holder.featuredClock.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FlurryUtils.trackOneValueEvent("FeaturedClock", promoConfig.promotion.packageName);
						// The animations are cancelled only when both getters return non-null, so
						// if only one exists it keeps running.
						if (holder.featuredClock.getShimmerAnimationTitle() != null && holder.featuredClock.getShimmerAnimationSummary() != null) {
							holder.featuredClock.getShimmerAnimationTitle().cancel();
							holder.featuredClock.getShimmerAnimationSummary().cancel();
						}
						DimensionUtils.openAppLink(context, promoConfig.promotion.packageName, context.getResources().getString(R.string.app_link), context.getResources().getString(R.string.app_link_browser));
					}
				});

				holder.featuredClock.setVisibility(View.VISIBLE);

			}
		} else {
			// Positions are shifted by one because row 0 is the featured slot: with six steps,
			// position 1 is labelled "1" and shows steps.get(0), and position 6 shows
			// steps.get(5).
			holder.stepNumber.setText(String.valueOf(position));
			holder.description.setText(Html.fromHtml(steps.get(position - 1).text));
			holder.icon.setImageDrawable(steps.get(position - 1).icon);

			// Only the last row shows the action, with the see-more text; other rows get the
			// more-info text but keep it GONE.
			holder.action.setText(getItemViewType(position) == typeSeeMore ? Html.fromHtml(context.getResources().getString(R.string.tutorial_see_more)) :
					Html.fromHtml(context.getResources().getString(R.string.tutorial_more_info)));
			holder.action.setVisibility(getItemViewType(position) == typeSeeMore ? View.VISIBLE : View.GONE);

			if (getItemViewType(position) == typeSeeMore) {
				holder.action.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FlurryUtils.trackEvent("More Clocks");

						Intent marketIntent = new Intent(Intent.ACTION_VIEW);
						marketIntent.setData(Uri.parse(context.getResources().getString(R.string.developer_link)));

						// Opens developer_link first and, if no activity handles it, retries with
						// developer_link_browser; an ActivityNotFoundException from the second
						// start propagates.
						try {
							context.startActivity(marketIntent);
						} catch (ActivityNotFoundException ex) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.developer_link_browser))));
						}
					}
				});
			}
		}
	}

	/**
	 * Position 0 is checked first, so with no steps the single row is featured rather than
	 * see-more; the last position maps to see-more and every other position to typeStepAlt.
	 */
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? typeFeatured : // first item with promo or default content
				position == getItemCount() - 1 ? typeSeeMore : typeStepAlt;
	}

	@Override
	public int getItemCount() {
		// One extra row for the featured slot; six steps give seven rows.
		return steps.size() + 1;
	}

	/**
	 * Looks up all six views by id in whichever layout was inflated, and ids that layout lacks
	 * leave their field null; onBindViewHolder uses only featuredClock for the featured type and
	 * only icon, description, stepNumber and action otherwise.
	 */
	final class StepViewHolder extends RecyclerView.ViewHolder {
		protected ImageView icon;
		protected TextView description;
		protected TextView stepNumber;
		protected TextView action;
		protected LinearLayout promoContainer;
		protected CustomPromoView featuredClock;

		public StepViewHolder(View itemView) {
			super(itemView);
			icon = (ImageView) itemView.findViewById(R.id.iv_step);
			stepNumber = (TextView) itemView.findViewById(R.id.tv_step_number);
			description = (TextView) itemView.findViewById(R.id.tv_step_description);
			action = (TextView) itemView.findViewById(R.id.tv_step_action);
			promoContainer = (LinearLayout) itemView.findViewById(R.id.ll_promo_container);
			featuredClock = (CustomPromoView) itemView.findViewById(R.id.cpv_featured_clock);
		}


	}

}
