/*
 * Any Exception thrown by Bus.register or Bus.unregister is caught, whether or not a repeat caused
 * it, and the method returns normally without rethrowing, so callers get no signal that a call
 * failed.
 */
package unnamed;

import com.squareup.otto.Bus;

/**
 * Bus that swallows exceptions from repeated register/unregister calls.
 */

public final class SafeBus extends Bus {

	@Override
	public final void register(Object object) {
		try {
			super.register(object);
		} catch (Exception e) {
			new StringBuilder("Tried to register object multiple times: ").append(object);
		}
	}

	@Override
	public final void unregister(Object object) {
		try {
			super.unregister(object);
		} catch (Exception e) {
			new StringBuilder("Tried to unregister object multiple times: ").append(object);
		}
	}
}
