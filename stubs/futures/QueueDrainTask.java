// Stand-in (compile only) for a library internal that ResourceHolder names QueueDrainTask;
// no registry serves it under this name. Only the members those kinds use.
package futures;

public class QueueDrainTask implements Runnable {
    public void run() {}
    public QueueDrainTask(Object a0, Object a1) {}
    public QueueDrainTask() {}
}
