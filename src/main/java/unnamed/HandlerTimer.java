/*
 * Runs onRetry on the thread that called start. Each scheduleRetry posts a message that fires 3000
 * ms later, up to ten in total, because the count is never reset. stop cancels any pending
 * messages and drops the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public abstract class HandlerTimer {
    private Handler handler;
    private int retryCount;

    public HandlerTimer() {
        super();
    }

    public final void scheduleRetry() {
        // Before start or after stop the handler is null, so the request is dropped without
        // counting.
        if (this.handler != null && this.retryCount < 10) {
            ++this.retryCount;
            this.handler.sendEmptyMessageDelayed(0, 3000);
        }
    }
    public void start() {
        // The no-argument Handler binds to the calling thread's Looper, so start must run on a
        // thread that has one.
        this.handler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                HandlerTimer.this.onRetry();
            }
        };
    }
    public void stop() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    public abstract void onRetry();
}
