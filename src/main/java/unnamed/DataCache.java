package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory bitmap cache for the image loader, bounded to an eighth of the heap (in bytes).
 */
public final class DataCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public DataCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    @Override
    public final Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
