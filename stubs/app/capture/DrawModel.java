// Stand-in (compile only) for a library internal that CallbackAdapter names DrawModel;
// no registry serves it under this name. Only the members those kinds use.
package app.capture;

public class DrawModel {
    public <T> T acquireLatestImage() { return null; }
}
