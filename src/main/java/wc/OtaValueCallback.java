package wc;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;
import com.telrizo.controlmoduel.ota.ui.LinkedUpgradeActivity;

/**
 * Upgrade view model observer of LinkedUpgradeActivity, by its slot in UpgradeViewModel.observe.
 * Kind 0: upgrade state; 1: the GAIA link's state, which is only logged.
 */
public final class OtaValueCallback implements Observer<Object> {
    public final LinkedUpgradeActivity activity;
    public final int kind;

    public OtaValueCallback(LinkedUpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) return;
        if (kind == 0) {
            activity.onUpgradeStateChanged((UpgradeState) value);
        } else {
            Log.d("LinkedUpgrade", "link: " + value);
        }
    }
}
