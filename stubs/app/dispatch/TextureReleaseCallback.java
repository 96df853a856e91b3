// Stand-in (compile only) for a library internal that DispatchTask names TextureReleaseCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class TextureReleaseCallback {
    public TextureReleaseCallback(Object a0, Object a1, Object a2) {}
    public TextureReleaseCallback() {}
}
