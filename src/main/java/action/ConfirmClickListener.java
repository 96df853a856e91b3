package action;

import android.content.Intent;
import android.view.View;

import com.telrizo.controlmoduel.base.activity.QccUsbUpgradeActivity;

import com.telrizo.controlmoduel.model.fd17.activity.FD17OtaUpgradeActivity;

/** Confirm of the FD17 upgrade dialog (kind 7): the USB upgrade screen fetches that version. */
public class ConfirmClickListener implements View.OnClickListener {
    public final FD17OtaUpgradeActivity activity;
    public final int kind;
    public final String version;

    public ConfirmClickListener(FD17OtaUpgradeActivity activity, int kind, String version) {
        this.activity = activity;
        this.kind = kind;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        activity.upgradeDialog.dismiss();
        Intent intent = new Intent(activity, QccUsbUpgradeActivity.class);
        intent.putExtra("upgrade_mode", 0);
        intent.putExtra("newVersion", version);
        activity.startActivity(intent);
    }
}
