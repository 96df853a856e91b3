// Stand-in (compile only) for a library internal that RunnableTask names DataReceiver;
// no registry serves it under this name. Only the members those kinds use.
package app.usb;

public class DataReceiver implements Runnable {
    public void run() {}
    public DataReceiver(Object a0, Object a1) {}
    public DataReceiver() {}
}
