// Stand-in (compile only) for a library internal that PlatformChannelHandler names MethodResult;
// no registry serves it under this name. Only the members those kinds use.
package plugin;

public class MethodResult {
}
