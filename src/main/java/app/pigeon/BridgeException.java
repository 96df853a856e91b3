/*
 * Unchecked exception carrying an error code, a message for RuntimeException, and free-form
 * details.
 */
package app.pigeon;

public final class BridgeException extends RuntimeException {
    public final String code;
    public final Object details;

    public BridgeException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
