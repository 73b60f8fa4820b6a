package unnamed;

import android.graphics.Bitmap;

/**
 * Plain holder whose fields stay null until assigned.
 */
public final class BitmapSet
{
    public Bitmap background;
    public Bitmap backplate;
    public Bitmap dial;
    public Bitmap hand;
    public Bitmap shadow;
}
