package unnamed;

/**
 * Always reports admob.
 */
public final class AdUnitConfig extends AdConfig2 {
    public String name;
    public String adUnitId;

    public AdUnitConfig(String name, String adUnitId) {
        super();
        this.name = name;
        this.adUnitId = adUnitId;
    }

    @Override
    public final AdRegistry.AdNetwork getNetwork() {
        return AdRegistry.AdNetwork.admob;
    }
}
