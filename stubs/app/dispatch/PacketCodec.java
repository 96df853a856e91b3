// Stand-in (compile only) for a library internal that ActivityTask names PacketCodec;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class PacketCodec {
    public <T> T dispatchEntry(Object a0, Object a1, Object a2, Object a3, Object a4) { return null; }
}
