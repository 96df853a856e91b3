package otacontrol;

import android.content.DialogInterface;

import com.telrizo.controlmoduel.model.btr11.ui.Btr11Activity;

/** Kind 0: the OTA dialog closed, so no upload is running any more. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Btr11Activity activity;

    public DialogDismissListener(int kind, Btr11Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.uploading = false;
    }
}
