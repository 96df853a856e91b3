// Stand-in (compile only) for a library internal that PlatformChannelHandler names PlatformViewsHandler;
// no registry serves it under this name. Only the members those kinds use.
package platform;

public class PlatformViewsHandler {
    public PlatformViewsHandler(Object a0, Object a1) {}
    public PlatformViewsHandler() {}
}
