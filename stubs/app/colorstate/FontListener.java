// Stand-in (compile only) for a library internal that RunnableTask names FontListener;
// no registry serves it under this name. Only the members those kinds use.
package app.colorstate;

public class FontListener {
    public <T> T onFontLoaded(Object a0) { return null; }
}
