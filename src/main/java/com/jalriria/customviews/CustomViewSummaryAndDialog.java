/*
 * Builds a settings row from its layout attributes: a plain or shimmer title and summary, an
 * optional icon and a separator. Setters and getters route to whichever text pair exists.
 * applyAttributes reads the attributes once and stores the choices in useShimmer and hasIcon, and
 * every later call branches on those flags. With shimmer on, one Shimmer animation per line starts
 * during construction. The context-only constructor builds no text views, so the text methods need
 * one of the attribute constructors.
 */
package com.jalriria.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.tellalia.mynameclockwidget.R;

import unnamed.DimensionUtils;

/**
 * Settings row with a title, a summary line, an optional 60dp icon at the right and a 1dp
 * separator. With the shimmer attribute both lines are ShimmerTextViews driven by Shimmer.
 */
public class CustomViewSummaryAndDialog extends LinearLayout {

	/**
	 * These two exist only when useShimmer is false, the shimmer pair only when it is true. Pick
	 * the pair by useShimmer, as setTvText, setSummaryText, setEnabled, getTitle and getSummary do.
	 */
	TextView titleView;
	TextView summaryView;
	
	/**
	 * Created only when hasIcon is true, and setEnabled checks hasIcon before touching it.
	 */
	ImageView iconView;

	ShimmerTextView shimmerTitleView;
	ShimmerTextView shimmerSummaryView;

	/**
	 * Read from attribute indexes 4 and 5. Either is null if its attribute is absent, and
	 * setEnabled shows whichever one matches the state.
	 */
	Drawable enabledIcon;
	Drawable disabledIcon;
	
	LinearLayout contentLayout;
	
	/**
	 * Set from attribute index 3 in applyAttributes, and stays false for the context-only
	 * constructor.
	 */
	boolean useShimmer;

	/**
	 * Both Shimmer fields stay null unless useShimmer is true, and their getters return them as
	 * they are.
	 */
	Shimmer shimmerAnimation;

	public Shimmer getShimmerAnimation() {
		return shimmerAnimation;
	}

	private Shimmer shimmerSummaryAnimation;

	public Shimmer getShimmerSummaryAnimation() {
		return shimmerSummaryAnimation;
	}

	/**
	 * Throws NullPointerException on an instance from the context-only constructor, where neither
	 * title view exists.
	 */
	public void setTvText(String txt) {
		(useShimmer ? shimmerTitleView : titleView).setText(txt);
	}

	public CustomViewSummaryAndDialog(Context context) {
		super(context);
		setupTouchFeedback();

		setBackgroundResource(R.drawable.custom_option_appearance);

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		hasIcon = false;

	}

	/**
	 * Set from attribute index 2, and decides whether iconView and the two drawables are created.
	 */
	boolean hasIcon;

	public CustomViewSummaryAndDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(attrs);
	}

	@TargetApi(11)
	public CustomViewSummaryAndDialog(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(attrs);
	}

	@TargetApi(21)
	public CustomViewSummaryAndDialog(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		applyAttributes(attrs);
	}

	private void applyAttributes(AttributeSet attrs) {
		setupTouchFeedback();
		setGravity(Gravity.CENTER_VERTICAL);

		setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout rowLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		rowLayout.setLayoutParams(rowParams);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);

		View view = new View(getContext());
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getContext(), 1),
				1);
		dividerParams.leftMargin = DimensionUtils.dpToPx(getContext(), 10);
		view.setLayoutParams(dividerParams);
		view.setBackgroundColor(getResources().getColor(
				R.color.theme_settings_background_separator_color));

		setWeightSum(1);

		setLayoutParams(rootParams);

		addView(rowLayout);
		addView(view);

		// contentLayout must exist before setSummary or setShimmerSummary runs below, because both
		// add their view to it.
		contentLayout = new LinearLayout(getContext());

		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		contentLayout.setLayoutParams(contentParams);
		// Gives 10 dp on the left and 8 dp on top and bottom, with no right padding, so the
		// optional icon sits directly to the right.
		contentLayout.setPadding(DimensionUtils.dpToPx(getContext(), 10),
				DimensionUtils.dpToPx(getContext(), 8), 0, DimensionUtils.dpToPx(getContext(), 8));
		
		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
				R.styleable.CustomViewSummaryAndDialog, 0, 0);

		// Index 1 defaults to true. When it is false, any background from the XML is kept.
		boolean useDefaultBackground = a.getBoolean(1, true);
		if(useDefaultBackground==true){
			setBackgroundResource(R.drawable.custom_option_appearance);
		}
		
		rowLayout.addView(contentLayout);

		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// The title comes from index 0 and is null when that attribute is absent.
		String headerTitle = a.getString(0);
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);

		
		useShimmer = a.getBoolean(3, false);
		if (!useShimmer) {
			titleView = new TextView(getContext());
			titleView.setText(headerTitle);
			// The plain title uses 17 sp and the shimmer title 19 sp, since setTextSize takes
			// scaled pixels.
			titleView.setTextSize(17);
			titleView.setTextColor(getResources().getColor(
					R.color.theme_settings_title_color));

			contentLayout.addView(titleView);

			setSummary("none");
		} else {
			
			shimmerTitleView = new ShimmerTextView(getContext());
			shimmerTitleView.setText(headerTitle);
			shimmerTitleView.setTextSize(19);
			shimmerTitleView.setTextColor(getResources().getColor(
					R.color.theme_settings_title_color));
			shimmerTitleView.setReflectionColor(getResources().getColor(
					R.color.theme_done_button_color));
			contentLayout.addView(shimmerTitleView);

			// Must run before shimmerSummaryAnimation.start, which reads the
			// shimmerSummaryView created here.
			setShimmerSummary("none");

			// Each line gets its own Shimmer, and both are reachable through the getters.
			shimmerAnimation = new Shimmer();
			shimmerAnimation.start(shimmerTitleView);

			shimmerSummaryAnimation = new Shimmer();
			shimmerSummaryAnimation.start(shimmerSummaryView);

		}

		hasIcon = a.getBoolean(2, false);
		if (hasIcon) {
			iconView = new ImageView(getContext());
			LinearLayout.LayoutParams linearIcon = new LinearLayout.LayoutParams(
					DimensionUtils.dpToPx(getContext(), 60), DimensionUtils.dpToPx(getContext(), 60));
			iconView.setLayoutParams(linearIcon);
			iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The enabled drawable is shown first, and setEnabled(false) swaps in the disabled
			// one.
			enabledIcon = a.getDrawable(4);
			iconView.setImageDrawable(enabledIcon);

			disabledIcon = a.getDrawable(5);

			rowLayout.addView(iconView);
		}

		// Recycled only after every read, including the drawables above, because a TypedArray must
		// not be read after recycle.
		a.recycle();

	}

	/**
	 * Each call creates and appends a new summary view and points summaryView at it.
	 * applyAttributes calls it once.
	 */
	private void setSummary(String txt) {
		summaryView = new TextView(getContext());
		summaryView.setText(txt);
		summaryView.setTextSize(12);
		summaryView.setTextColor(getResources().getColor(
				R.color.theme_settings_summary_color));

		contentLayout.addView(summaryView);
	}

	private void setShimmerSummary(String txt) {
		shimmerSummaryView = new ShimmerTextView(getContext());
		shimmerSummaryView.setText(txt);
		shimmerSummaryView.setTextSize(12);
		shimmerSummaryView.setTextColor(getResources().getColor(
				R.color.theme_settings_summary_color));
		shimmerSummaryView
				.setReflectionColor(getResources().getColor(
						R.color.theme_done_button_color));
		contentLayout.addView(shimmerSummaryView);
	}

	/**
	 * Writes only to the summary view that applyAttributes created, leaving the title untouched.
	 */
	public final void setSummaryText(String sum) {
		if (!useShimmer)
			summaryView.setText(sum);
		else
			shimmerSummaryView.setText(sum);
	}

	/**
	 * Grays or restores title and summary, plain or shimmer by useShimmer, and swaps the icon.
	 */
	@Override
	public void setEnabled(boolean enable) {
		super.setEnabled(enable);
		// The locals shadow the fields and pick the shimmer or plain pair once, so the color code
		// below serves both cases.
		TextView titleView = useShimmer ? shimmerTitleView : this.titleView;
		TextView summaryView = useShimmer ? shimmerSummaryView : this.summaryView;
		if (enable) {
			titleView.setTextColor(getResources().getColor(
					R.color.theme_settings_title_color));
			summaryView.setTextColor(getResources().getColor(
					R.color.theme_settings_summary_color));

			if (hasIcon)
				iconView.setImageDrawable(this.enabledIcon);
		} else {
			// The disabled state uses culoare11 for both lines. Enabling restores the title and
			// summary colors that were set at construction.
			titleView.setTextColor(getResources().getColor(R.color.culoare11));
			summaryView.setTextColor(getResources().getColor(R.color.culoare11));
			if (hasIcon)
				iconView.setImageDrawable(this.disabledIcon);
		}
	}

	private void setupTouchFeedback() {
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dims to half alpha on press and restores it on release or cancel, including when
				// a scrolling parent takes the gesture. Returning false leaves the event for click
				// handling.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					setAlpha(0.5f);

				else if (event.getAction() == MotionEvent.ACTION_UP)
					setAlpha(1f);

				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
					setAlpha(1f);
				return false;
			}
		});
	}

	/**
	 * Reads whichever title view useShimmer selects, and throws NullPointerException when neither
	 * was built.
	 */
	public String getTitle() {
		return useShimmer?shimmerTitleView.getText().toString():titleView.getText().toString();
	}
	
	public String getSummary() {
		return useShimmer?shimmerSummaryView.getText().toString():summaryView.getText().toString();
	}
}
