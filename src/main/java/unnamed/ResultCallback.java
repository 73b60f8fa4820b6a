package unnamed;

/**
 * Outcome of an action that either succeeds or fails.
 */
public interface ResultCallback {
	void onSuccess();

	void onError();
}
