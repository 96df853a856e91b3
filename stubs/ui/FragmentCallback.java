// Stand-in (compile only) for a library internal that AppUtils names FragmentCallback;
// no registry serves it under this name. Only the members those kinds use.
package ui;

public class FragmentCallback {
    public Object permissionCallback;
    public <T> T getActivity() { return null; }
    public <T> T requestPermissions(Object a0, Object a1) { return null; }
}
