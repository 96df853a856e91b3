package observer;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.fd17.activity.FD17Activity;
import com.telrizo.controlmoduel.model.fd17.activity.FD17OtaUpgradeActivity;

/**
 * FD17 screen updates: kind 0 a new firmware version (the upgrade dialog asks for it), kind 1
 * upgrade progress (percent), kind 2 the connection (the screen closes once it is lost).
 */
public class Fd17Observer implements Observer<Object> {
    public final FD17Activity activity;
    public final int kind;

    public Fd17Observer(FD17Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0 && value instanceof String) {
            FD17OtaUpgradeActivity.showUpgradeDialog(activity, 1, (String) value, "");
        } else if (kind == 1 && value instanceof Float) {
            activity.updateUpgradeProgress((Float) value);
        } else if (kind == 2 && Boolean.FALSE.equals(value)) {
            activity.finish();
        }
    }
}
