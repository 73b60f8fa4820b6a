package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The size of the ad slot sent with an AdResponseParcel. No field of it is read, so it travels as
 * an empty object; fields a newer writer adds are skipped.
 */
public final class AdSizeInfo extends ParcelableBase {
    public static final Parcelable.Creator<AdSizeInfo> CREATOR = new Parcelable.Creator<AdSizeInfo>() {
        @Override
        public AdSizeInfo createFromParcel(Parcel p) {
            p.setDataPosition(ParcelReader.readHeader(p));
            return new AdSizeInfo();
        }

        @Override
        public AdSizeInfo[] newArray(int size) {
            return new AdSizeInfo[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        ParcelWriter.finishObjectHeader(out, ParcelWriter.beginObjectHeader(out, 20293));
    }
}
