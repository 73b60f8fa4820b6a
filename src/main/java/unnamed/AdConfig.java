package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ad settings sent with an AdResponseParcel. No field of it is read, so it travels as an empty
 * object; fields a newer writer adds are skipped.
 */
public final class AdConfig extends ParcelableBase {
    public static final Parcelable.Creator<AdConfig> CREATOR = new Parcelable.Creator<AdConfig>() {
        @Override
        public AdConfig createFromParcel(Parcel p) {
            p.setDataPosition(ParcelReader.readHeader(p));
            return new AdConfig();
        }

        @Override
        public AdConfig[] newArray(int size) {
            return new AdConfig[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        ParcelWriter.finishObjectHeader(out, ParcelWriter.beginObjectHeader(out, 20293));
    }
}
