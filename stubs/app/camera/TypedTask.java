// Stand-in (compile only) for a library internal that CallbackAdapter names TypedTask;
// no registry serves it under this name. Only the members those kinds use.
package app.camera;

public class TypedTask {
    public TypedTask(Object a0, Object a1) {}
    public TypedTask() {}
}
