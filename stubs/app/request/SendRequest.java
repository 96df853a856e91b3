// Stand-in (compile only) for a library internal that RunnableTask names SendRequest;
// no registry serves it under this name. Only the members those kinds use.
package app.request;

public class SendRequest {
    public Object deviceId;
    public Object header;
    public int resendCount;
    public Object sentAt;
}
