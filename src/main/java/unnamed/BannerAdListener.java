package unnamed;

/**
 * A loaded banner goes into its container; a failed load is retried later.
 */
public final class BannerAdListener extends com.google.android.gms.ads.AdListener {
    private final BannerAd banner;

    public BannerAdListener(BannerAd banner) {
        this.banner = banner;
    }

    @Override
    public final void onAdLoaded() {
        banner.attachBanner();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        banner.scheduleRetry();
    }
}
