package app.ota.bes;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The BES driver's main-thread handlers. Kind 0 is the progress watchdog: message 1 (no progress
 * report for 15 s) fails the download. Kind 1 takes the programmer replies the USB input thread
 * posts; a reply carrying an error text fails the download, the others are logged.
 */
public final class OtaHandler extends Handler {
    /** Final driver state for a failed download (OtaWorkerThread waits for 24, 25, 27 or 28). */
    public static final int STATE_FAILED = 27;
    /** "Other causes lead to failure". */
    public static final int RESULT_OTHER = 8;

    public final BesOtaDriver driver;
    public final int kind;

    public OtaHandler(BesOtaDriver driver, Looper looper, int kind) {
        super(looper);
        this.driver = driver;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 0) {
            if (msg.what == 1) {
                driver.log("progress timeout");
                driver.result = RESULT_OTHER;
                driver.notifyState(STATE_FAILED);
            }
            return;
        }
        if (msg.obj instanceof String) {
            driver.log("programmer reply " + msg.what + ": " + msg.obj);
            driver.result = RESULT_OTHER;
            driver.notifyState(STATE_FAILED);
        } else {
            driver.log("programmer reply " + msg.what + (msg.obj == null ? "" : " " + msg.obj));
        }
    }
}
