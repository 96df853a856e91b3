// Stand-in (compile only) for a library internal that DispatchTask names AdapterTask;
// no registry serves it under this name. Only the members those kinds use.
package adapter;

public class AdapterTask implements Runnable {
    public void run() {}
    public AdapterTask(Object a0, Object a1, Object a2) {}
    public AdapterTask() {}
}
