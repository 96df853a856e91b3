// Stand-in (compile only) for a library internal that ActionDispatcher names CodecInfo;
// no registry serves it under this name. Only the members those kinds use.
package app.bridge3;

public class CodecInfo {
    public String mimeType;
    public <T> T isFormatCompatible(Object a0) { return null; }
    public <T> T isFormatSupported(Object a0, Object a1) { return null; }
}
