package androidx.datastore.preferences.protobuf;

/**
 * An OTA/link error of the device upgrade code (not a datastore class, despite the package):
 * b = error code, c = sub code (the device's own result), d = the command (op code) it came from,
 * e = message.
 */
public final class i_2 {
    public final int b;
    public final int c;
    public int d;
    public final String e;

    public i_2(int code, int subCode, String message) {
        this.b = code;
        this.c = subCode;
        this.e = message;
    }

    @Override
    public String toString() {
        return "Error{code=" + b + ", subCode=" + c + ", opCode=" + d + ", message='" + e + "'}";
    }
}
