package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ad request sent with an AdResponseParcel. No field of it is read, so it travels as an empty
 * object; fields a newer writer adds are skipped.
 */
public final class AdRequestInfo extends ParcelableBase {
    public static final Parcelable.Creator<AdRequestInfo> CREATOR = new Parcelable.Creator<AdRequestInfo>() {
        @Override
        public AdRequestInfo createFromParcel(Parcel p) {
            p.setDataPosition(ParcelReader.readHeader(p));
            return new AdRequestInfo();
        }

        @Override
        public AdRequestInfo[] newArray(int size) {
            return new AdRequestInfo[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        ParcelWriter.finishObjectHeader(out, ParcelWriter.beginObjectHeader(out, 20293));
    }
}
