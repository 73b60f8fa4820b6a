/*
 * Holds the ad providers and banners, and acts on every provider at once. It can set one listener
 * on each provider, check whether any provider has loaded, and show the loaded provider that
 * loaded earliest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class AdRegistry {
    public ArrayList<LayoutAdProvider> banners;
    public ArrayList<AdProvider> providers;
    public boolean loaded;

    public AdRegistry() {
        super();
        this.banners = new ArrayList<>();
        this.providers = new ArrayList<>();
    }

    public final void setListenerForAll(AdListener<AdProvider> listener) {
        for (AdProvider provider : this.providers) {
            provider.setListener(listener);
        }
    }
    public final boolean hasLoadedProvider() {
        for (AdProvider provider : this.providers) {
            if (provider.isLoaded()) {
                return true;
            }
        }
        return false;

    }
    /**
     * Shows the loaded provider with the smallest loadedTime. Returns false when none is
     * loaded.
     */
    public final boolean showFirstLoaded() {
        // A separate list, so sorting leaves the providers list in its own order.
        ArrayList loadedProviders = new ArrayList(this.providers.size());
        for (AdProvider provider : this.providers) {
            if (provider.isLoaded()) {
                loadedProviders.add(provider);
            }
        }
        // compareTo unboxes loadedTime, so every loaded provider needs it set.
        Collections.sort(loadedProviders);
        // Sorting an empty list is harmless, so this check can follow it. With loaded times 500
        // and 200, the provider stamped 200 comes first, and it is the only one shown.
        if (loadedProviders.size() == 0) {
            return false;
        }
        ((AdProvider) loadedProviders.get(0)).show();
        return true;
    }

    /**
     * admob is the only value, and AdUnitConfig reports it.
     */
    public enum AdNetwork {
        admob
    }
}
