// Stand-in (compile only) for a library internal that RunnableTask names PacketHeader;
// no registry serves it under this name. Only the members those kinds use.
package app.packet;

public class PacketHeader {
    public Object opCode;
    public Object sequence;
}
