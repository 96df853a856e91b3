// Stand-in (compile only) for a library internal that TaggedCallback names ChannelInfo;
// no registry serves it under this name. Only the members those kinds use.
package channel;

public class ChannelInfo {
    public Object name;
    public Object value;
}
