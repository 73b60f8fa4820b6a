/*
 * Base for ads that load in the background and are shown on demand. It tracks an AdState value,
 * whether attach has run, and when the ad finished loading. attach marks the provider attached and
 * starts the retry timer. onRetry and onLoaded move the state to LOADING and LOADED, and stop
 * cancels the timer and returns to IDLE. compareTo orders providers by load time so the registry
 * can pick one.
 */
package unnamed;

import android.content.Context;

public abstract class AdProvider extends HandlerTimer implements Comparable {
    protected String adUnitId;
    protected AdListener<AdProvider> listener;
    /**
     * Starts at 0, which matches none of the AdState values, until onRetry or stop assigns one.
     */
    protected int state;
    protected boolean attached;
    /**
     * Boxed and null until a subclass sets it; compareTo unboxes it on both sides.
     */
    protected Long loadedTime;

    public AdProvider(String adUnitId) {
        super();
        this.listener = null;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onRetry() {
        this.state = AdState.LOADING;
    }
    public void onLoaded() {
        this.state = AdState.LOADED;
    }

    public abstract void show();
    public void attach(Context context) {
        this.attached = true;
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
        this.attached = false;
        this.state = AdState.IDLE;
    }

    public final boolean isLoaded() {
        boolean loaded;
        if (this.state == AdState.LOADED) {
            loaded = true;
        } else {
            loaded = false;
        }

        return loaded;
    }

    public final boolean isAttached() {
        return this.attached;
    }

    public final String getAdUnitId() {
        return this.adUnitId;
    }

    public final AdListener<AdProvider> getListener() {
        return this.listener;
    }

    public final void setListener(AdListener<AdProvider> listener) {
        this.listener = listener;
    }

    @Override
    public int compareTo(Object another) {
        // Never returns 0, so equal times give -1; for times 200 and 500 the result is -1, and the
        // earlier load sorts first.
        return this.loadedTime <= ((AdProvider) another).loadedTime ? -1 : 1;
    }

    public static final class AdState {
        public static final int IDLE = 1;
        public static final int LOADING = 2;
        public static final int LOADED = 3;

        protected AdState() {
        }
    }
}
