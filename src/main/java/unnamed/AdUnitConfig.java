/*
 * Holds the banner and interstitial ad unit ids for one network; getNetwork reports admob.
 */
package unnamed;

public final class AdUnitConfig extends AdNetworkConfig {
    public String bannerAdUnitId;
    public String interstitialAdUnitId;

    public AdUnitConfig(String bannerAdUnitId, String interstitialAdUnitId) {
        super();
        this.bannerAdUnitId = bannerAdUnitId;
        this.interstitialAdUnitId = interstitialAdUnitId;
    }

    @Override
    public final AdRegistry.AdNetwork getNetwork() {
        return AdRegistry.AdNetwork.admob;
    }
}
