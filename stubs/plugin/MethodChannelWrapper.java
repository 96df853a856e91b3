// Stand-in (compile only) for a library internal that PlatformChannelHandler names MethodChannelWrapper;
// no registry serves it under this name. Only the members those kinds use.
package plugin;

public class MethodChannelWrapper {
    public Object codec;
    public Object name;
    public <T> T setMethodCallHandler(Object a0) { return null; }
}
