// Stand-in (compile only) for a library internal that TaggedCallback names ChannelSink;
// no registry serves it under this name. Only the members those kinds use.
package channel;

public class ChannelSink {
    public <T> T write(Object a0, Object a1, Object a2) { return null; }
}
