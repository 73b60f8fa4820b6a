/*
 * Holds one optional string as an object with field 1. writeToParcel produces the layout that
 * createFromParcel loops over. The reader keeps the last field 1 it sees and skips every other id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ad content string, carried inside a MediationPayload.
 */
public final class PayloadData extends ParcelableBase {
    public static final Parcelable.Creator<PayloadData> CREATOR = new Parcelable.Creator<PayloadData>() {
        @Override
        public PayloadData createFromParcel(Parcel p) {
            int end = ParcelReader.readHeader(p);
            String data = null;
            while (p.dataPosition() < end) {
                int header = p.readInt();
                // A repeated field 1 overwrites the earlier value; if the field is absent, data
                // stays null.
                if ((header & 0xFFFF) == 1) {
                    data = ParcelReader.readString(p, header);
                } else {
                    ParcelReader.skipUnknownField(p, header);
                }
            }

            return new PayloadData(data);
        }

        @Override
        public PayloadData[] newArray(int size) {
            return new PayloadData[size];
        }
    };
    public final String data;

    public PayloadData(String data) {
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginObjectHeader(out, 20293);
        // A null string writes no field, so reading it back gives null again.
        ParcelWriter.writeString(out, 1, this.data);
        ParcelWriter.finishObjectHeader(out, start);
    }
}
