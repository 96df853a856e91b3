// Stand-in (compile only) for a library internal that UsbOtaController names UsbOtaCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.ota;

public interface UsbOtaCallback {
    default void onFailure() {}
    default void onStop() {}
    default void release() {}
    default void start() {}
}
