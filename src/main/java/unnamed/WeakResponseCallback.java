/*
 * Forwards ad responses to a weakly held AdResponseListener; once the listener is collected,
 * responses are dropped.
 */
package unnamed;

import android.support.annotation.Keep;

import java.lang.ref.WeakReference;

@Keep
public final class WeakResponseCallback extends ResponseCallbackStub {
    private final WeakReference<AdResponseListener> callbackRef;

    public WeakResponseCallback(AdResponseListener callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public final void onAdResponse(AdResponseData response) {
        // Read once, so the null check and the call use the same reference.
        AdResponseListener callback = this.callbackRef.get();
        if (callback != null) {
            callback.onAdResponse(response);
        }
    }
}
