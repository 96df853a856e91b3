package cancel;

import android.view.View;

import com.telrizo.controlmoduel.model.bt11pro.activity.AirLinkOtaUpgradeActivity;

/** Kind 8: the cancel button of the BT11 Pro firmware dialog closes it. */
public final class CancelClickAction implements View.OnClickListener {
    public final int kind;
    public final AirLinkOtaUpgradeActivity activity;

    public CancelClickAction(int kind, AirLinkOtaUpgradeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.cancel();
    }
}
