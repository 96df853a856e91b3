package ac;

import android.view.View;

import com.telrizo.controlmoduel.ota.ui.LinkedUpgradeActivity;

/** Buttons of LinkedUpgradeActivity's dialogs, by kind: 1 closes the new-firmware dialog. */
public final class ActivityClickListener implements View.OnClickListener {
    private final int kind;
    private final LinkedUpgradeActivity activity;

    public ActivityClickListener(int kind, LinkedUpgradeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            activity.confirmDialog.dismiss();
        }
    }
}
