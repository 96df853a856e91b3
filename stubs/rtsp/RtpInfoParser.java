// Stand-in (compile only) for a library internal that DispatchTask names RtpInfoParser;
// no registry serves it under this name. Only the members those kinds use.
package rtsp;

public class RtpInfoParser {
    public static <T> T parse(Object a0, Object a1) { return null; }
}
