// Stand-in (compile only) for a library internal that ProxyAdapter names k;
// no registry serves it under this name. Only the members those kinds use.
package e8;

public class k {
}
