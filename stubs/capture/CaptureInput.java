// Stand-in (compile only) for a library internal that ResourceHolder names CaptureInput;
// no registry serves it under this name. Only the members those kinds use.
package capture;

public class CaptureInput {
    public Object formats;
    public Object postviewSurface;
    public Object secondarySurface;
    public Object surface;
    public CaptureInput(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {}
    public CaptureInput() {}
}
