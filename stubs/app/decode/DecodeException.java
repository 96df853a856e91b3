// Stand-in (compile only) for a library internal that CallbackAdapter names DecodeException;
// no registry serves it under this name. Only the members those kinds use.
package app.decode;

public class DecodeException {
    public Object code;
    public <T> T getMessage() { return null; }
}
