/*
 * Restore-settings screen for device id 19. It keeps Utws5SettingActivity's behaviour and replaces
 * only how the restore confirmation dialog is made.
 */
package com.telrizo.controlmoduel.model.fw5.ui;

import android.view.Gravity;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.utws5Control.ui.Utws5SettingActivity;

import com.telrizo.controlmoduel.views.CommonDialog;

public class Fw5SettingActivity extends Utws5SettingActivity {

    @Override
    public final int getDeviceId() {
        return 19;
    }


    @Override
    public final void showRestoreDialog() {
        // The dialog is built once and reused on later calls, with its title taken from the EH3
        // string where "EH3" is replaced by "FW5". Both buttons share dialogClickListener.
        if (restoreDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            builder.setStyle(R.style.default_dialog_theme);
            builder.setLayout(R.layout.common_default_layout);
            builder.cancelable = true;
            builder.setOnClickListener(R.id.btn_cancel, dialogClickListener);
            builder.setOnClickListener(R.id.btn_confirm, dialogClickListener);
            builder.setGravity(Gravity.CENTER);
            restoreDialog = builder.build();
            TextView tvTitle = (TextView) restoreDialog.getView(R.id.tv_title);
            tvTitle.setText(getString(R.string.eh3_restore_setting_sure).replace("EH3", "FW5"));
        }
        restoreDialog.show();
    }

}
