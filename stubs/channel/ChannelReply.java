// Stand-in (compile only) for a library internal that DispatchTask names ChannelReply;
// no registry serves it under this name. Only the members those kinds use.
package channel;

public class ChannelReply {
}
