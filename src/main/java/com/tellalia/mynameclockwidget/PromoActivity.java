/*
 * Shows a promotion screen with a themed action bar, a banner, a cover image, the promoted item
 * and a row of images. onCreate sets up the window and the banner. onResume keeps the round promo
 * image square through a layout listener. The inherited onConfigLoaded callback fills the views
 * from cfg.promotion and from fixed image URLs, then shows the download button. The home arrow
 * behaves like the back key.
 */
package com.tellalia.mynameclockwidget;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jalriria.customviews.CircleImageView;

import java.util.ArrayList;

import unnamed.ConfigModel;
import unnamed.ImageAdapter;

public class PromoActivity
        extends AdsActivity {
    /**
     * Keeps the listener added by the last onResume so the next one can remove it before adding a
     * fresh one; it is null before the first resume.
     */
    private View.OnLayoutChangeListener squareListener;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_promo);

        ActionBar supportActionBar = getSupportActionBar();
        // Relies on the theme providing an action bar, because getSupportActionBar returns null
        // without one.
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        // Set the colors
        Drawable back_arrow = getResources ().getDrawable (R.drawable.back_arrow);
        // SRC_ATOP paints the title text colour only over the arrow's opaque pixels, so the arrow
        // keeps its shape but changes colour.
        back_arrow.setColorFilter (getResources ().getColor (R.color.theme_title_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar ().setHomeAsUpIndicator (back_arrow);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.show();
        supportActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.clock_bg_gol1x1));

        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19), so older versions only clear it.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The inherited banner setup runs last, after the layout has been inflated.
        setupBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LinearLayout container = (LinearLayout) findViewById(R.id.ll_container);

        // Re-squares the promo image after every layout pass of the container, for example after
        // rotation or once the texts change its size. The previous resume's listener is replaced.
        container.removeOnLayoutChangeListener(squareListener);
        container.addOnLayoutChangeListener(squareListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                ((CircleImageView) findViewById(R.id.image_promo)).fitToSquare();
            }
        });
    }

    @Override
    protected void onPause() {
        // Nothing beyond the inherited pause handling.
        super.onPause();
    }

    @Override
    protected final void onConfigLoaded(ConfigModel cfg) {
        // The method is final, so subclasses cannot change how the screen is filled; the
        // superclass handles the config first.
        super.onConfigLoaded(cfg);

        NetworkImageView coverImage = (NetworkImageView) findViewById(R.id.cover_image);
        // The Volley image loader comes from the application object, so its request queue and
        // cache are shared with the rest of the app.
        ImageLoader imageLoader = ((SWApplication) getApplication()).getImageLoader();


        // The same drawable as the action bar background is shown while the cover loads and again
        // if the load fails.
        coverImage.setDefaultImageResId(R.drawable.clock_bg_gol1x1);
        coverImage.setErrorImageResId(R.drawable.clock_bg_gol1x1);
        coverImage.setImageUrl("http://4.bp.blogspot.com/-iyF2PvfKfN0/UTOFHbgbhLI/AAAAAAAABL8/_8VpVpHqoKY/s1600/brave-uk-movie-poster.png",
                imageLoader);


        // Set promo image, title, summary
        ((CircleImageView) findViewById(R.id.image_promo)).setImageBitmap(cfg.promotion.iconBitmap);
        ((TextView) findViewById(R.id.promo_title)).setText(cfg.promotion.text);

        ((TextView) findViewById(R.id.promo_summary)).setText(cfg.promotion.summary);

        RecyclerView recList = (RecyclerView) findViewById(R.id.recycler_view);
        // Tells the RecyclerView that adapter changes never change its own size, so it can skip a
        // full relayout when items change.
        recList.setHasFixedSize(true);
        // Six entries that alternate between two URLs; ImageAdapter receives the list in this
        // order.
        final ArrayList<String> images = new ArrayList<>();
        images.add("http://webneel.com/daily/sites/default/files/images/project/brave-animation-movie%20(7).jpg");
        images.add("https://s-media-cache-ak0.pinimg.com/564x/9d/60/7d/9d607d1eb65f1852a25e9f1d1008f61d.jpg");
        images.add("http://webneel.com/daily/sites/default/files/images/project/brave-animation-movie%20(7).jpg");
        images.add("https://s-media-cache-ak0.pinimg.com/564x/9d/60/7d/9d607d1eb65f1852a25e9f1d1008f61d.jpg");
        images.add("http://webneel.com/daily/sites/default/files/images/project/brave-animation-movie%20(7).jpg");
        images.add("https://s-media-cache-ak0.pinimg.com/564x/9d/60/7d/9d607d1eb65f1852a25e9f1d1008f61d.jpg");

        RecyclerView.Adapter adapter = new ImageAdapter(PromoActivity.this, images);
        recList.setAdapter(adapter);
        // The download button is made visible only here, once the config has arrived.
        findViewById(R.id.download_button).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // The home arrow follows the same path as the hardware back key.
            onBackPressed();
            return true;
        }
        // Returning false leaves other menu items unhandled by this activity.
        return false;
    }
}
