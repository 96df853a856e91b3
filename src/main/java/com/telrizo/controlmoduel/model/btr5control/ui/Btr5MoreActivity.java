/*
 * Settings screen opened from Btr5Activity with request 12. Four rows (restore, close device,
 * clear pairing and rename) each open a confirm dialog that is built on first tap and then reused.
 * Every row and every dialog button share clickListener, which tells the dialogs apart by which
 * one is showing. Confirming sends a command through Btr5MoreModel, and the restore and rename
 * paths set result codes 13 and 14 for Btr5Activity to act on. Only service codes 1 and 262146 are
 * handled, as in Btr5Activity.
 */
package com.telrizo.controlmoduel.model.btr5control.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.btr5control.model.Btr5MoreModel;

import java.nio.charset.StandardCharsets;

import texts.DialogTextUtils;
import com.telrizo.controlmoduel.views.CommonDialog;
import manager.DeviceManager;

public class Btr5MoreActivity extends ServiceActivity {

    public Btr5MoreModel presenter;
    public CommonDialog restoreDialog;
    public CommonDialog closeDeviceDialog;
    public CommonDialog renameDialog;
    public CommonDialog clearPairingDialog;
    /**
     * Its listener methods are empty, so the model's query start and end notifications change
     * nothing here.
     */
    public Btr5MoreCallback callback = new Btr5MoreCallback();

    /**
     * Read once from the deviceName extra and never updated after a rename. It seeds the rename
     * field and decides whether a typed name counts as unchanged.
     */
    public String deviceName;

    @Override
    public final int getDeviceId() {
        return 4;
    }

    @Override
    public final void onServiceMessage(Message msg) {
        switch (msg.what) {
            case 1:
            {
                finish();
            }
            break;
            case 262146:

            {
                DeviceManager.getInstance().showToast(getString(R.string.fiio_q5_disconnect));
                // Queues message 1 after 2000 ms, the code that the case 1 branch answers with
                // finish().
                messageHandler.sendEmptyMessageDelayed(1,2000);
            }
            break;
        }
    }

    /**
     * Firmware version from the version extra, or 0 when the extra is absent.
     */
    public float version = 0f;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btr5_more);
        deviceName = getIntent().getStringExtra("deviceName");
        version = getIntent().getFloatExtra("version", 0);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.settingmenu_setting);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());


        // clickListener is a field initializer, so it is already set when these rows are wired,
        // even though it is declared below onCreate.
        RelativeLayout restoreBtn = findViewById(R.id.rl_btr5_restore);
        restoreBtn.setOnClickListener(clickListener);

        RelativeLayout rlRecovery = findViewById(R.id.rl_btr5_rename);
        rlRecovery.setOnClickListener(clickListener);

        RelativeLayout rlClearPairing = findViewById(R.id.rl_btr5_clear_paring);
        rlClearPairing.setOnClickListener(clickListener);

        // At 1.6 or below, including the default 0, rename and clear pairing are hidden, and only
        // restore and close device remain.
        if (version<=1.6f){
            rlRecovery.setVisibility(View.GONE);
            rlClearPairing.setVisibility(View.GONE);
        }
        RelativeLayout closeDeviceBtn = findViewById(R.id.rl_btr5_close_device);
        closeDeviceBtn.setOnClickListener(clickListener);


        presenter = new Btr5MoreModel(callback, connectionManager);
    }

    /**
     * Handles the four rows and the shared cancel and confirm buttons of all four dialogs.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_btr5_restore) {//恢复出厂设置
                if (restoreDialog == null) {
                    CommonDialog.DialogBuilder buider = new CommonDialog.DialogBuilder(Btr5MoreActivity.this);
                    buider.setTheme(R.style.default_dialog_theme);
                    buider.setLayout(R.layout.common_default_layout);
                    buider.cancelable = true;
                    buider.setOnClickListener(R.id.btn_cancel, clickListener);
                    buider.setOnClickListener(R.id.btn_confirm, clickListener);
                    buider.setGravity(Gravity.CENTER);
                    // Once built, the dialog title gets the restore prompt text with EH3 replaced
                    // by BTR5.
                    restoreDialog = buider.build();
                    ((TextView)restoreDialog.getView(R.id.tv_title)).setText(getString(R.string.eh3_restore_setting_sure).replace("EH3", "BTR5"));
                }
                restoreDialog.show();
            }else if (v.getId() == R.id.rl_btr5_close_device) {//关闭设备
                if (closeDeviceDialog == null) {
                    CommonDialog.DialogBuilder buider = new CommonDialog.DialogBuilder(Btr5MoreActivity.this);
                    buider.setTheme(R.style.default_dialog_theme);
                    buider.setLayout(R.layout.common_default_layout);
                    buider.cancelable = true;
                    buider.setOnClickListener(R.id.btn_cancel, clickListener);
                    buider.setOnClickListener(R.id.btn_confirm, clickListener);
                    buider.setGravity(Gravity.CENTER);
                    closeDeviceDialog = buider.build();

                    TextView tvTitle = (TextView) closeDeviceDialog.getView(R.id.tv_title);
                    DialogTextUtils.setText(getString(R.string.btr5_shut_down_device), "?", tvTitle);
                }
                closeDeviceDialog.show();
            }else if (v.getId() == R.id.rl_btr5_clear_paring) {//清除配对
                if (clearPairingDialog == null) {
                    CommonDialog.DialogBuilder buider = new CommonDialog.DialogBuilder(Btr5MoreActivity.this);
                    buider.setTheme(R.style.default_dialog_theme);
                    buider.setLayout(R.layout.common_default_layout);
                    buider.cancelable = true;
                    buider.setOnClickListener(R.id.btn_cancel, clickListener);
                    buider.setOnClickListener(R.id.btn_confirm, clickListener);
                    buider.setGravity(Gravity.CENTER);
                    clearPairingDialog = buider.build();

                    TextView tvTitle = (TextView) clearPairingDialog.getView(R.id.tv_title);
                    DialogTextUtils.setText(getString(R.string.clear_pairing),"?",tvTitle);
                }
                clearPairingDialog.show();
            }else if (v.getId() == R.id.rl_btr5_rename) {//重命名
                if (renameDialog == null) {
                    CommonDialog.DialogBuilder buider = new CommonDialog.DialogBuilder(Btr5MoreActivity.this);
                    buider.setTheme(R.style.default_dialog_theme);
                    buider.setLayout(R.layout.dialog_rename);
                    buider.cancelable = true;
                    buider.setOnClickListener(R.id.btn_cancel, clickListener);
                    buider.setOnClickListener(R.id.btn_confirm, clickListener);
                    buider.setGravity(Gravity.CENTER);
                    renameDialog = buider.build();
                    if (deviceName != null) {
                        buider.setText(R.id.et_bt_rename, deviceName);
                    }
                }
                renameDialog.show();
            } else if (v.getId() == R.id.btn_cancel) {//取消dialog
                // The dialogs are checked in a fixed order (restore, close device, rename, clear
                // pairing), and only the first one showing is cancelled.
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                } else if (closeDeviceDialog != null && closeDeviceDialog.isShowing()) {
                    if (closeDeviceDialog != null) {
                        closeDeviceDialog.cancel();
                    }
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    if (renameDialog != null) {
                        renameDialog.cancel();
                    }
                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    if (clearPairingDialog != null) {
                        clearPairingDialog.cancel();
                    }
                }

            } else if (v.getId() == R.id.btn_confirm) {//确认dialog
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    // Command 1028 goes out with an empty payload. Result 13 makes Btr5Activity
                    // release its EQ page and finish as well.
                    presenter.sendCommand(1028, new byte[]{});
                    setResult(13);
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                    finish();
                } else if (closeDeviceDialog != null && closeDeviceDialog.isShowing()) {
                    //关闭蓝牙设备
                    presenter.sendCommand(1061, new byte[]{});
                    // The screen stays open after command 1061.
                    if (closeDeviceDialog != null) {
                        closeDeviceDialog.cancel();
                    }
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    EditText etReName = renameDialog.findViewById(R.id.et_bt_rename);
                    String rename = etReName.getText().toString();
                    // An empty name, or one equal to deviceName, sends nothing and sets no result,
                    // but the dialog still closes below.
                    if (!(rename.isEmpty() || rename.equals(deviceName))) {
                        //名称按UTF-8编码，最长30字节，首尾为0xFF，第二字节为长度
                        byte[] nameBytes = etReName.getText().toString().getBytes(StandardCharsets.UTF_8);
                        // The limit counts UTF-8 bytes, not characters: ten three-byte characters
                        // make 30 and pass, while eleven make 33 and fail. For example, abc
                        // becomes FF 03 61 62 63 FF, six bytes in all.
                        boolean temp = nameBytes.length <= 30;
                        if (temp) {
                            byte[] data = new byte[nameBytes.length + 3];
                            data[0] = -1;
                            data[1] = (byte) nameBytes.length;
                            data[data.length - 1] = -1;
                            for (int i = 2; i < data.length - 1; i++) {
                                data[i] = nameBytes[i - 2];
                            }
                            presenter.sendCommand(1084, data);
                        }
                        // When the name is too long, a toast appears and the method returns with
                        // the dialog still open and no result set.
                        if (!temp) {
                            DeviceManager.getInstance().showToast(R.string.rename_failure);
                            return;
                        }
                        // Result 14 reaches Btr5Activity only when this screen later finishes;
                        // that activity then asks the state page for the name again.
                        setResult(14);
                    }
                    if (renameDialog != null) {
                        renameDialog.cancel();
                    }
                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    //发送清除配对信号
                    presenter.sendCommand(1069, new byte[]{});
                    // Unlike close device, clear pairing finishes the screen after command 1069,
                    // without setting a result.
                    if (clearPairingDialog != null) {
                        clearPairingDialog.cancel();
                    }
                    finish();
                }
            }

        }
    };


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
