// Stand-in (compile only) for a library internal that PlatformChannelHandler names MessageHandler;
// no registry serves it under this name. Only the members those kinds use.
package plugin;

public class MessageHandler {
    public <T> T onMessage(Object a0, Object a1) { return null; }
}
