// Stand-in (compile only) for a library internal that ProxyAdapter names Call;
// no registry serves it under this name. Only the members those kinds use.
package ah;

public class Call {
}
