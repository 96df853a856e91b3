package app.bluetooth2;

import java.util.List;

import util.ByteUtil;

/**
 * Helpers for the BES device tables: parallel lists indexed by device, so a slot is set or
 * cleared in place and the other lists stay aligned.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** An index outside the list (for example -1 for an unknown device) changes nothing. */
    public static void setAt(int index, List list, Object value) {
        if (index >= 0 && index < list.size()) {
            list.set(index, value);
        }
    }

    public static void clearAt(int index, List list) {
        setAt(index, list, null);
    }

    public static String toHexString(byte[] data) {
        return ByteUtil.toHexString(data);
    }
}
