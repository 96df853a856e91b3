// Stand-in (compile only) for a library internal that PlatformChannelHandler names ByteReply;
// no registry serves it under this name. Only the members those kinds use.
package engine;

public class ByteReply {
    public <T> T reply(Object a0) { return null; }
}
