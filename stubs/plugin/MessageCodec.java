// Stand-in (compile only) for a library internal that PlatformChannelHandler names MessageCodec;
// no registry serves it under this name. Only the members those kinds use.
package plugin;

public class MessageCodec {
    public <T> T decodeMessage(Object a0) { return null; }
    public <T> T encodeMessage(Object a0) { return null; }
}
