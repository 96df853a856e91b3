// Stand-in (compile only) for a library internal that MultiHandler names g_2;
// no registry serves it under this name. Only the members those kinds use.
package e5;

public class g_2 {
}
