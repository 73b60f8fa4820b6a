/*
 * Banner provider that owns one smart-banner AdView, built during construction from the
 * container's context. The container must therefore still be reachable when the constructor runs.
 * start resumes the view and loads at once, onRetry reloads it, and stop pauses it. attachBanner
 * places the view in the container.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

public final class BannerAd extends LayoutAdProvider {
    private AdView adView;

    public BannerAd(WeakReference<RelativeLayout> layoutHolder, String adUnitId) {
        super(layoutHolder, adUnitId);
        // get() returns null once the layout is collected, so the constructor needs a live
        // container.
        Context context = this.containerRef.get().getContext();
        this.adView = new AdView(context);
        this.adView.setAdSize(AdSize.SMART_BANNER);
        this.adView.setAdUnitId(adUnitId);
        this.adView.setAdListener(new BannerAdListener(
                this));
    }

    @Override
    public final void onRetry() {
        this.adView.loadAd(AdRequestFactory.createAdRequest());
    }

    public final void attachBanner() {
        this.attachView(this.adView);
    }

    @Override
    public final void start() {
        // super.start creates the handler first, so retries scheduled while loading can be posted.
        super.start();
        this.adView.resume();
        this.onRetry();
    }

    @Override
    public final void stop() {
        super.stop();
        this.adView.pause();
    }
}
