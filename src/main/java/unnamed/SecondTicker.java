package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls listener.onTick on the main looper every second, from start() until stop().
 */
public final class SecondTicker implements Runnable {
	public TickListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public final void start() {
		handler.removeCallbacks(this);
		handler.postDelayed(this, 1000L);
	}

	public final void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public final void run() {
		// Scheduled first, so a listener that calls stop() ends the ticks.
		handler.postDelayed(this, 1000L);
		listener.onTick();
	}
}
