/*
 * Bundles a Context with a mutable backplateWidth value for callers.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
	public int backplateWidth;
	public Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}
}
