/*
 * Unchecked exception that carries a string code and an arbitrary payload alongside its message.
 */
package logbridge;

public final class ProtoException extends RuntimeException {
    public final String code;
    public final Object payload;

    public ProtoException(String code, String message, Object payload) {
        super(message);
        this.code = code;
        this.payload = payload;
    }
}
