// Stand-in (compile only) for a library internal that DispatchTask names TimingRange;
// no registry serves it under this name. Only the members those kinds use.
package rtsp;

public class TimingRange {
    public Object startTime;
    public static <T> T parse(Object a0) { return null; }
}
