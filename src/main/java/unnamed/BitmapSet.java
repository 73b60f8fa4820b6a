/*
 * Groups five mutable bitmap references into one object; each starts null.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapSet
{
    public Bitmap dial;
    public Bitmap secondHand;
    public Bitmap backplate;
    public Bitmap date;
    public Bitmap label;
}
