package otacontrol;

import android.view.View;

import com.telrizo.controlmoduel.model.btr11.ui.Btr11Activity;

/**
 * Clicks that open or close the BTR11 dialogs. Kind 0: pick a firmware file with the system
 * picker; 1: upload the chosen file; 3: cancel the running upload.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Btr11Activity activity;
    public final int kind;

    public DialogClickListener(Btr11Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.filePickerLauncher.launch("*/*");
                break;
            case 1:
                if (activity.localFileUri != null || !activity.localFilePath.isEmpty()) activity.startUpload();
                break;
            case 3:
                activity.otaManager.cancel();
                if (activity.otaDialog != null) activity.otaDialog.dismiss();
                break;
        }
    }
}
