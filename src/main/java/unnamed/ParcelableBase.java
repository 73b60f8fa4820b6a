package unnamed;

import android.os.Parcelable;

/**
 * Parcelable whose contents hold no file descriptors.
 */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
