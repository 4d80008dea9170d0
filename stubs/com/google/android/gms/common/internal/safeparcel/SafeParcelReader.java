/* Stand-in for Play services' SafeParcelReader, which the sign-in parcel creators (zaa, zzx) call:
   the readers of safe-parcel fields (int header: id in the low 16 bits, size in the high 16 bits,
   0xffff meaning the size follows as an int). */
package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelReader {

    private SafeParcelReader() {
    }

    private static int fieldSize(Parcel parcel, int header) {
        int size = header >>> 16;
        return size == 0xffff ? parcel.readInt() : size;
    }

    // Reads the object's header and answers the position where the object ends.
    public static int validateObjectHeader(Parcel parcel) {
        // Unlike the public reader, the header's field id is not checked, so any header is
        // accepted as an object header.
        int header = parcel.readInt();
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        int end = start + size;
        if (size < 0 || end > parcel.dataSize()) {
            // Failures throw BadParcelableException here, whereas the public reader throws its own
            // SafeParcelReader.ParseException.
            throw new BadParcelableException("Object of size " + size + " at " + start + " overruns the parcel");
        }
        return end;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Object read ended at " + parcel.dataPosition() + ", not " + end);
        }
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        if (size != 4) {
            throw new BadParcelableException("Field " + (header & 0xffff) + " has size " + size + ", expected 4");
        }
        return parcel.readInt();
    }

    public static String createString(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        Bundle value = parcel.readBundle(SafeParcelReader.class.getClassLoader());
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = fieldSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }
}
