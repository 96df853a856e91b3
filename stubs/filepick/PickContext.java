// Stand-in (compile only) for a library internal that DispatchTask names PickContext;
// no registry serves it under this name. Only the members those kinds use.
package filepick;

public class PickContext {
    public Object binding;
    public Object callback;
}
