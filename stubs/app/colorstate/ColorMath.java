// Stand-in (compile only) for a library internal that ActionRunnable names ColorMath;
// no registry serves it under this name. Only the members those kinds use.
package app.colorstate;

public class ColorMath {
    public <T> T apply(Object a0) { return null; }
}
