// Stand-in (compile only) for a library internal that PlatformChannelHandler names SystemUiStyle;
// no registry serves it under this name. Only the members those kinds use.
package channels;

public class SystemUiStyle {
    public SystemUiStyle(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {}
    public SystemUiStyle() {}
}
