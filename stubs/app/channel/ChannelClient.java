// Stand-in (compile only) for a library internal that ActionDispatcher names ChannelClient;
// no registry serves it under this name. Only the members those kinds use.
package app.channel;

public class ChannelClient {
}
