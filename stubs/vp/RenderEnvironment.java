// Stand-in (compile only) for a library internal that AppHostApi names RenderEnvironment;
// no registry serves it under this name. Only the members those kinds use.
package vp;

public class RenderEnvironment {
    public Object fontSource;
    public int style;
    public <T> T getSize() { return null; }
}
