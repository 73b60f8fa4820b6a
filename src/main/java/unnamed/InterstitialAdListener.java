package unnamed;

/**
 * Reports the interstitial's load to its provider and its showing to the provider's listener; a
 * failed load is retried later, a closed ad is replaced by a new load.
 */
public final class InterstitialAdListener extends com.google.android.gms.ads.AdListener {
    private final AdProvider provider;

    public InterstitialAdListener(AdProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onAdLoaded() {
        provider.onLoaded();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        provider.scheduleRetry();
    }

    @Override
    public final void onAdOpened() {
        if (provider.getListener() != null) {
            provider.getListener().onShown();
        }
    }

    @Override
    public final void onAdClosed() {
        if (provider.getListener() != null) {
            provider.getListener().onHidden();
        }
        // A stopped provider loads again when it is next attached.
        if (provider.isAttached()) {
            provider.onRetry();
        }
    }
}
