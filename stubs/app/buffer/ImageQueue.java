// Stand-in (compile only) for a library internal that CallbackAdapter names ImageQueue;
// no registry serves it under this name. Only the members those kinds use.
package app.buffer;

public class ImageQueue {
    public Object images;
    public Object listener;
    public Object lock;
    public <T> T dequeue() { return null; }
}
