package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapLoader {

	/**
	 * Decodes a bitmap resource; any other drawable (vector, shape) is drawn at its intrinsic size.
	 */
	public static Bitmap decode(Resources resources, int id) {
		Bitmap bitmap = BitmapFactory.decodeResource(resources, id);
		if (bitmap != null) return bitmap;
		Drawable drawable = resources.getDrawable(id);
		bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
