// Stand-in for the BES OTA SDK's upgrade status listener (the SDK is not served): start, progress,
// reset, success, error and notify events of one firmware upgrade.
package notify;

import androidx.datastore.preferences.protobuf.i_2;

public interface NotificationListener {
    void onStart();

    void onProgress(float progress, int total);

    void onReset();

    void onUpgradeSuccess();

    void onUpgradeError(i_2 error);

    void onNotify(String message, boolean flag);
}
