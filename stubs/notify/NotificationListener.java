// Stand-in for the BES OTA SDK's upgrade status listener (the SDK is not served): start, progress,
// reset, success, error and notify events of one firmware upgrade.
package notify;

import bluetooth.events.OtaError;

public interface NotificationListener {
    void onStart();

    void onProgress(float progress, int total);

    void onReset();

    void onUpgradeSuccess();

    void onUpgradeError(OtaError error);

    void onNotify(String message, boolean flag);
}
