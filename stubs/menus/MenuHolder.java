// Stand-in (compile only) for a library internal that ResourceHolder names MenuHolder;
// no registry serves it under this name. Only the members those kinds use.
package menus;

public class MenuHolder {
}
