// Stand-in (compile only) for a library internal that KeepAliveHandler names MethodResult;
// no registry serves it under this name. Only the members those kinds use.
package app.channel;

public class MethodResult {
}
