/*
 * Asks the user to rate the app in two stages: a "do you like it" view, then a "rate it" view that
 * fades in after the love button is pressed. The choice is stored as the ShowAgain flag in the
 * PrefsForWidget preferences. The later button and "ask later" on back store true. Hate, share,
 * rate and "never" store false. Each action logs an analytics event and then finishes the
 * activity. The ShowBackButton extra decides whether the up arrow is shown and whether back leaves
 * at once or first opens a dialog. onResume resets the views and rebuilds the love button's
 * background and every click listener each time the activity comes back.
 */
package com.tellalia.mynameclockwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ads_and_analytics.analytics.FlurryUtils;

import unnamed.DimensionUtils;

public class RateActivity
        extends BannerAdsActivity
{
    /**
     * Looked up again on each resume; the love button's fade animation drives both views.
     */
    LinearLayout likeItemView, rateItemView;
    /**
     * Opened in onCreate; every exit path writes the ShowAgain key here before it finishes.
     */
    SharedPreferences prefs;
    /**
     * When true, back and up leave directly; when false, back first asks whether to remind the
     * user later.
     */
    private boolean showBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		showBackButton = false;
        if (getIntent() != null) {
            // getBooleanExtra gives false when the extra is missing, so a plain launch hides the
            // up arrow.
            showBackButton = getIntent().getBooleanExtra("ShowBackButton", false);
        }
        setContentView(R.layout.activity_rate);

        // Private preferences file that the listeners below update.
        prefs = getSharedPreferences("PrefsForWidget", MODE_PRIVATE);

        ActionBar supportActionBar = getSupportActionBar();

		// The up arrow appears only when leaving directly is allowed.
		supportActionBar.setDisplayHomeAsUpEnabled(showBackButton);

        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.show();

        // Set the colors
        supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        Drawable back_arrow = getResources().getDrawable(R.drawable.back_arrow);
        // Tints the arrow with the title text colour, keeping the arrow's transparent areas clear.
        back_arrow.setColorFilter (getResources ().getColor (R.color.theme_title_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator (back_arrow);

        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // The translucent status bar flag exists only from KitKat on; older versions clear it.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

		// Set texts

		((TextView) findViewById(R.id.like_it_question))
			.setText(getResources().getString(R.string.do_you_like)
					+ " " + getResources().getString(R.string.app_name) + "?");

		((TextView) findViewById(R.id.rate_it_question)).setText(getResources().getString(R.string.rate)
				+ " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.rate_complete));


        // The inherited banner setup runs after the layout and texts are in place.
        setupBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Find the view items
        likeItemView = (LinearLayout) findViewById(R.id.love_it_view);
        rateItemView = (LinearLayout) findViewById(R.id.rate_it_view);

		// Each resume restarts at the first question: the like view is fully opaque and the rate
		// view hidden. The alpha must be reset because a finished fade leaves the like view at 0.
		likeItemView.setVisibility(View.VISIBLE);
		likeItemView.setAlpha(1.0f);
		rateItemView.setVisibility(View.INVISIBLE);

        // Wiring below: later_button finishes and asks again later, maybe_later_button shares the
        // app, and rate_now_button opens the store page.
        LinearLayout exitButton = (LinearLayout) findViewById(R.id.later_button);
		LinearLayout hateButton = (LinearLayout) findViewById(R.id.hate_button);
		LinearLayout loveButton = (LinearLayout) findViewById(R.id.like_button);

        ImageView love_icon = (ImageView)findViewById(R.id.love_icon);
        TextView love_text = (TextView)findViewById(R.id.love_text);

        // Builds the love button background in code, with a pressed look and a default look.
        StateListDrawable rlistDrawable = new StateListDrawable();

        GradientDrawable shape1 = new GradientDrawable();
        shape1.setShape(GradientDrawable.RECTANGLE);
        // Eight radii, an x and y pair for each of the four corners, so every corner is rounded by
        // 5dp.
        shape1.setCornerRadii(new float[]{DimensionUtils.dpToPx
                (RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5),DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5)});
        shape1.setColor(getResources ().getColor (R.color.culoare3));

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadii(new float[]{DimensionUtils.dpToPx
                (RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5),DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5)});
        shape.setColor(getResources ().getColor (R.color.culoare1));

        GradientDrawable shape2 = new GradientDrawable();
        shape2.setShape(GradientDrawable.RECTANGLE);
        shape2.setCornerRadii(new float[]{DimensionUtils.dpToPx
                (RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5),DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5)});
        shape2.setColor(getResources ().getColor (R.color.culoare7));

        // LayerDrawable paints in array order, so shape1 is at the bottom and shape2 on top.
        Drawable[] layers = new Drawable[3];
        layers[0] = shape1;
        layers[1] = shape;
        layers[2] = shape2;

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Only layer 0 is raised 2dp off the bottom edge; layers 1 and 2 fill the whole bounds.
        layerDrawable.setLayerInset(0, 0, 0, 0, DimensionUtils.dpToPx(RateActivity.this, 2));
        rlistDrawable.addState(new int[]{android.R.attr.state_pressed},layerDrawable);

        GradientDrawable shape3 = new GradientDrawable();
        shape3.setShape(GradientDrawable.RECTANGLE);
        shape3.setCornerRadii(new float[]{DimensionUtils.dpToPx
                (RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5),DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5)});
        shape3.setColor(getResources ().getColor (R.color.negru_transparent));

        GradientDrawable shape4 = new GradientDrawable();
        shape4.setShape(GradientDrawable.RECTANGLE);
        shape4.setCornerRadii(new float[]{DimensionUtils.dpToPx
                (RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5),DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5), DimensionUtils.dpToPx(RateActivity.this, 5),
                DimensionUtils.dpToPx(RateActivity.this, 5)});
        shape4.setColor(getResources ().getColor (R.color.theme_deselect_color));

        Drawable[] layers2 = new Drawable[2];
        layers2[0] = shape3;
        layers2[1] = shape4;

        LayerDrawable layerDrawable2 = new LayerDrawable(layers2);
        // Layer 1 stops 2dp above the bottom, so a 2dp strip of shape3 shows beneath it. On a 48dp
        // button, shape4 covers the top 46dp and the bottom 2dp show the negru_transparent colour.
        layerDrawable2.setLayerInset(1, 0, 0, 0, DimensionUtils.dpToPx(RateActivity.this, 2));
        // The empty state set matches any state, and StateListDrawable uses the first match, so
        // this entry must come after the pressed one or the pressed look is never used.
        rlistDrawable.addState(new int[] {}, layerDrawable2);

        loveButton.setBackgroundDrawable(rlistDrawable);

        // The icon and label both use the colour from adjustColor applied to the default
        // background colour.
        love_icon.setColorFilter(DimensionUtils.adjustColor(getResources().getColor(R.color.theme_deselect_color)));
        love_text.setTextColor(DimensionUtils.adjustColor(getResources().getColor(R.color.theme_deselect_color)));

		LinearLayout shareButton = (LinearLayout) findViewById(R.id.maybe_later_button);
		LinearLayout goToStoreButton = (LinearLayout) findViewById(R.id.rate_now_button);

		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // commit writes synchronously, so the flag is saved before finish() runs.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("ShowAgain", true);
                editor.commit();

                // Pressing later is the one button that keeps the prompt active (ShowAgain true).
                FlurryUtils.trackOneValueEvent(
                        "Opened Rate Notification",
                        "Clicked ask later");
                finish();
			}
		});

		// User hate button clicked

		hateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                FlurryUtils.trackOneValueEvent("Opened Rate Notification",
                        "Clicked hate it");

				// The hate event is logged even when no dialog follows, because the resumed check
				// comes after the tracking call. The dialog opens only while the inherited resumed
				// flag is set.
				if (resumed == false) return;

				// Ask whether the user wants to send feedback by mail
				AlertDialog.Builder builder = new AlertDialog.Builder(RateActivity.this);
				builder.setTitle(getResources().getString(R.string.thank_you_title));
				builder.setMessage(getResources().getString(R.string.improve_message))
						.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								SharedPreferences.Editor editor = prefs.edit();
								// Choosing to send feedback still stops future prompts.
								editor.putBoolean("ShowAgain", false);
								editor.commit();
                                FlurryUtils.trackOneValueEvent("Opened Rate Notification",
                                        "Clicked hate - send mail");

								dialog.cancel();
								// Send mail
								Intent emailIntent = new Intent(Intent.ACTION_SEND);
								// The message/rfc822 type narrows the chooser to apps that handle
								// mail messages.
								emailIntent.setType("message/rfc822");
								emailIntent.putExtra(Intent.EXTRA_EMAIL
										, new String[]{getResources().getString(R.string.our_email)});
								emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.mail_subject_hate)
										+ " " + getResources().getString(R.string.app_name));
								// If no app can take the mail, a short toast explains it, and the
								// activity still finishes below.
								try {
									startActivity(Intent.createChooser(emailIntent,
																	   getResources().getString(R.string.send_mail)));
								} catch (ActivityNotFoundException ex) {
									Toast.makeText(RateActivity.this, getResources().getString(R.string.no_mail_clients),
											Toast.LENGTH_SHORT).show();
								}

								finish();
							}
						})
						.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								SharedPreferences.Editor editor = prefs.edit();
								// Declining feedback also stops future prompts.
								editor.putBoolean("ShowAgain", false);
								editor.commit();
                                FlurryUtils.trackOneValueEvent("Opened Rate Notification",
                                        "Clicked hate - no feedback");
								dialog.cancel();
								finish();
							}
						});

				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});

		// User likes the app -> fade in the rate view

		loveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                FlurryUtils.trackOneValueEvent("Opened Rate Notification",
                        "Clicked love it");

                // Starting the rate view at alpha 0 before making it visible stops it flashing at
                // full opacity before the fade.
                rateItemView.setAlpha(0.0f);
                rateItemView.setVisibility(View.VISIBLE);
                // setListener(null) removes any listener left from an earlier animation on this
                // view's animator.
                rateItemView.animate().alpha(1.0f).setDuration(800).setListener(null);

                // Both fades take 800 ms and run together, crossfading between the two views.
                likeItemView.animate().alpha(0.0f).setDuration(800).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // An invisible view no longer takes touches, so the like view's buttons
                        // stop responding once the fade ends; it still keeps its layout space.
                        likeItemView.setVisibility(View.INVISIBLE);
                    }
                });
			}
		});

		// User selects maybe later button

		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Save the don't show again value
                SharedPreferences.Editor editor = prefs.edit();
                // Sharing counts as done, so the prompt is not shown again.
                editor.putBoolean("ShowAgain", false);
                editor.commit();

				// Share the app
				FlurryUtils.trackOneValueEvent("Opened Rate Notification",
						"Clicked share");
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// The EXTRA_TEXT is a Spanned built by Html.fromHtml. It has one paragraph with
				// share_text and the app name, and a second with app_link_browser followed by the
				// package name.
				sendIntent.setType("text/html");
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						Html.fromHtml("<p>"+getResources().getString(R.string.share_text)+" "
								+ getResources().getString(R.string.app_name) + "!</p>"
								+ "<p>" + getResources().getString(R.string.app_link_browser) + getPackageName()
								+ "</p>"));
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
				startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_using)));

                finish();
			}
		});

		// User selects rate now button

		goToStoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Save the don't show again value
                SharedPreferences.Editor editor = prefs.edit();
                // Going to the store also stops future prompts.
                editor.putBoolean("ShowAgain", false);
                editor.commit();

                FlurryUtils.trackOneValueEvent("Opened Rate Notification",
                        "Rate on Google Play");

				// Open Google Play
				Intent intent = new Intent(Intent.ACTION_VIEW);
                // The store link is the app_link string followed by the package name. If no
                // activity can open it, the same package name is appended to the browser link
                // instead.
                intent.setData(Uri.parse(getResources().getString(R.string.app_link) + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(getResources().getString(R.string.app_link_browser)
                                    + getPackageName())));
                }
                // Runs whether the first or the fallback link was started.
                finish();
			}
		});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

	@Override
	public void onBackPressed() {
		// With the back button allowed, back leaves at once; otherwise the reminder dialog opens,
		// but only while the inherited resumed flag is set.
		if (showBackButton) {
			super.onBackPressed();
		} else {
			if (resumed == false) return;

			// Ask whether to remind the user later
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.feedback));
			builder.setMessage(getResources().getString(R.string.ask_later_message))
					.setPositiveButton(getResources().getString(R.string.yes_later), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							SharedPreferences.Editor editor = prefs.edit();
							// "Ask later" keeps the prompt active (ShowAgain true).
							editor.putBoolean("ShowAgain", true);
							editor.commit();

							FlurryUtils.trackOneValueEvent("Opened Rate Notification",
									"Clicked back - ask later");

							dialog.cancel();
							finish();
						}
					})
					.setNegativeButton(getResources().getString(R.string.no_never), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							SharedPreferences.Editor editor = prefs.edit();
							// "Never" turns the prompt off (ShowAgain false).
							editor.putBoolean("ShowAgain", false);
							editor.commit();

                            FlurryUtils.trackOneValueEvent("Opened Rate Notification",
                                    "Clicked back - never");
							dialog.cancel();
							finish();
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
        	// The home button was pressed
        	onBackPressed();
        	// Returning true marks the home press as handled, so no other handler sees it.
        	return true;
        }
        // Items other than home are not handled here.
        return false;
    }
}
