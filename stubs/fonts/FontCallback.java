// Stand-in (compile only) for a library internal that DispatchTask names FontCallback;
// no registry serves it under this name. Only the members those kinds use.
package fonts;

public class FontCallback {
    public <T> T onTypefaceLoaded(Object a0) { return null; }
}
