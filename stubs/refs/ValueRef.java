// Stand-in (compile only) for a library internal that DispatchTask names ValueRef;
// no registry serves it under this name. Only the members those kinds use.
package refs;

public class ValueRef {
    public Object value;
}
