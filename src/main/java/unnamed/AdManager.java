package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * One process-wide instance created at class load. Callers fill in context and networkConfigs.
 */
public final class AdManager {
    private static AdManager instance;
    public AdRegistry registry;
    public Context context;
    public HashMap<AdRegistry.AdNetwork, AdNetworkConfig> networkConfigs;
    public boolean initialized;

    static {
        AdManager.instance = new AdManager();
    }

    public static AdManager getInstance() {
        return AdManager.instance;
    }

    private AdManager() {
        super();
        this.registry = new AdRegistry();
        this.networkConfigs = new HashMap<>();
    }
}
