// Stand-in (compile only) for a library internal that CallbackAdapter names FetchAction;
// no registry serves it under this name. Only the members those kinds use.
package app.pipe;

public class FetchAction {
    public FetchAction(Object a0, Object a1, Object a2) {}
    public FetchAction() {}
}
