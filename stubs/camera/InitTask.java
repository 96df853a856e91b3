// Stand-in (compile only) for a library internal that TaggedCallback names InitTask;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public class InitTask implements Runnable {
    public void run() {}
    public InitTask(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {}
    public InitTask() {}
}
