// Stand-in (compile only) for a library internal that ProxyAdapter names v_2;
// no registry serves it under this name. Only the members those kinds use.
package b8;

public class v_2 {
}
