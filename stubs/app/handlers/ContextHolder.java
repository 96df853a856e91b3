// Stand-in (compile only) for a library internal that SharedAdapter names ContextHolder;
// no registry serves it under this name. Only the members those kinds use.
package app.handlers;

public class ContextHolder {
    public Object backend;
    public ContextHolder(Object a0) {}
    public ContextHolder(Object a0, Object a1) {}
    public ContextHolder() {}
}
