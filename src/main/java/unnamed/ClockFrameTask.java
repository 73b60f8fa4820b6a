package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Pair;

/**
 * Renders one clock-hand frame off the main thread: the first bitmap rotated by the given degrees.
 * The source bitmaps are left as they are.
 */
public final class ClockFrameTask extends AsyncTask<Pair<Bitmap[], Float>, Void, Bitmap[]> {
	private final RenderCallback callback;

	public ClockFrameTask(RenderCallback callback) {
		this.callback = callback;
	}

	@Override
	protected final void onPreExecute() {
		callback.onStart();
	}

	@Override
	protected final Bitmap[] doInBackground(Pair<Bitmap[], Float>... frames) {
		return new Bitmap[] { ImageUtils.rotate(frames[0].first[0], frames[0].second) };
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
