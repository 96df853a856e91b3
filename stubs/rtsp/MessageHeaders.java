// Stand-in (compile only) for a library internal that DispatchTask names MessageHeaders;
// no registry serves it under this name. Only the members those kinds use.
package rtsp;

public class MessageHeaders {
    public Object headers;
    public MessageHeaders(Object a0) {}
    public MessageHeaders() {}
    public static <T> T normalizeName(Object a0) { return null; }
    public <T> T value(Object a0) { return null; }
}
