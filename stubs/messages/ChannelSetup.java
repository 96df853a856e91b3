// Stand-in (compile only) for a library internal that PlatformChannelHandler names ChannelSetup;
// no registry serves it under this name. Only the members those kinds use.
package messages;

public class ChannelSetup {
    public Object codec;
    public Object name;
}
