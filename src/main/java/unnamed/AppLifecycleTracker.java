package unnamed;

/**
 * Holds the listener told when the app comes to the foreground or goes to the background.
 */
public final class AppLifecycleTracker {
	private static AppLifecycleTracker instance;
	public Listener listener;

	public interface Listener {
		void onAppResumed();

		void onAppPaused();
	}

	public static AppLifecycleTracker getInstance() {
		if (instance == null)
			instance = new AppLifecycleTracker();
		return instance;
	}
}
