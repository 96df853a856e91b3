// Stand-in (compile only) for a library internal that BackgroundTask names PlatformLocaleList;
// no registry serves it under this name. Only the members those kinds use.
package g2;

public class PlatformLocaleList {
    public PlatformLocaleList(Object a0) {}
    public PlatformLocaleList() {}
}
