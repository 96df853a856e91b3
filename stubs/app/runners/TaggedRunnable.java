// Stand-in (compile only) for a library internal that MultiTypeAdapter names TaggedRunnable;
// no registry serves it under this name. Only the members those kinds use.
package app.runners;

public class TaggedRunnable implements Runnable {
    public void run() {}
    public TaggedRunnable(Object a0, Object a1, Object a2) {}
    public TaggedRunnable() {}
}
