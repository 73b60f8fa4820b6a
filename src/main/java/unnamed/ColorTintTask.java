/*
 * Tints off the main thread through AsyncTask. onStart runs before the work; afterwards onResult
 * gets each bitmap's tinted copy at the same index, or onCancel runs if the task is cancelled. All
 * callbacks run on the main thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Tints bitmaps with an HSVA filter (see ImageUtils.toHsvaFilter) off the main thread.
 */
public final class ColorTintTask extends AsyncTask<Bitmap, Void, Bitmap[]> {
	private final RenderCallback callback;
	/**
	 * Needs at least four entries: hue, then saturation, value and alpha in 0-1.
	 */
	private final float[] hsva;

	public ColorTintTask(RenderCallback callback, float[] hsva) {
		this.callback = callback;
		this.hsva = hsva;
	}

	@Override
	protected final void onPreExecute() {
		callback.onStart();
	}

	@Override
	protected final Bitmap[] doInBackground(Bitmap... bitmaps) {
		Bitmap[] result = new Bitmap[bitmaps.length];
		for (int i = 0; i < bitmaps.length; i++)
			result[i] = ImageUtils.applyHsva(bitmaps[i], hsva[0], hsva[1], hsva[2], hsva[3]);
		return result;
	}

	@Override
	protected final void onPostExecute(Bitmap[] result) {
		callback.onResult(result);
	}

	@Override
	protected final void onCancelled() {
		callback.onCancel();
	}
}
