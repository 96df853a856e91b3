// Stand-in (compile only) for a library internal that SharedAdapter names FetchCallback;
// no registry serves it under this name. Only the members those kinds use.
package constraint;

public class FetchCallback {
    public Object active;
    public Object children;
    public static Object defaultReason;
    public Object dependencyGraph;
    public int minHeight;
    public int minWidth;
    public Object pass;
    public Object reason;
    public <T> T layout() { return null; }
    public <T> T onFailure(Object a0) { return null; }
    public <T> T setHeight(Object a0) { return null; }
    public <T> T setWidth(Object a0) { return null; }
    public void decodeFrame(byte[] data, int offset, int length, subtitle.OutputOptions options, media.CueConsumer callback) {}
    public int getCategory() { return 0; }
}
