// Stand-in (compile only) for a library internal that SharedAdapter names StreamParseException;
// no registry serves it under this name. Only the members those kinds use.
package media;

public class StreamParseException extends RuntimeException {
    public StreamParseException(Object a0, Object a1) {}
    public StreamParseException() {}
}
