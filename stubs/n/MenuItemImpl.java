// Stand-in (compile only) for a library internal that BackgroundTask names MenuItemImpl;
// no registry serves it under this name. Only the members those kinds use.
package n;

public class MenuItemImpl {
    public <T> T hasSubMenu() { return null; }
    public <T> T isEnabled() { return null; }
}
