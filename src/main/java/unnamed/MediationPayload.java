package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One Parcelable kept as its marshalled bytes, so whoever reads the outer object needs no CREATOR
 * for it; getParcelable decodes it with the CREATOR the caller gives.
 */
public final class MediationPayload extends ParcelableBase {
    public static final Parcelable.Creator<MediationPayload> CREATOR = new Parcelable.Creator<MediationPayload>() {
        @Override
        public MediationPayload createFromParcel(Parcel p) {
            return new MediationPayload(p.createByteArray());
        }

        @Override
        public MediationPayload[] newArray(int size) {
            return new MediationPayload[size];
        }
    };
    private final byte[] bytes;

    public MediationPayload(Parcelable value) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        this.bytes = p.marshall();
        p.recycle();
    }

    private MediationPayload(byte[] bytes) {
        this.bytes = bytes;
    }

    public final <T extends Parcelable> T getParcelable(Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        p.unmarshall(this.bytes, 0, this.bytes.length);
        p.setDataPosition(0);
        T value = creator.createFromParcel(p);
        p.recycle();
        return value;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(this.bytes);
    }
}
