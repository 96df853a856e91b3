// Stand-in (compile only) for a library internal that DeviceTask names ChannelState;
// no registry serves it under this name. Only the members those kinds use.
package channel;

public class ChannelState {
    public Object watcher;
}
