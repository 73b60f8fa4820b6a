package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ad slot sent with an AdResponseParcel. No field of it is read, so it travels as an empty
 * object; fields a newer writer adds are skipped.
 */
public final class AdSlotInfo extends ParcelableBase {
    public static final Parcelable.Creator<AdSlotInfo> CREATOR = new Parcelable.Creator<AdSlotInfo>() {
        @Override
        public AdSlotInfo createFromParcel(Parcel p) {
            p.setDataPosition(ParcelReader.readHeader(p));
            return new AdSlotInfo();
        }

        @Override
        public AdSlotInfo[] newArray(int size) {
            return new AdSlotInfo[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        ParcelWriter.finishObjectHeader(out, ParcelWriter.beginObjectHeader(out, 20293));
    }
}
