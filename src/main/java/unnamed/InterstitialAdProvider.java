/*
 * Interstitial provider whose InterstitialAd exists only after attach. attach starts the timer,
 * builds the ad with the given context and listener, then begins loading straight away.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdProvider extends AdProvider {
    private InterstitialAd interstitial;

    public InterstitialAdProvider(String adUnitId) {
        super(adUnitId);
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        // Needs attach first; before it the interstitial field is still null.
        this.interstitial.loadAd(AdRequestFactory.createAdRequest());
    }

    @Override
    public final void onLoaded() {
        super.onLoaded();
        // Stamps the load time that compareTo needs before the registry sorts providers.
        this.loadedTime = System.currentTimeMillis();
    }

    @Override
    public final void show() {
        this.interstitial.show();
    }
    @Override
    public final void stop() {
        super.stop();
    }

    @Override
    public final void attach(Context context) {
        super.attach(context);
        this.interstitial = new InterstitialAd(context);
        this.interstitial.setAdUnitId(this.getAdUnitId());
        InterstitialAdListener adListener = new InterstitialAdListener(this);
        this.interstitial.setAdListener(adListener);
        this.onRetry();
    }
}
