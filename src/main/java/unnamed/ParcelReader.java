/*
 * Decodes tagged fields from a Parcel. Each field's header int holds its id in the low 16 bits and
 * its size in the high 16 bits, or 0xFFFF there with the size in the next int. readHeader checks
 * an object's header and returns where the object ends. The typed reads check or use the size,
 * then move to the field's end, so a reader loop can skip fields whose layout it does not know.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads the tagged fields ParcelWriter writes. Each read takes the field's header int, already
 * read by the caller, and leaves the position at the field's end.
 */
public final class ParcelReader {
    private ParcelReader() {
    }

    private static int readSize(Parcel p, int header) {
        // Example: header 0x00040001 gives size 4 without reading more. Header 0xFFFF0001 reads
        // the size from the next int, which also moves the position past it.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : p.readInt();
    }

    private static void checkSize(Parcel p, int header, int expected) {
        int size = readSize(p, header);
        if (size != expected) {
            // Thrown before the value is read when a fixed-width field has any other size, for
            // example a long where an int was expected.
            throw new ReadException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", p);
        }
    }

    /**
     * Reads the object header (id 20293) and returns the position where the object ends.
     */
    public static int readHeader(Parcel p) {
        int header = p.readInt();
        // Only the low 16 bits hold the id; the high bits belong to the size.
        if ((header & 0xFFFF) != 20293) {
            throw new ReadException("Expected object header. Got 0x" + Integer.toHexString(header), p);
        }

        int size = readSize(p, header);
        // start is taken after any extra size int, so end is measured from the first data byte.
        int start = p.dataPosition();
        int end = start + size;
        // end < start catches an int overflow from a huge size; for example, start 8 with size
        // 0x7FFFFFFF wraps negative. end > dataSize catches a size that runs past the data.
        if (end < start || end > p.dataSize()) {
            throw new ReadException("Size read is invalid start=" + start + " end=" + end, p);
        }

        return end;
    }

    public static void skipUnknownField(Parcel p, int header) {
        int size = readSize(p, header);
        // Moves past the data without decoding it; the caller's loop then reads the next header.
        p.setDataPosition(p.dataPosition() + size);
    }

    public static int readInt(Parcel p, int header) {
        checkSize(p, header, 4);
        return p.readInt();
    }

    public static long readLong(Parcel p, int header) {
        checkSize(p, header, 8);
        return p.readLong();
    }

    public static float readFloat(Parcel p, int header) {
        checkSize(p, header, 4);
        return p.readFloat();
    }

    public static boolean readBoolean(Parcel p, int header) {
        checkSize(p, header, 4);
        return p.readInt() != 0;
    }

    public static String readString(Parcel p, int header) {
        int size = readSize(p, header);
        int start = p.dataPosition();
        String value = p.readString();
        // Repositioning from the stored size skips any bytes inside the field that readString did
        // not consume.
        p.setDataPosition(start + size);
        return value;
    }

    public static Bundle readBundle(Parcel p, int header) {
        // Read as a nested parcelable field with Bundle's own CREATOR, matching
        // ParcelWriter.writeBundle.
        return readParcelable(p, header, Bundle.CREATOR);
    }

    public static ArrayList<String> readStringList(Parcel p, int header) {
        int size = readSize(p, header);
        int start = p.dataPosition();
        ArrayList<String> value = p.createStringArrayList();
        p.setDataPosition(start + size);
        return value;
    }

    public static <T extends Parcelable> T readParcelable(Parcel p, int header, Parcelable.Creator<T> creator) {
        int size = readSize(p, header);
        int start = p.dataPosition();
        T value = creator.createFromParcel(p);
        // Whatever the creator consumed, the position ends at start + size.
        p.setDataPosition(start + size);
        return value;
    }

    /**
     * Thrown when the data does not match the layout being read.
     */
    public static class ReadException extends RuntimeException {
        public ReadException(String message, Parcel p) {
            // The position and data size at the time of the failure are appended to the message.
            super(message + " Parcel: pos=" + p.dataPosition() + " size=" + p.dataSize());
        }
    }
}
