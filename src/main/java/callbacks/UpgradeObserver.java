package callbacks;

import androidx.lifecycle.Observer;

import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;
import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;

/** Upgrade view model observer of EdrUpgradeActivity. Kind 0: state; 1: failure flag; 2: result. */
public final class UpgradeObserver implements Observer<Object> {
    public final EdrUpgradeActivity activity;
    public final int kind;

    public UpgradeObserver(EdrUpgradeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) return;
        switch (kind) {
            case 0:
                EdrUpgradeActivity.onUpgradeStateChanged(activity, (UpgradeState) value);
                break;
            case 1:
                EdrUpgradeActivity.onUpgradeFailed(activity, (Boolean) value);
                break;
            default:
                EdrUpgradeActivity.onUpgradeResult(activity, (Boolean) value);
                break;
        }
    }
}
