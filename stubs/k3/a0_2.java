// Stand-in (compile only) for a library internal that MultiHandler names a0_2;
// no registry serves it under this name. Only the members those kinds use.
package k3;

public class a0_2 {
}
