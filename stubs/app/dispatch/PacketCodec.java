// Stand-in (compile only) for a library internal that ActivityTask names PacketCodec;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class PacketCodec {
}
