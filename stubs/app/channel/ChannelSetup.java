// Stand-in (compile only) for a library internal that DispatchConsumer names ChannelSetup;
// no registry serves it under this name. Only the members those kinds use.
package app.channel;

public class ChannelSetup {
}
