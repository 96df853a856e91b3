// Stand-in (compile only) for a library internal that BackgroundTask names LocaleListWrapper;
// no registry serves it under this name. Only the members those kinds use.
package g2;

public class LocaleListWrapper {
    public LocaleListWrapper(Object a0) {}
    public LocaleListWrapper() {}
    public <T> T get(Object a0) { return null; }
    public <T> T size() { return null; }
}
