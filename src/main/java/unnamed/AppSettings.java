package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * App settings sent with an AdResponseParcel. No field of it is read, so it travels as an empty
 * object; fields a newer writer adds are skipped.
 */
public final class AppSettings extends ParcelableBase {
    public static final Parcelable.Creator<AppSettings> CREATOR = new Parcelable.Creator<AppSettings>() {
        @Override
        public AppSettings createFromParcel(Parcel p) {
            p.setDataPosition(ParcelReader.readHeader(p));
            return new AppSettings();
        }

        @Override
        public AppSettings[] newArray(int size) {
            return new AppSettings[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        ParcelWriter.finishObjectHeader(out, ParcelWriter.beginObjectHeader(out, 20293));
    }
}
