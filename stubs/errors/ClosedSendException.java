// Stand-in (compile only) for a library internal that ResourceHolder names ClosedSendException;
// no registry serves it under this name. Only the members those kinds use.
package errors;

public class ClosedSendException {
    public ClosedSendException(Object a0) {}
    public ClosedSendException() {}
}
