package app.bluetooth2;

import androidx.datastore.preferences.protobuf.i_2;

/**
 * Builds the upgrade code's errors. Without a message the code itself is described
 * ("error 0x4001"); the callers name the same builders differently.
 */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static i_2 createWithCode(int code, int subCode, String message) {
        return new i_2(code, subCode, message == null ? "error 0x" + Integer.toHexString(code) : message);
    }

    public static i_2 create(int code) {
        return createWithCode(code, 0, null);
    }

    public static i_2 create(int code, String message) {
        return createWithCode(code, 0, message);
    }

    public static i_2 createWithMessage(int code, String message) {
        return createWithCode(code, 0, message);
    }

    public static i_2 buildWithMessage(int code, String message) {
        return createWithCode(code, 0, message);
    }

    public static i_2 build(int code) {
        return createWithCode(code, 0, null);
    }

    public static i_2 buildWithCode(int code, int subCode, String message) {
        return createWithCode(code, subCode, message);
    }

    public static i_2 fromCode(int code) {
        return createWithCode(code, 0, null);
    }
}
