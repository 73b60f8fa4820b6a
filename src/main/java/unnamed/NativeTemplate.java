package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The native ad template in an AdResponseData. No field of it is read, so it travels as an empty
 * object; fields a newer writer adds are skipped.
 */
public final class NativeTemplate extends ParcelableBase {
    public static final Parcelable.Creator<NativeTemplate> CREATOR = new Parcelable.Creator<NativeTemplate>() {
        @Override
        public NativeTemplate createFromParcel(Parcel p) {
            p.setDataPosition(ParcelReader.readHeader(p));
            return new NativeTemplate();
        }

        @Override
        public NativeTemplate[] newArray(int size) {
            return new NativeTemplate[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        ParcelWriter.finishObjectHeader(out, ParcelWriter.beginObjectHeader(out, 20293));
    }
}
