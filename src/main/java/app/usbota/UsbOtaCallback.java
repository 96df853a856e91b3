package app.usbota;

/**
 * A USB firmware update as the Dart side drives it through the BES host API: start it, cancel
 * (stop) it, resume it, release it.
 */
public interface UsbOtaCallback {
    void start();

    void cancel();

    void resume();

    void release();
}
