// Stand-in (compile only) for a library internal that ProxyAdapter names d_2;
// no registry serves it under this name. Only the members those kinds use.
package mm;

public class d_2 {
}
