// Stand-in (compile only) for a library internal that RunnableTask names AiDrawModel;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class AiDrawModel {
    public static <T> T getContinuation(Object a0) { return null; }
}
