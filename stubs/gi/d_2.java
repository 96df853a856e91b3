// Stand-in (compile only) for a library internal that MultiHandler, MultiTypeAdapter, ProxyAdapter names d_2;
// no registry serves it under this name. Only the members those kinds use.
package gi;

public class d_2 {
}
