// Stand-in (compile only) for a library internal that DispatchTask names TranscribeModelImpl;
// no registry serves it under this name. Only the members those kinds use.
package app.ai;

public class TranscribeModelImpl {
    public Object callback;
    public int fetchCount;
    public String orderId;
    public Object pollFuture;
    public Object raasr;
}
