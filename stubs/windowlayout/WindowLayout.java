// Stand-in (compile only) for a library internal that SharedAdapter names WindowLayout;
// no registry serves it under this name. Only the members those kinds use.
package windowlayout;

public class WindowLayout {
}
