package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes tagged fields: each starts with an int holding the id in its low 16 bits and the size in
 * its high 16 bits; size 0xFFFF means the size follows in the next int. Null values are left out.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    private static void writeHeader(Parcel out, int id, int size) {
        if (size >= 0xFFFF) {
            out.writeInt(id | 0xFFFF0000);
            out.writeInt(size);
        } else {
            out.writeInt(id | size << 16);
        }
    }

    /**
     * Starts a field whose size is not known yet and returns the position its data starts at.
     */
    private static int beginField(Parcel out, int id) {
        out.writeInt(id | 0xFFFF0000);
        out.writeInt(0);
        return out.dataPosition();
    }

    private static void finishField(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    public static int beginObjectHeader(Parcel out, int id) {
        return beginField(out, id);
    }

    public static void finishObjectHeader(Parcel out, int start) {
        finishField(out, start);
    }

    public static void writeInt(Parcel out, int id, int value) {
        writeHeader(out, id, 4);
        out.writeInt(value);
    }

    public static void writeLong(Parcel out, int id, long value) {
        writeHeader(out, id, 8);
        out.writeLong(value);
    }

    public static void writeFloat(Parcel out, int id, float value) {
        writeHeader(out, id, 4);
        out.writeFloat(value);
    }

    public static void writeBoolean(Parcel out, int id, boolean value) {
        writeHeader(out, id, 4);
        out.writeInt(value ? 1 : 0);
    }

    public static void writeString(Parcel out, int id, String value) {
        if (value != null) {
            int start = beginField(out, id);
            out.writeString(value);
            finishField(out, start);
        }
    }

    public static void writeBundle(Parcel out, int id, Bundle value) {
        writeParcelable(out, id, value, 0);
    }

    public static void writeStringList(Parcel out, int id, List<String> value) {
        if (value != null) {
            int start = beginField(out, id);
            out.writeStringList(value);
            finishField(out, start);
        }
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginField(out, id);
            value.writeToParcel(out, flags);
            finishField(out, start);
        }
    }
}
