// Stand-in (compile only) for a library internal that ResourceHolder names QuirkSet;
// no registry serves it under this name. Only the members those kinds use.
package cameracore;

public class QuirkSet {
    public <T> T get(Object a0) { return null; }
}
