package actions;

import android.content.Intent;
import android.view.View;

import com.telrizo.controlmoduel.base.activity.QccUsbUpgradeActivity;
import com.telrizo.controlmoduel.model.fp3.activity.FP3OtaUpgradeActivity;

/** Confirm of the FP3 upgrade dialog (kind 12): the USB upgrade screen fetches that version. */
public class VersionClickListener implements View.OnClickListener {
    public final FP3OtaUpgradeActivity activity;
    public final int kind;
    public final String version;

    public VersionClickListener(FP3OtaUpgradeActivity activity, int kind, String version) {
        this.activity = activity;
        this.kind = kind;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        Intent intent = new Intent(activity, QccUsbUpgradeActivity.class);
        intent.putExtra("upgrade_mode", 0);
        intent.putExtra("newVersion", version);
        activity.startActivity(intent);
    }
}
