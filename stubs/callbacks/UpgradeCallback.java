// Stand-in for the GAIA upgrade library's subscriber (not served by any registry), as the app's
// upgrade data types carry it: upgrade progress, errors and state changes.
package callbacks;

import app.upgrade.SetAvailability;
import app.upgrade.UpgradeProgress;
import mc.ResultSink;

public interface UpgradeCallback {
    void onUpgradeProgress(UpgradeProgress info);

    void onUpgradeError(ResultSink error);

    void onUpgradeStateChanged(SetAvailability availability);
}
