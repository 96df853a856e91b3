// Stand-in (compile only) for a library internal that MultiTypeAdapter names k;
// no registry serves it under this name. Only the members those kinds use.
package k8;

public class k {
}
