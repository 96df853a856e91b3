// Stand-in (compile only) for a library internal that CallbackAdapter names SampleWriter;
// no registry serves it under this name. Only the members those kinds use.
package app.extractor;

public class SampleWriter {
    public static <T> T writeFrames(Object a0, Object a1, Object a2) { return null; }
    public static <T> T writeFramesFast(Object a0, Object a1, Object a2) { return null; }
}
