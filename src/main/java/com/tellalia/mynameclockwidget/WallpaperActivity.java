/*
 * Shows a paged gallery of wallpapers fetched from a remote service and lets the user apply the
 * shown one as the device wallpaper. onCreate calls loadWallpapers, which enqueues a Retrofit
 * request and binds the pager to the wallpapers list; wallpapersCallback fills that list, sets
 * pageCount and notifies the adapter. onResume wires the navigation, preview and set buttons; the
 * set button downloads the full image with Volley, applies it on a worker thread and reports back
 * through messageHandler. The handlers share pageIndex and the lazily read pageLimit to fire an
 * interstitial after a set number of actions, and onConfigLoaded and onConfigFailed show or hide a
 * promotion button.
 */
package com.tellalia.mynameclockwidget;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ads_and_analytics.analytics.FlurryUtils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.skyfishjy.library.RippleBackground;
import com.jalriria.customviews.CircleImageView;
import com.jalriria.interfaces.JalriRiaAPI;
import com.jalriria.model.WallpaperModel;
import com.jalriria.model.WallpapersModel;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.ApiClient;
import unnamed.ConfigModel;
import unnamed.DimensionUtils;
import unnamed.WallpaperPagerAdapter;
import unnamed.PackageDimension;

import xyz.hanks.library.SmallBang;

/**
 * Uses members inherited from WidgetPreviewActivity (resumed, getConfig, interstitialTrigger,
 * setTranslucentStatusBar) and overrides getLayout and the two config callbacks.
 */
public class WallpaperActivity extends WidgetPreviewActivity {

    /**
     * Bound in loadWallpapers; its current item is used directly as an index into wallpapers.
     */
    ViewPager pager;
    LinearLayout spinnerBackground;
    /**
     * Assigned in onResume and holds the persisted visibility of the clock preview.
     */
    SharedPreferences prefs;

    private LinearLayout goLeftButton;
    private LinearLayout goRightButton;
    private LinearLayout setWallpaperButton;
    LinearLayout widgetPreview;
    private CircleImageView showPreviewButton;
    // Counts user actions until pageLimit is reached and an interstitial is shown
    int pageIndex;
    private TextView setWallpaperButtonText;
    /**
     * Number of loaded wallpapers, zero until the callback fills the list; the left and right
     * buttons do nothing while it is zero, and showPageNumber uses it as the total.
     */
    int pageCount;
    /**
     * Replaced by a new empty list on every loadWallpapers call, and handed to the adapter created
     * in the same call.
     */
    ArrayList<WallpaperModel> wallpapers;
    /**
     * Visible only while a wallpaper is being set; onBackPressed reads its visibility as a busy
     * flag.
     */
    ProgressBar spinner;
    /**
     * Boxed so that null means the limit has not yet been read; the first counted action fetches
     * it from the config under the key "wallpapers".
     */
    Integer pageLimit;

    /**
     * Set to false once the promotion is tapped, after which onConfigLoaded hides the promotion
     * instead of showing it.
     */
    private boolean promoVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.show();
        // Counters start at zero, so the label reads "0 / 0" until wallpapers arrive.
        pageIndex = 0;
        promoVisible = true;
        pageCount = 0;
        showPageNumber(pageCount);

        // Sets background for action bar
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        // Tints back button
        final Drawable upArrow = getResources().getDrawable(R.drawable.back_arrow);
        // SRC_ATOP recolors only the arrow's opaque pixels, keeping its shape.
        upArrow.setColorFilter(getResources().getColor(R.color.theme_title_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        setTranslucentStatusBar();

        // Set back button in right position
        LinearLayout previousButtonContainer = (LinearLayout) findViewById(R.id.ll_prev_button_container);
        // Fitting system windows pads the container so it is not covered by the translucent status
        // bar.
        previousButtonContainer.setFitsSystemWindows(true);

        // Loading starts only after the action bar and status bar are configured.
        loadWallpapers();

    }


    /**
     * Formats the label as the given page over the current pageCount; for page 3 of 12 loaded
     * wallpapers it shows "3 / 12".
     */
    private void showPageNumber(int page) {
        TextView pn = (TextView) findViewById(R.id.page_number);
        pn.setText(page + " / " + pageCount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        // The up arrow goes through onBackPressed so that the busy check there also applies to it.
        if (id == android.R.id.home) {
            onBackPressed();
            result = true;
        }
        return result;
    }

    /**
     * Starts an asynchronous fetch and binds a fresh list, page listener and adapter to the pager.
     * The retry buttons in the error dialogs call it again, which rebuilds all of these.
     */
    final void loadWallpapers() {
        wallpapers = new ArrayList<>();

        retrofit2.Callback<WallpapersModel> ccl = wallpapersCallback;

        Retrofit me = ApiClient.createRetrofit();
        JalriRiaAPI jalriRiaAPI = me.create(JalriRiaAPI.class);
        PackageDimension wll = new PackageDimension();
        // The request carries the package name, a fixed tag and the screen size in pixels.
        wll.packageName = getPackageName();
        wll.tag = "real";
        wll.width = DimensionUtils.getScreenWidth(this);
        wll.height = DimensionUtils.getScreenHeight(this);
        Call<WallpapersModel> call = jalriRiaAPI.loadWallpapers(wll);
        // enqueue returns at once; wallpapersCallback handles the result later.
        call.enqueue(ccl);

        pageCount = 0;
        pager = (ViewPager) findViewById(R.id.bgs_pager);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // The limit is read lazily so the config has a chance to load before the first
                // counted action.
                if (pageLimit == null) {
                    ConfigModel configModel = getConfig();
                    pageLimit = new Integer(configModel.getInterstitialCount("wallpapers"));
                    if (pageLimit == null) {
                        pageLimit = new Integer(7);
                    }
                }

                // With a limit of 7, pageIndex runs 0 to 6; at 6 the interstitial fires and the
                // counter returns to 0, so every seventh counted action shows one.
                if (pageIndex == pageLimit - 1) {
                    interstitialTrigger.fire();
                    pageIndex = 0;
                } else {
                    pageIndex++;
                }
                // The pager position is zero-based, while the label is one-based.
                showPageNumber(i + 1);
                FlurryUtils.trackEvent("SetWallpaperNavigation", "Number", i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The adapter gets the same list object that wallpapersCallback appends to later.
        PagerAdapter adapter = new WallpaperPagerAdapter(this, wallpapers);
        pager.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are looked up again on every resume before the listeners are attached.
        goLeftButton = (LinearLayout) findViewById(R.id.go_left);
        goRightButton = (LinearLayout) findViewById(R.id.go_right);
        widgetPreview = (LinearLayout) findViewById(R.id.widget_preview);
        setWallpaperButton = (LinearLayout) findViewById(R.id.set_wallpaper_button);
        showPreviewButton = (CircleImageView) findViewById(R.id.show_preview);
        setWallpaperButtonText = (TextView) findViewById(R.id.set_wallpaper_button_text);
        spinner = (ProgressBar) findViewById(R.id.spinner);
        spinnerBackground = (LinearLayout) findViewById(R.id.spinner_bg);

        TextView spinnerText = (TextView) spinnerBackground.findViewById(R.id.spinner_tv);
        spinnerText.setText(R.string.setting_wallpaper);

        Drawable indeterminateDrawable = spinner.getIndeterminateDrawable();
        // SRC_IN tints the spinner's indeterminate drawable to the title color.
        indeterminateDrawable.setColorFilter(getResources().getColor(R.color.theme_title_text_color), PorterDuff.Mode.SRC_IN);

        // Hidden on every resume, so onBackPressed does not block a return to the screen.
        spinner.setVisibility(View.INVISIBLE);
        spinnerBackground.setVisibility(View.INVISIBLE);

        prefs = getSharedPreferences("PrefsForWidget", MODE_PRIVATE);
        // Defaults to false, so the preview starts hidden until the user turns it on.
        boolean showWidgetPreview = prefs.getBoolean("ShowClockPreviewWallpapers", false);
        if (showWidgetPreview) widgetPreview.setVisibility(View.VISIBLE);
        else widgetPreview.setVisibility(View.INVISIBLE);

        showPreviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the preview and writes the new state with commit, which saves
                // synchronously before the click finishes.
                if (widgetPreview.getVisibility() == View.VISIBLE) {
                    widgetPreview.setVisibility(View.INVISIBLE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("ShowClockPreviewWallpapers", false);
                    editor.commit();
                    FlurryUtils.trackEvent("SetWallpaper", "clickedShowWidgetPreview", false);
                } else {
                    widgetPreview.setVisibility(View.VISIBLE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("ShowClockPreviewWallpapers", true);
                    editor.commit();
                    FlurryUtils.trackEvent("SetWallpaper", "clickedShowWidgetPreview", true);
                }

                // Toggling the preview counts toward the interstitial, in the same way as a page
                // change.
                if (pageLimit == null) {
                    ConfigModel configModel = getConfig();
                    pageLimit = Integer.valueOf(configModel.getInterstitialCount("wallpapers"));
                    if (pageLimit == null) {
                        pageLimit = Integer.valueOf(7);
                    }
                }

                if (pageIndex == pageLimit - 1) {
                    interstitialTrigger.fire();
                    pageIndex = 0;
                } else {
                    pageIndex++;
                }
            }
        });

        goLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlurryUtils.trackOneValueEvent("SetWallpaperNavigation", "clickedGoLeft");
                int selectedImageNumber = pager.getCurrentItem();
                // Skipping when pageCount is zero avoids a modulo by zero while nothing is loaded.
                if (pageCount != 0) {
                    int newIdx;
                    // Wraps from the first page to the last: with pageCount 5 and current item 0,
                    // (5 + 0 - 1) % 5 gives 4.
                    if (selectedImageNumber - 1 < 0) {
                        newIdx = (pageCount + selectedImageNumber - 1) % pageCount;
                        pager.setCurrentItem(newIdx);
                    } else {
                        // For any item above 0 this is simply the previous index, for example 3
                        // becomes 2.
                        newIdx = (selectedImageNumber - 1) % pageCount;
                        pager.setCurrentItem(newIdx);
                    }
                    showPageNumber(newIdx + 1);
                }
            }
        });

        goRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlurryUtils.trackOneValueEvent("SetWallpaperNavigation", "clickedGoRight");
                int selectedImageNumber = pager.getCurrentItem();
                if (pageCount != 0) {
                    // Wraps from the last page to the first: with pageCount 5 and current item 4,
                    // (4 + 1) % 5 gives 0. The label is refreshed by onPageSelected.
                    pager.setCurrentItem((selectedImageNumber + 1) % pageCount);
                }
            }
        });

        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner stays visible until the handler, the error listener or the
                // empty-list branch hides it, and back presses are refused during that time.
                spinner.setVisibility(View.VISIBLE);
                spinnerBackground.setVisibility(View.VISIBLE);
                // Captured as final so the callbacks report the wallpaper that was chosen, even if
                // the pager moves while downloading.
                final int currentItem = pager.getCurrentItem();
                final WallpaperManager instance = WallpaperManager.getInstance(getApplicationContext());
                SWApplication app = (SWApplication) WallpaperActivity.this.getApplication();
                // The larger screen side is used as both the maximum width and height, so for a
                // 1080 by 1920 screen the bitmap is limited to 1920 by 1920.
                int maxDepth = Math.max(DimensionUtils.getScreenWidth(WallpaperActivity.this), DimensionUtils.getScreenHeight(WallpaperActivity.this));

                // Without this guard, get(currentItem) on an empty list would throw.
                if (wallpapers.size() != 0) {
                    ImageRequest request = new ImageRequest(wallpapers.get(currentItem).getFullURL(),
                            new com.android.volley.Response.Listener() {
                                @Override
                                public void onResponse(Object response) {
                                    // Volley delivers the response on the main thread, so the
                                    // bitmap is handed to a separate thread before setBitmap is
                                    // called.
                                    final Bitmap bitmap = (Bitmap) response;
                                    // Apply the wallpaper off the main thread
                                    Thread runner = new Thread(new Runnable() {
                                        public void run() {
                                            //set bitmap here
                                            Message msg = new Message();
                                            // The index travels in obj so that messageHandler can
                                            // look up the wallpaper's URL.
                                            msg.obj = currentItem;
                                            try {
                                                instance.setBitmap(bitmap);
                                                // A what of 1 means success and 0 means an
                                                // IOException; messageHandler branches on this
                                                // value.
                                                msg.what = 1;
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                msg.what = 0;
                                            }
                                            // messageHandler was created on the main thread, so
                                            // the result and the UI updates are handled there.
                                            messageHandler.sendMessage(msg);
                                        }
                                    });
                                    runner.setPriority(Thread.MAX_PRIORITY);
                                    runner.start();
                                }

                            }, maxDepth, maxDepth, ImageView.ScaleType.CENTER,
                            Bitmap.Config.ARGB_8888,
                            new com.android.volley.Response.ErrorListener() {
                                public void onErrorResponse(VolleyError error) {
                                    // A download failure hides the spinner and still counts toward
                                    // the interstitial, in the same way as a finished set.
                                    Toast.makeText(WallpaperActivity.this, getResources().getString(R.string.cannot_set_image), Toast.LENGTH_SHORT).show();
                                    FlurryUtils.trackEvent("SetWallpaperApplyStatus", "wallpaperFailedToSet",
                                            error.getMessage(), "wallpaper", wallpapers.get(currentItem).getFullURL());

                                    spinner.setVisibility(View.INVISIBLE);
                                    spinnerBackground.setVisibility(View.INVISIBLE);

                                    if (pageLimit == null) {
                                        ConfigModel configModel = getConfig();
                                        pageLimit = Integer.valueOf(configModel.getInterstitialCount("wallpapers"));
                                        if (pageLimit == null) {
                                            pageLimit = Integer.valueOf(7);
                                        }
                                    }

                                    if (pageIndex == pageLimit - 1) {
                                        interstitialTrigger.fire();
                                        pageIndex = 0;
                                    } else {
                                        pageIndex++;
                                    }
                                }
                            });
                    // The request runs on the application-wide Volley queue provided by
                    // SWApplication.
                    app.getRequestQueue().add(request);
                } else {
                    // With nothing loaded, the spinner shown above is hidden at once and the click
                    // still counts toward the interstitial.
                    Toast.makeText(WallpaperActivity.this, getResources().getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                    FlurryUtils.trackEvent("SetWallpaperApplyStatus", "wallpaperFailedToSet", "noWallpapers");
                    spinner.setVisibility(View.INVISIBLE);
                    spinnerBackground.setVisibility(View.INVISIBLE);

                    if (pageLimit == null) {
                        ConfigModel configModel = getConfig();
                        pageLimit = Integer.valueOf(configModel.getInterstitialCount("wallpapers"));
                        if (pageLimit == null) {
                            pageLimit = Integer.valueOf(7);
                        }
                    }

                    if (pageIndex == pageLimit - 1) {
                        interstitialTrigger.fire();
                        pageIndex = 0;
                    } else {
                        pageIndex++;
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Refuses to leave while a wallpaper is being downloaded or applied.
        if (spinner.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, getResources().getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Receives the worker thread's result on the main thread, shows the outcome, hides the spinner
     * and advances the interstitial counter. The check here uses >=, so a counter at or past the
     * limit fires and resets.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Toast.makeText(WallpaperActivity.this, getResources().getString(R.string.wallpaper_set_successfully), Toast.LENGTH_SHORT).show();
                // obj holds the boxed index captured when the set button was clicked.
                FlurryUtils.trackEvent("SetWallpaperApplyStatus", "wallpaperIsSet",
                        wallpapers.get((Integer) msg.obj).getFullURL());
            } else {
                Toast.makeText(WallpaperActivity.this, getResources().getString(R.string.cannot_set_wallpaper), Toast.LENGTH_SHORT).show();
                if(wallpapers.size() != 0) {
                    FlurryUtils.trackEvent("SetWallpaperApplyStatus", "wallpaperFailedToSet",
                            wallpapers.get((Integer) msg.obj).getFullURL());
                }
            }

            spinner.setVisibility(View.INVISIBLE);
            spinnerBackground.setVisibility(View.INVISIBLE);

            if (pageLimit == null) {
                ConfigModel configModel = getConfig();
                pageLimit = Integer.valueOf(configModel.getInterstitialCount("wallpapers"));
                if (pageLimit == null) {
                    pageLimit = Integer.valueOf(7);
                }
            }

            if (pageIndex >= pageLimit - 1) {
                interstitialTrigger.fire();
                pageIndex = 0;
            } else {
                pageIndex++;
            }
        }

    };
    /**
     * Appends each received wallpaper, sets pageCount from the list size and refreshes the
     * adapter. When the count is still zero, it offers a retry dialog; otherwise it shows page 1
     * and a success dialog. Both dialogs appear only while the activity is resumed.
     */
    private retrofit2.Callback<WallpapersModel> wallpapersCallback = new retrofit2.Callback<WallpapersModel>() {
        @Override
        public void onResponse(Call<WallpapersModel> call, Response<WallpapersModel> response) {
            WallpapersModel body = response.body();
            // Retrofit gives a null body for unsuccessful responses, and in that case the list
            // stays empty.
            if (body != null) {
                for (int i = 0; i < body.getWallpapers().size(); i++) {
                    wallpapers.add(body.getWallpapers().get(i));
                }

                // The list is new for each load, so pageCount counts only the wallpapers from this
                // response.
                pageCount = wallpapers.size();

                // Notify the pager that its data set changed
                PagerAdapter adapter = pager.getAdapter();
                // Without this notification the pager would keep the page count it had before the
                // data arrived.
                adapter.notifyDataSetChanged();
            }


            // Covers both a null body and a successful response with no wallpapers.
            if (pageCount == 0) {
                if(resumed) {
                    // Not cancelable, so the user must choose either retry or cancel.
                    AlertDialog.Builder builder = new AlertDialog.Builder(WallpaperActivity.this);
                    builder.setTitle(getResources().getString(R.string.internet_error_title));
                    builder.setMessage(getResources().getString(R.string.internet_error_message)).setCancelable(
                            false).setPositiveButton(getResources().getString(R.string.retry_caps),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Retry runs the whole load again with a fresh list and
                                    // adapter.
                                    loadWallpapers();
                                    FlurryUtils.trackEvent("SetWallpaperInternetConn", "noConnection", "retry");
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel_caps),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            FlurryUtils.trackEvent("SetWallpaperInternetConn", "noConnection", "cancel");
                                            dialog.cancel();
                                            // Cancel closes the gallery because there is nothing
                                            // to show.
                                            finish();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                // Returns before the label update, so the label stays at "0 / 0".
                return;
            }
            // The label is updated even when the activity is not resumed; only the dialog is
            // skipped.
            showPageNumber(1);
            if(!resumed) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(WallpaperActivity.this);
            builder.setTitle(getResources().getString(R.string.success));
            // The message joins the loaded string, the count and the wallpapers string with
            // spaces, then adds an exclamation mark.
            builder.setMessage(getResources().getString(R.string.loaded) + " " + pageCount + " " + getResources().getString(R.string.wallpapers) + "!")
                    .setCancelable(true).setPositiveButton(getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        @Override
        public void onFailure(Call<WallpapersModel> call, Throwable t) {
            // A failed request always shows the toast. The retry dialog appears only while
            // resumed. Retry reloads through loadWallpapers, and cancel closes the activity.
            if(resumed) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WallpaperActivity.this);
                builder.setTitle(getResources().getString(R.string.internet_error_title));
                builder.setMessage(getResources().getString(R.string.internet_error_message)).setCancelable(
                        false).setPositiveButton(getResources().getString(R.string.retry_caps),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                loadWallpapers();
                                FlurryUtils.trackEvent("SetWallpaperInternetConn", "noConnection", "retry");
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel_caps),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        FlurryUtils.trackEvent("SetWallpaperInternetConn", "noConnection", "cancel");
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
            Toast.makeText(WallpaperActivity.this, getResources().getString(R.string.cannot_load_wallpapers), Toast.LENGTH_SHORT).show();
        }

    };

    @Override
    protected final int getLayout() {
        // Supplies the layout that the base class inflates.
        return R.layout.activity_wallpaper;
    }


    /**
     * If the user has already tapped the promotion, it is hidden through onConfigFailed instead.
     * Otherwise the animation and click listener are reset before the new icon is set, and the
     * ripple is restarted. A tap plays a burst effect, opens the promoted app's link and hides the
     * button for the rest of this screen.
     */
    @Override
    protected final void onConfigLoaded(final ConfigModel config) {
        if (!promoVisible) {
            onConfigFailed();
            return;
        }
        super.onConfigLoaded(config);
        final RippleBackground rippleBackground = (RippleBackground) findViewById(R.id.promo_btn_ripple);
        ImageView promo = (ImageView) findViewById(R.id.promo_btn);

        // Stopping the ripple and clearing the listener first stops a second config load from
        // stacking effects on the previous setup.
        rippleBackground.stopRippleAnimation();
        promo.setOnClickListener(null);
        promo.setImageBitmap(config.promotion.iconBitmap);

        final SmallBang mSmallBang = SmallBang.attach2Window(this);
        // Both burst colors are the same theme color, so the burst effect is shown in that one
        // color.
        mSmallBang.setColors(new int[]
                {
                        getResources().getColor(R.color.theme_deselect_color),
                        getResources().getColor(R.color.theme_deselect_color)
                });


        rippleBackground.setVisibility(View.VISIBLE);
        rippleBackground.startRippleAnimation();
        promo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSmallBang.bang(v);
                // The promotion is read again at click time and the tap does nothing if it is
                // null.
                if (config.promotion == null) return;
                FlurryUtils.trackOneValueEvent("FeaturedClock", config.promotion.packageName);
                DimensionUtils.openAppLink(WallpaperActivity.this, config.promotion.packageName, getString(R.string.app_link), getString(R.string.app_link_browser));
                // Clearing the flag makes any later config load take the hiding path.
                promoVisible = false;
                onConfigFailed();
            }
        });
    }

    @Override
    protected final void onConfigFailed() {
        super.onConfigFailed();
        RippleBackground rippleBackground = (RippleBackground) findViewById(R.id.promo_btn_ripple);
        rippleBackground.setVisibility(View.INVISIBLE);
        rippleBackground.stopRippleAnimation();
    }
}
