// Stand-in (compile only) for a library internal that MultiHandler names ReadBuffer;
// no registry serves it under this name. Only the members those kinds use.
package usb.upgrade;

public class ReadBuffer {
    public boolean complete;
    public Object delimiter;
    public Object lock;
    public Object pending;
}
