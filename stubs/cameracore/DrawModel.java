// Stand-in (compile only) for a library internal that ResourceHolder names DrawModel;
// no registry serves it under this name. Only the members those kinds use.
package cameracore;

public class DrawModel {
    public <T> T getSurface() { return null; }
    public <T> T setListener(Object a0, Object a1) { return null; }
}
