// Stand-in (compile only) for a library internal that BackgroundTask names SubMenuHelper;
// no registry serves it under this name. Only the members those kinds use.
package n;

public class SubMenuHelper {
    public Object parentMenu;
}
