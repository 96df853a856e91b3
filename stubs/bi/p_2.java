// Stand-in (compile only) for a library internal that ProxyAdapter names p_2;
// no registry serves it under this name. Only the members those kinds use.
package bi;

public class p_2 {
}
