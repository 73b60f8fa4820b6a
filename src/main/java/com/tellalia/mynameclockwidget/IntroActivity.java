/*
 * Main screen: shows the current wallpaper behind the widget preview, wires buttons to the rate,
 * wallpaper, default settings and tutorial screens, and opens a dialog of promotion, more-apps,
 * rate, share and mail options. The onConfigLoaded and onConfigFailed hooks set hasFeaturedConfig
 * and featuredConfig. showShareOptions reads these each time it builds the dialog, so the featured
 * row reflects the last config result before the dialog opened. The feedback button and the
 * hardware menu key both open that dialog, and the options menu is disabled.
 */
package com.tellalia.mynameclockwidget;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ads_and_analytics.analytics.FlurryUtils;
import com.skyfishjy.library.RippleBackground;
import com.jalriria.customviews.CustomPromoView;
import com.jalriria.customviews.CustomViewSummaryAndDialogWithIcon;

import unnamed.ConfigModel;
import unnamed.DimensionUtils;

import xyz.hanks.library.SmallBang;

public class IntroActivity extends WidgetPreviewActivity {
    /**
     * True only from an onConfigLoaded until the next onConfigFailed; featuredConfig keeps the
     * last loaded config but is ignored while this is false.
     */
    private boolean hasFeaturedConfig;
    private ConfigModel featuredConfig;

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset on each creation, so a recreated activity shows no featured row until a config
        // arrives again.
        hasFeaturedConfig = false;
        setTranslucentStatusBar();

        final RippleBackground rippleBackground = (RippleBackground) findViewById(R.id.rate_btn_ripple);
        final LinearLayout rateButton = (LinearLayout) findViewById(R.id.ll_rate);
        rippleBackground.stopRippleAnimation();
        rateButton.setOnClickListener(null);

        final SmallBang smallBang = SmallBang.attach2Window(this);
        // Both colors are the same, so the burst effect uses one color.
        smallBang.setColors(new int[]{getResources().getColor(R.color.theme_deselect_color), getResources().getColor(R.color.theme_deselect_color)});
        rippleBackground.setVisibility(View.VISIBLE);
        rippleBackground.startRippleAnimation();
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                smallBang.bang(view);
                // The rate screen opens from a posted runnable, after smallBang.bang(view) has been
                // called.
                smallBang.post(new Runnable() {
                    @Override
                    public final void run() {
                        FlurryUtils.trackOneValueEvent("RateRippleClock", true);
                        Intent intent = new Intent(IntroActivity.this, RateActivity.class);
                        intent.putExtra("ShowBackButton", true);
                        IntroActivity.this.startActivity(intent);
                    }
                });
            }
        });

        final LinearLayout feedBackAndMoreAnalogClocks = (LinearLayout) findViewById(R.id.ll_more_and_feedback);
        feedBackAndMoreAnalogClocks.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Opens the same dialog as the menu key.
                IntroActivity.this.showShareOptions();
            }
        });

        final LinearLayout wallpapersButton = (LinearLayout) findViewById(R.id.ll_wallpapers);
        wallpapersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                IntroActivity.this.startActivity(new Intent(IntroActivity.this, WallpaperActivity.class));
            }
        });

        final LinearLayout defaultSettingsButton = (LinearLayout) findViewById(R.id.ll_default_settings);
        defaultSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                final Intent intent = new Intent(IntroActivity.this, DefaultSettingsActivity.class);
                IntroActivity.this.startActivity(intent);
            }
        });

        final LinearLayout tutorialButton = (LinearLayout) findViewById(R.id.ll_tutorial);
        tutorialButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public final void onClick(final View view){
               final Intent intent = new Intent(IntroActivity.this, WidgetTutorialActivity.class);
               IntroActivity.this.startActivity(intent);
           }
        });
    }

    @Override
    protected final void setTranslucentStatusBar() {
        // FLAG_TRANSLUCENT_STATUS was added in KitKat (API 19); on older versions the flag is
        // cleared instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected final int getLayout() {
        return R.layout.activity_intro;
    }

    /**
     * Consumes the menu key by returning true and opens the options dialog; other keys keep the
     * default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            this.showShareOptions();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning false here and in onPrepareOptionsMenu keeps the options menu from showing.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Builds a new dialog on every call and fills the featured row from the fields as they are at
     * that moment. Each click handler logs a Flurry event before it acts.
     */
    public final void showShareOptions() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_options);
        // The window's current attributes are copied before the width is set to full and the
        // height to wrap content, so the other attributes are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        final Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        final CustomPromoView featuredView = (CustomPromoView) dialog.findViewById(R.id.cpv_featured_clock);
        // Summary, text and icon bitmap come from the promotion of the last loaded config.
        if (hasFeaturedConfig) {
            featuredView.setSummaryText(featuredConfig.promotion.summary);
            featuredView.setTvText(featuredConfig.promotion.text);
            featuredView.setIconBitmap(featuredConfig.promotion.iconBitmap);
            featuredView.setVisibility(View.VISIBLE);
            featuredView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    FlurryUtils.trackOneValueEvent("FeaturedClock", featuredConfig.promotion.packageName);
                    // The shimmer animations are cancelled only when both exist.
                    if (featuredView.getShimmerAnimationTitle() != null && featuredView.getShimmerAnimationSummary() != null) {
                        featuredView.getShimmerAnimationTitle().cancel();
                        featuredView.getShimmerAnimationSummary().cancel();
                    }
                    // openAppLink receives the promotion's package name and both link prefixes
                    // from resources.
                    DimensionUtils.openAppLink(IntroActivity.this, featuredConfig.promotion.packageName,
                            IntroActivity.this.getString(R.string.app_link),
                            IntroActivity.this.getString(R.string.app_link_browser));
                }
            });
        } else {
            // With no featured config the row is removed from the layout (GONE), not just hidden.
            featuredView.setVisibility(View.GONE);
        }
        final CustomViewSummaryAndDialogWithIcon moreAnalogClocks = (CustomViewSummaryAndDialogWithIcon) dialog.findViewById(R.id.cvsd_more_analog_widgets);
        moreAnalogClocks.setSummaryText(getResources().getString(R.string.more_summary));

        final CustomViewSummaryAndDialogWithIcon rateWidget = (CustomViewSummaryAndDialogWithIcon) dialog.findViewById(R.id.cvsd_rate_widget);
        rateWidget.setSummaryText(getResources().getString(R.string.rate_summary));
        rateWidget.setTvText(getResources().getString(R.string.rate) + " " + getResources().getString(R.string.app_name) + "!");

        final CustomViewSummaryAndDialogWithIcon shareWidget = (CustomViewSummaryAndDialogWithIcon) dialog.findViewById(R.id.cvsd_share_widget);
        shareWidget.setSummaryText(getResources().getString(R.string.share_summary));
        shareWidget.setTvText(getResources().getString(R.string.share) + " " + getResources().getString(R.string.app_name) + "!");

        final CustomViewSummaryAndDialogWithIcon sendMail = (CustomViewSummaryAndDialogWithIcon) dialog.findViewById(R.id.cvsd_send_mail);
        sendMail.setSummaryText(getResources().getString(R.string.mail_summary));

        moreAnalogClocks.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                FlurryUtils.trackEvent("More Clocks");
                // Opens developer_link first; if no app handles it, startActivity throws
                // ActivityNotFoundException and developer_link_browser is opened instead.
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(IntroActivity.this.getResources().getString(R.string.developer_link)));
                try {
                    IntroActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntroActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(IntroActivity.this.getResources().getString(R.string.developer_link_browser))));
                }
            }
        });

        rateWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                FlurryUtils.trackEvent("Rate Widget");

                final Intent rateIntent = new Intent("android.intent.action.VIEW");
                // The link is the app_link prefix followed by this package name; the fallback uses
                // the app_link_browser prefix with the same name.
                rateIntent.setData(Uri.parse(IntroActivity.this.getResources().getString(R.string.app_link) + IntroActivity.this.getPackageName()));

                try {
                    IntroActivity.this.startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    IntroActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(IntroActivity.this.getResources().getString(R.string.app_link_browser) + IntroActivity.this.getPackageName())));
                }
            }
        });

        shareWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                FlurryUtils.trackEvent("Share Widget");
                final Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/html");
                // The text is HTML in two paragraphs: share_text plus the app name, then the
                // browser link for this package. Html.fromHtml turns it into styled text for the
                // extra.
                shareIntent.putExtra("android.intent.extra.TEXT", Html.fromHtml("<p>" + IntroActivity.this.getResources().getString(R.string.share_text) +
                        " " + IntroActivity.this.getResources().getString(R.string.app_name) + "!</p><p>" +
                        IntroActivity.this.getResources().getString(R.string.app_link_browser) + IntroActivity.this.getPackageName() + "</p>"));
                shareIntent.putExtra("android.intent.extra.SUBJECT", IntroActivity.this.getResources().getString(R.string.share_subject));
                // A chooser titled share_using is started, so the user picks the target app each
                // time.
                IntroActivity.this.startActivity(Intent.createChooser(shareIntent, IntroActivity.this.getResources().getString(R.string.share_using)));
            }
        });

        sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                FlurryUtils.trackEvent("Send Mail");
                final Intent mIntent = new Intent("android.intent.action.SEND");
                // message/rfc822 asks for apps that handle email messages; the address goes in a
                // one-element array, as EXTRA_EMAIL expects.
                mIntent.setType("message/rfc822");
                mIntent.putExtra("android.intent.extra.EMAIL", new String[]{IntroActivity.this.getResources().getString(R.string.our_email)});
                mIntent.putExtra("android.intent.extra.SUBJECT", IntroActivity.this.getResources().getString(R.string.mail_subject) + " " + IntroActivity.this.getResources().getString(R.string.app_name));
                try {
                    IntroActivity.this.startActivity(Intent.createChooser(mIntent, IntroActivity.this.getResources().getString(R.string.send_mail)));
                } catch (ActivityNotFoundException e) {
                    // If no activity can take the chooser, a short toast reports it instead of the
                    // exception escaping.
                    Toast.makeText(IntroActivity.this.getApplicationContext(), IntroActivity.this.getResources().getString(R.string.no_mail_clients), Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }

    protected void onResume() {
        // Set before super.onResume so it is already true while the superclass resumes.
        skipCache = true;
        super.onResume();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // Read on every resume, so a wallpaper changed elsewhere shows when the user returns.
        Drawable drawable = wallpaperManager.getFastDrawable();
        ImageView wallpaperView = (ImageView) findViewById(R.id.wall_prev);
        wallpaperView.setImageDrawable(drawable);
    }

    @Override
    protected final void onConfigLoaded(final ConfigModel config) {
        super.onConfigLoaded(config);
        hasFeaturedConfig = true;
        featuredConfig = config;
    }

    @Override
    protected final void onConfigFailed() {
        // Hides the featured row in dialogs built from now on.
        super.onConfigFailed();
        hasFeaturedConfig = false;
    }
}
