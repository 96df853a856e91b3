// Stand-in (compile only) for a library internal that ProxyAdapter names g0_2;
// no registry serves it under this name. Only the members those kinds use.
package b8;

public interface g0_2 {
}
