// Stand-in (compile only) for a library internal that ProxyAdapter names j;
// no registry serves it under this name. Only the members those kinds use.
package n;

public class j {
}
