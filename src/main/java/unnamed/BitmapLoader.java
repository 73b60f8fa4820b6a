/*
 * Decodes a drawable resource with BitmapFactory's default options; the result is null when the
 * resource can't be decoded.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapLoader {

	public static Bitmap decode(Resources resources, int id) {
		return BitmapFactory.decodeResource(resources, id);
	}
}
