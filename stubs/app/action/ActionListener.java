// Stand-in (compile only) for a library internal that ProxyAdapter names ActionListener;
// no registry serves it under this name. Only the members those kinds use.
package app.action;

public interface ActionListener {
}
