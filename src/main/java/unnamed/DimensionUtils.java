package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;

public final class DimensionUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * getDensity(context));
	}

	/**
	 * Scales a pixel size by the user's font scale.
	 */
	public static int scaleSize(Context context, int size) {
		return Math.round(size * getScaledDensity(context) / getDensity(context));
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static float getScaledDensity(Context context) {
		return context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static int getDensityDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * The "NxN" ending of a provider's or config activity's class name, e.g. "2x2".
	 */
	public static String getWidgetName(Class cls) {
		String name = cls.getSimpleName();
		return name.substring(name.length() - 3);
	}

	public static Bitmap createColorBitmap(Context context, int argb, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(argb);
		return bitmap;
	}

	/**
	 * One line of text in the given font from assets/fonts/; size is in dp.
	 */
	public static Bitmap createTextBitmap(Context context, String text, float size, int color, String font) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
		paint.setTextSize(size * getDensity(context));
		paint.setColor(color);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
		int height = Math.max(1, (int) Math.ceil(metrics.bottom - metrics.top));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(text, 0, -metrics.top, paint);
		return bitmap;
	}

	/**
	 * code is "drawable-" plus the screen's density name, e.g. "drawable-xhdpi".
	 */
	public static DeviceInfo getDeviceInfo(Context context) {
		int dpi = getDensityDpi(context);
		String density = dpi <= DisplayMetrics.DENSITY_LOW ? "ldpi"
				: dpi <= DisplayMetrics.DENSITY_MEDIUM ? "mdpi"
				: dpi <= DisplayMetrics.DENSITY_HIGH ? "hdpi"
				: dpi <= DisplayMetrics.DENSITY_XHIGH ? "xhdpi"
				: dpi <= DisplayMetrics.DENSITY_XXHIGH ? "xxhdpi" : "xxxhdpi";
		return new DeviceInfo("drawable-" + density);
	}

	/**
	 * Opens the app's store page, or its web page when no store app handles the link.
	 */
	public static void openAppLink(Context context, String packageName, String marketPrefix, String browserPrefix) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + packageName))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserPrefix + packageName))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/**
	 * A shade of the color that reads on the color itself: darker for light colors, lighter for
	 * dark ones. The alpha is kept.
	 */
	public static int adjustColor(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] = hsv[2] > 0.5F ? hsv[2] * 0.4F : hsv[2] + (1.0F - hsv[2]) * 0.4F;
		return Color.HSVToColor(Color.alpha(color), hsv);
	}
}
