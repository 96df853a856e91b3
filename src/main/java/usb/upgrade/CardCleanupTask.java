/*
 * Runnable whose work is fixed by the type chosen at construction, usually to be posted to a
 * handler. Types 0 and 1 both report "failed" with no progress: SerialUpgradeTask posts 1 when the
 * port cannot be opened after two tries and 0 when the start throws. Type 2 reports "installing"
 * at 100 and type 3 reports "success". Types 5 and 6 delete the temporary PCM recording in the
 * cache directory if it exists. Every other type returns without doing anything.
 */
package usb.upgrade;

import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import app.ble.DeviceConnection;
import app.log.Logger2;
import app.util.AppContext;

import java.io.File;
import java.util.Set;


public final class CardCleanupTask implements Runnable {
    public final int type;

    public CardCleanupTask(int i) {
        this.type = i;
    }

    public CardCleanupTask(int i, Object obj) {
        this.type = i;
    }

    public CardCleanupTask(DeviceConnection deviceConnection, BluetoothGattDescriptor descriptor, byte[] data, int i) {
        this.type = 4;
    }

    public CardCleanupTask(Object taskRegistry, Set set) {
        this.type = 7;
    }

    public CardCleanupTask(Object mediaSession, int i) {
        this.type = 9;
    }

    public CardCleanupTask(Object mediaSession, boolean flag) {
        this.type = 8;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SerialUpgrader.report("failed", (Float) null);
                return;
            case 1:
                SerialUpgrader.report("failed", (Float) null);
                return;
            case 2:
                SerialUpgrader.report("installing", Float.valueOf(100.0f));
                return;
            case 3:
                SerialUpgrader.report("success", (Float) null);
                return;
            case 4:
                break;
            case 5: {
                // With no application context set there is no cache directory to look in, so the
                // cleanup is skipped instead of failing.
                Context context = AppContext.context;
                if (context == null) {
                    break;
                }
                File file = new File(context.getCacheDir(), "temp_card_record_audio.pcm");
                if (file.exists()) {
                    // The log records whether delete() returned true. A file that exists but
                    // cannot be deleted is only logged and is not retried.
                    Logger2.info("CardRecordModelImpl", "cleanTempFile result " + file.delete());
                }
                break;
            }
            // Does the same cleanup as type 5, with the null check turned around.
            case 6: {
                Context context = AppContext.context;
                if (context != null) {
                    File file = new File(context.getCacheDir(), "temp_card_record_audio.pcm");
                    if (file.exists()) {
                        Logger2.info("CardRecordModelImpl", "cleanTempFile result " + file.delete());
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    private final void reportFailed() {
    }

    private final void reportPortMissing() {
    }

    private final void reportInstalling() {
    }

    private final void reportSuccess() {
    }

    private final void cleanTempFile() {
    }
}
