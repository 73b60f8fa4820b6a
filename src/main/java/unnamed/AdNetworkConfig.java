/*
 * Base for per-network ad settings; each subclass names the AdNetwork it configures.
 */
package unnamed;

public abstract class AdNetworkConfig {
    public AdNetworkConfig() {
        super();
    }

    public abstract AdRegistry.AdNetwork getNetwork();
}
