// Stand-in (compile only) for a library internal that MultiTypeAdapter, ProxyAdapter names b_2;
// no registry serves it under this name. Only the members those kinds use.
package q9;

public class b_2 {
}
