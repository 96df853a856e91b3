// Stand-in (compile only) for a library internal that UsbOtaController names PluginEventSender;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class PluginEventSender {
    public static <T> T send(Object a0) { return null; }
}
