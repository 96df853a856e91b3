package callbacks;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;

/**
 * Upgrade view model observer of EdrUpgradeActivity, by its slot in UpgradeViewModel.observe.
 * Kind 0: upload progress (Double); 1: upgrade complete (Boolean); 2: request failure (Boolean).
 */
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
                EdrUpgradeActivity.onUpgradeProgress(activity, (Double) value);
                break;
            case 1:
                EdrUpgradeActivity.onUpgradeResult(activity, (Boolean) value);
                break;
            default:
                EdrUpgradeActivity.onUpgradeFailed(activity, (Boolean) value);
                break;
        }
    }
}
