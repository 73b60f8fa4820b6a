/*
 * Exposes one process-wide SafeBus, created when the class loads.
 */
package unnamed;

public final class BusProvider {

	private static final SafeBus bus = new SafeBus();

	public static SafeBus getBus() {
		return bus;
	}

}
