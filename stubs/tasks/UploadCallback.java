// Stand-in for the Qualcomm GAIA upgrade library (not served by any registry)'s upload callback (kind 12): once the request's data is sent, the manager may
// send the next one.
package tasks;

import app.player.watch.UpgradeManager;
import upgrade.UploadRequest;

public final class UploadCallback {
    public final UpgradeManager manager;
    public final int kind;
    public final UploadRequest request;

    public UploadCallback(UpgradeManager manager, int kind, UploadRequest request) {
        this.manager = manager;
        this.kind = kind;
        this.request = request;
    }

    public void onSent() {
        manager.restartUploads();
    }
}
