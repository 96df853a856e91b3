// Stand-in (compile only) for a library internal that DispatchTask names TrackWriteTask;
// no registry serves it under this name. Only the members those kinds use.
package app.output;

public class TrackWriteTask implements Runnable {
    public void run() {}
    public TrackWriteTask(Object a0, Object a1, Object a2, Object a3) {}
    public TrackWriteTask() {}
}
