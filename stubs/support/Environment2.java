// Stand-in (compile only) for a library internal that DispatchTask names Environment2;
// no registry serves it under this name. Only the members those kinds use.
package support;

public class Environment2 {
    public Object value;
    public Environment2(Object a0) {}
    public Environment2() {}
    public <T> T addAll(Object a0) { return null; }
}
