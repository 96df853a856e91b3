// Stand-in (compile only) for a library internal that ProxyAdapter names a_2;
// no registry serves it under this name. Only the members those kinds use.
package g;

public class a_2 {
}
