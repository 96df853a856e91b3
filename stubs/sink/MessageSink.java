// Stand-in (compile only) for a library internal that DeviceTask names MessageSink;
// no registry serves it under this name. Only the members those kinds use.
package sink;

public class MessageSink {
    public <T> T deliver(Object a0) { return null; }
}
