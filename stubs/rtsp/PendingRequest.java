// Stand-in (compile only) for a library internal that DispatchTask names PendingRequest;
// no registry serves it under this name. Only the members those kinds use.
package rtsp;

public class PendingRequest {
    public Object headers;
    public int method;
}
