// Stand-in (compile only) for a library internal that BackgroundTask names MenuHolder;
// no registry serves it under this name. Only the members those kinds use.
package gi;

public class MenuHolder {
    public Object menu;
}
