/*
 * Every builder delegates to createWithCode; the ones without a sub-code pass 0, and the ones
 * without a message pass null.
 */
package app.bluetooth2;

import bluetooth.events.OtaError;

/**
 * Builds the upgrade code's errors. Without a message the code itself is described
 * ("error 0x4001"); the callers name the same builders differently.
 */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    public static OtaError createWithCode(int code, int subCode, String message) {
        // Integer.toHexString gives lowercase digits with no padding, so code 255 becomes "error
        // 0xff".
        return new OtaError(code, subCode, message == null ? "error 0x" + Integer.toHexString(code) : message);
    }

    public static OtaError create(int code) {
        return createWithCode(code, 0, null);
    }

    public static OtaError create(int code, String message) {
        return createWithCode(code, 0, message);
    }

    public static OtaError createWithMessage(int code, String message) {
        return createWithCode(code, 0, message);
    }

    public static OtaError buildWithMessage(int code, String message) {
        return createWithCode(code, 0, message);
    }

    public static OtaError build(int code) {
        return createWithCode(code, 0, null);
    }

    public static OtaError buildWithCode(int code, int subCode, String message) {
        return createWithCode(code, subCode, message);
    }

    public static OtaError fromCode(int code) {
        return createWithCode(code, 0, null);
    }
}
