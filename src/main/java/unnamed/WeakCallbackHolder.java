/*
 * Keeps a registry weakly, along with attempt counters. fire shows the registry's earliest-loaded
 * ad, or does nothing once the registry has been collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallbackHolder {
    public WeakReference<AdRegistry> ref;
    public int attempts;
    public int maxAttempts;

    public WeakCallbackHolder(AdRegistry registry, int maxAttempts) {
        this.ref = new WeakReference<>(registry);
        this.attempts = 0;
        this.maxAttempts = maxAttempts;
    }

    public final void fire() {
        AdRegistry registry = this.ref.get();
        if (registry != null) {
            registry.showFirstLoaded();
        }
    }
}
