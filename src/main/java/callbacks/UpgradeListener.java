package callbacks;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;

/** Upgrade view model observer of EdrUpgradeActivity. Kind 0: upload progress; 1: status text. */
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
            EdrUpgradeActivity.onUpgradeProgress(activity, ((Number) value).doubleValue());
        } else {
            EdrUpgradeActivity.postStatusText(activity, String.valueOf(value));
        }
    }
}
