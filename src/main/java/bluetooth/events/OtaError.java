package bluetooth.events;

/**
 * An OTA/link error of the device upgrade code: the error code, the sub code (the device's own
 * result), the command (op code) it came from, and the message.
 */
public final class OtaError {
    public final int code;
    public final int subCode;
    public int opCode;
    public final String message;

    public OtaError(int code, int subCode, String message) {
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", subCode=" + subCode + ", opCode=" + opCode + ", message='" + message + "'}";
    }
}
