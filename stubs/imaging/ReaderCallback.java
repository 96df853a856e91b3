// Stand-in (compile only) for a library internal that ResourceHolder names ReaderCallback;
// no registry serves it under this name. Only the members those kinds use.
package imaging;

public class ReaderCallback {
    public ReaderCallback(Object a0, Object a1) {}
    public ReaderCallback() {}
}
