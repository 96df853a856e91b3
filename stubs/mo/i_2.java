// Stand-in (compile only) for a library internal that MultiTypeAdapter, ProxyAdapter names i_2;
// no registry serves it under this name. Only the members those kinds use.
package mo;

public class i_2 {
}
