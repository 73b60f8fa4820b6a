package unnamed;

import android.graphics.Bitmap;

/**
 * Receives the progress of a render task on the main thread.
 */
public interface RenderCallback {
	void onStart();

	void onResult(Bitmap[] bitmaps);

	void onCancel();
}
