package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public final class ImageUtils {

	/**
	 * {hue 0-360, saturation 0-100, value 0-100, alpha 0-100} to {hue, s, v, a} with s, v and a
	 * in 0-1, as applyHsva takes them.
	 */
	public static float[] toHsvaFilter(int[] hsva) {
		return new float[]{hsva[0], hsva[1] / 100.0F, hsva[2] / 100.0F, hsva[3] / 100.0F};
	}

	/**
	 * Tints the bitmap: each pixel's luminance times the HSV color, its alpha times a. White
	 * becomes the color, black stays black.
	 */
	public static Bitmap applyHsva(Bitmap src, float h, float s, float v, float a) {
		int color = Color.HSVToColor(new float[]{h, s, v});
		float r = Color.red(color) / 255.0F, g = Color.green(color) / 255.0F, b = Color.blue(color) / 255.0F;
		ColorMatrix matrix = new ColorMatrix(new float[]{
				0.299F * r, 0.587F * r, 0.114F * r, 0, 0,
				0.299F * g, 0.587F * g, 0.114F * g, 0, 0,
				0.299F * b, 0.587F * b, 0.114F * b, 0, 0,
				0, 0, 0, a, 0});
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(result).drawBitmap(src, 0, 0, paint);
		return result;
	}

	/**
	 * Scales the bitmap down, keeping its aspect, until it takes at most maxBytes.
	 */
	public static Bitmap limitSize(Bitmap src, long maxBytes) {
		if (src.getByteCount() <= maxBytes) return src;
		double scale = Math.sqrt((double) maxBytes / src.getByteCount());
		return Bitmap.createScaledBitmap(src, Math.max(1, (int) (src.getWidth() * scale)),
				Math.max(1, (int) (src.getHeight() * scale)), true);
	}

	/**
	 * Rotates about the centre onto a canvas of the same size; corners that turn out are cut.
	 */
	public static Bitmap rotate(Bitmap src, float degrees) {
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.rotate(degrees, src.getWidth() / 2.0F, src.getHeight() / 2.0F);
		canvas.drawBitmap(src, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
		return result;
	}
}
