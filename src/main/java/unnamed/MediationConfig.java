package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mediation settings in an AdResponseData. No field of it is read, so it travels as an empty
 * object; fields a newer writer adds are skipped.
 */
public final class MediationConfig extends ParcelableBase {
    public static final Parcelable.Creator<MediationConfig> CREATOR = new Parcelable.Creator<MediationConfig>() {
        @Override
        public MediationConfig createFromParcel(Parcel p) {
            p.setDataPosition(ParcelReader.readHeader(p));
            return new MediationConfig();
        }

        @Override
        public MediationConfig[] newArray(int size) {
            return new MediationConfig[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        ParcelWriter.finishObjectHeader(out, ParcelWriter.beginObjectHeader(out, 20293));
    }
}
