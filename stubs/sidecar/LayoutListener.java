// Stand-in (compile only) for a library internal that SharedAdapter names LayoutListener;
// no registry serves it under this name. Only the members those kinds use.
package sidecar;

public class LayoutListener {
    public Object activity;
    public Object callback;
    public Object lastLayout;
}
