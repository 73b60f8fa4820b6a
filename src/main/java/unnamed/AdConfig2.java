package unnamed;

/**
 * Per-network ad settings; each subclass names its network.
 */
public abstract class AdConfig2 {
    public AdConfig2() {
        super();
    }

    public abstract AdRegistry.AdNetwork getNetwork();
}
