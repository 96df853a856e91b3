// Stand-in (compile only) for a library internal that DispatchConsumer names GaiaClient;
// no registry serves it under this name. Only the members those kinds use.
package app.usb.programmer;

public class GaiaClient {
    public static <T> T getTaskManager() { return null; }
}
