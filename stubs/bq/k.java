// Stand-in (compile only) for a library internal that ProxyAdapter names k;
// no registry serves it under this name. Only the members those kinds use.
package bq;

public interface k {
}
