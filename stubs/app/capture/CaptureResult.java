// Stand-in (compile only) for a library internal that CallbackAdapter names CaptureResult;
// no registry serves it under this name. Only the members those kinds use.
package app.capture;

public class CaptureResult {
    public <T> T getAeState() { return null; }
    public <T> T getAfState() { return null; }
    public <T> T getAwbState() { return null; }
}
