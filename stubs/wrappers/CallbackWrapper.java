// Stand-in (compile only) for a library internal that TaggedCallback names CallbackWrapper;
// no registry serves it under this name. Only the members those kinds use.
package wrappers;

public class CallbackWrapper {
    public CallbackWrapper(Object a0, Object a1) {}
    public CallbackWrapper() {}
}
