package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The reward of a rewarded ad in an AdResponseData. No field of it is read, so it travels as an
 * empty object; fields a newer writer adds are skipped.
 */
public final class RewardInfo extends ParcelableBase {
    public static final Parcelable.Creator<RewardInfo> CREATOR = new Parcelable.Creator<RewardInfo>() {
        @Override
        public RewardInfo createFromParcel(Parcel p) {
            p.setDataPosition(ParcelReader.readHeader(p));
            return new RewardInfo();
        }

        @Override
        public RewardInfo[] newArray(int size) {
            return new RewardInfo[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        ParcelWriter.finishObjectHeader(out, ParcelWriter.beginObjectHeader(out, 20293));
    }
}
