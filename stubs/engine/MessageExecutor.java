// Stand-in (compile only) for a library internal that PlatformChannelHandler names MessageExecutor;
// no registry serves it under this name. Only the members those kinds use.
package engine;

public class MessageExecutor {
}
