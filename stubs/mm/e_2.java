// Stand-in (compile only) for a library internal that ProxyAdapter names e_2;
// no registry serves it under this name. Only the members those kinds use.
package mm;

public class e_2 {
}
