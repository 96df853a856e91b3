/*
 * Serializes optional values into a Parcel as self-describing fields: each non-null value gets a
 * header int carrying its type in the low 16 bits, a length int, then its payload, while a null
 * value writes nothing. beginBlock and endBlock must be called in pairs around each payload,
 * because endBlock patches the length placeholder that beginBlock left four bytes before the
 * position it returned. writeCompactHeader writes a header holding a field number and type, with
 * no length.
 */
package app.util;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class ParcelFieldWriter {
    public static void writeBundle(Parcel out, int type, Bundle data) {
        if (data == null) {
            return;
        }
        int sizePos = beginBlock(type, out);
        out.writeBundle(data);
        endBlock(sizePos, out);
    }

    public static void writeByteArray(Parcel out, int type, byte[] b) {
        if (b == null) {
            return;
        }
        int sizePos = beginBlock(type, out);
        out.writeByteArray(b);
        endBlock(sizePos, out);
    }

    public static void writeBinder(Parcel out, int type, IBinder b) {
        if (b == null) {
            return;
        }
        int sizePos = beginBlock(type, out);
        out.writeStrongBinder(b);
        endBlock(sizePos, out);
    }

    public static void writeParcelable(Parcel out, int type, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int sizePos = beginBlock(type, out);
        parcelable.writeToParcel(out, flags);
        endBlock(sizePos, out);
    }

    public static void writeString(Parcel out, int type, String str) {
        if (str == null) {
            return;
        }
        int sizePos = beginBlock(type, out);
        out.writeString(str);
        endBlock(sizePos, out);
    }

    public static void writeStringArray(Parcel out, int type, String[] values) {
        if (values == null) {
            return;
        }
        int sizePos = beginBlock(type, out);
        out.writeStringArray(values);
        endBlock(sizePos, out);
    }

    /**
     * Each element gets an int prefix, 0 for null, otherwise its payload byte count, which is
     * first written as 1 and patched after the element is written; a 12-byte element leaves 12
     * before its bytes.
     */
    public static void writeParcelableArray(Parcel out, int type, Parcelable[] values, int flags) {
        if (values == null) {
            return;
        }
        int sizePos = beginBlock(type, out);
        int length = values.length;
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            Parcelable item = values[i];
            if (item == null) {
                out.writeInt(0);
            } else {
                int parcelFlagsPos = out.dataPosition();
                out.writeInt(1);
                int startPos = out.dataPosition();
                item.writeToParcel(out, flags);
                int endPos = out.dataPosition();
                out.setDataPosition(parcelFlagsPos);
                out.writeInt(endPos - startPos);
                out.setDataPosition(endPos);
            }
        }
        endBlock(sizePos, out);
    }

    public static void writeParcelableList(Parcel out, int type, List list) {
        if (list == null) {
            return;
        }
        int sizePos = beginBlock(type, out);
        int length = list.size();
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            // Every element must be a Parcelable or the cast throws ClassCastException, and
            // elements are always written with flags 0, unlike writeParcelableArray.
            Parcelable item = (Parcelable) list.get(i);
            if (item == null) {
                out.writeInt(0);
            } else {
                int parcelFlagsPos = out.dataPosition();
                out.writeInt(1);
                int startPos = out.dataPosition();
                item.writeToParcel(out, 0);
                int endPos = out.dataPosition();
                out.setDataPosition(parcelFlagsPos);
                out.writeInt(endPos - startPos);
                out.setDataPosition(endPos);
            }
        }
        endBlock(sizePos, out);
    }

    // Writes the field header with a zero length placeholder and returns the position after it.
    public static int beginBlock(int fieldType, Parcel out) {
        // -65536 sets all upper 16 bits, so only the low 16 bits of fieldType show in the header.
        out.writeInt(-65536 | fieldType);
        out.writeInt(0);
        return out.dataPosition();
    }

    // Fills in the length of the block that starts at startPos.
    public static void endBlock(int startPos, Parcel out) {
        int pos = out.dataPosition();
        // Steps back four bytes to the placeholder; for startPos 108 with data ending at 140 it
        // writes 32 there, then restores the position so writing continues after the block.
        out.setDataPosition(startPos - 4);
        out.writeInt(pos - startPos);
        out.setDataPosition(pos);
    }

    public static void writeCompactHeader(Parcel out, int fieldType, int fieldNumber) {
        // fieldNumber bits above 15 shift out of the int, and a fieldType of 65536 or more would
        // overlap the field number.
        out.writeInt((fieldNumber << 16) | fieldType);
    }
}
