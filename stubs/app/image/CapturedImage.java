// Stand-in (compile only) for a library internal that CallbackAdapter names CapturedImage;
// no registry serves it under this name. Only the members those kinds use.
package app.image;

public class CapturedImage {
    public <T> T close() { return null; }
    public <T> T getInfo() { return null; }
}
