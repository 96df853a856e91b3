package actions;

import android.view.View;

import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;

/** Kind 17: the confirm button of EdrUpgradeActivity's update dialog downloads the new firmware. */
public final class ButtonClickAction implements View.OnClickListener {
    public final int kind;
    public final EdrUpgradeActivity activity;

    public ButtonClickAction(int kind, EdrUpgradeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EdrUpgradeActivity.retryDownload(activity);
    }
}
