/*
 * Checked exception that carries a message together with the underlying cause.
 */
package app.bridge3;

public final class WrapperException extends Exception {
    public WrapperException(String msg, Throwable e) {
        super(msg, e);
    }
}
