// Stand-in (compile only) for a library internal that MultiTypeAdapter, ProxyAdapter names k;
// no registry serves it under this name. Only the members those kinds use.
package fc;

public class k {
}
