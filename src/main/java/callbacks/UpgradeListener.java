package callbacks;

import androidx.lifecycle.Observer;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;
import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;

import log.LogUtil;

/**
 * Upgrade view model observer of EdrUpgradeActivity, by its slot in UpgradeViewModel.observe.
 * Kind 0: upgrade state; 1: the GAIA link's state, which is only logged.
 */
public final class UpgradeListener implements Observer<Object> {
    public final EdrUpgradeActivity activity;
    public final int kind;

    public UpgradeListener(EdrUpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) return;
        if (kind == 0) {
            EdrUpgradeActivity.onUpgradeStateChanged(activity, (UpgradeState) value);
        } else {
            LogUtil.d(activity, "[upgrade] link: " + value);
        }
    }
}
