// Stand-in (compile only) for a library internal that PlatformChannelHandler names CallCodec;
// no registry serves it under this name. Only the members those kinds use.
package plugin;

public class CallCodec {
    public <T> T decodeMethodCall(Object a0) { return null; }
    public <T> T encodeError(Object a0, Object a1) { return null; }
}
