// Stand-in (compile only) for a library internal that DispatchTask names MessageSender;
// no registry serves it under this name. Only the members those kinds use.
package rtsp;

public class MessageSender {
    public Object output;
}
