/*
 * Starts the USB upgrade when the update dialog is confirmed. It cancels the confirm dialog and
 * opens the QCC USB upgrade screen in mode 0, passing the offered version as newVersion.
 */
package r2;

import android.content.Intent;
import android.view.View;

import com.telrizo.controlmoduel.base.activity.QccUsbUpgradeActivity;
import com.telrizo.controlmoduel.model.bt11usb.v_109.activity.Bt11UsbOtaUpgradeActivity;

/** Kind 5: the update dialog's confirm starts the USB upgrade to the offered version. */
public final class DialogConfirmListener implements View.OnClickListener {
    public final Bt11UsbOtaUpgradeActivity activity;
    public final int kind;
    public final String version;

    public DialogConfirmListener(Bt11UsbOtaUpgradeActivity activity, int kind, String version) {
        this.activity = activity;
        this.kind = kind;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the new screen starts; the activity itself is not finished,
        // so it stays below the upgrade screen.
        activity.confirmDialog.cancel();
        Intent intent = new Intent(activity, QccUsbUpgradeActivity.class);
        intent.putExtra("upgrade_mode", 0);
        intent.putExtra("newVersion", version);
        activity.startActivity(intent);
    }
}
