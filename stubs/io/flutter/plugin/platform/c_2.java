// Stand-in (compile only) for a library internal that KeepAliveHandler, SharedAdapter names c_2;
// no registry serves it under this name. Only the members those kinds use.
package io.flutter.plugin.platform;

public class c_2 {
    public Object c;
    public Object f;
}
