// Stand-in (compile only) for a library internal that PlatformChannelHandler names MenuHolder;
// no registry serves it under this name. Only the members those kinds use.
package ui;

public class MenuHolder {
    public MenuHolder(Object a0, Object a1) {}
    public MenuHolder() {}
}
