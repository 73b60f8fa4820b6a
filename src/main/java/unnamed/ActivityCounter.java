package unnamed;

/**
 * count is the number of this app's activities now visible; nothing counts them yet.
 */
public final class ActivityCounter {
	private static ActivityCounter instance;
	public int count;

	public static ActivityCounter getInstance() {
		if (instance == null)
			instance = new ActivityCounter();
		return instance;
	}
}
