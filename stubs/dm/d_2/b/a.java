// Stand-in (compile only) for a library internal that ProxyAdapter names a;
// no registry serves it under this name. Only the members those kinds use.
package dm.d_2.b;

public class a {
}
