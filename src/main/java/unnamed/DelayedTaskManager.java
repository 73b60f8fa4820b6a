package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delayed messages on the main looper. Message 1 means the app went to the background.
 */
public final class DelayedTaskManager {
	private static DelayedTaskManager instance;
	public final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1)
				AppLifecycleTracker.getInstance().listener.onAppPaused();
		}
	};

	public static DelayedTaskManager getInstance() {
		if (instance == null)
			instance = new DelayedTaskManager();
		return instance;
	}

	public final void cancel(int what) {
		handler.removeMessages(what);
	}
}
