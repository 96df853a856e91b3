// Stand-in (compile only) for a library internal that ProxyAdapter names u_2;
// no registry serves it under this name. Only the members those kinds use.
package n;

public interface u_2 {
}
