/*
 * Settings screen opened from Btr3kActivity, offering rename, restore to factory, shut down and
 * clear pairing. Each row opens a confirmation dialog that is built on first use. One click
 * listener serves the rows and the confirm and cancel buttons of every dialog, and it tells the
 * dialogs apart by which one is showing. Confirm sends a command code and payload through
 * Btr3kMoreModel. Restore sets result 13 before finishing, which Btr3kActivity uses to close
 * itself; clear pairing finishes without a result, and shut down keeps the screen open.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.helper.ToastHelper;
import com.telrizo.controlmoduel.model.btr3kcontrol.model.Btr3kMoreModel;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;

import com.telrizo.controlmoduel.views.CommonDialog;

import java.nio.charset.StandardCharsets;

public class Btr3kMoreActivity extends ServiceActivity {

    /**
     * Read from the "info" preferences on each onCreate; because it is static, all instances share
     * the last value read.
     */
    public static String version;
    public CommonDialog restoreDialog, closeDeviceDialog, clearPairingDialog, renameDialog;
    public Btr3kMoreModel controller;
    /**
     * A listener with empty callbacks, so the model's query events cause no UI change here.
     */
    public Btr3kMoreCallback callback = new Btr3kMoreCallback();
    /**
     * Passed in by Btr3kActivity under the "deviceName" extra and may be null. It is compared with
     * the typed name so that an unchanged name is not sent.
     */
    public String deviceName;

    @Override
    public final int getDeviceId() {
        return 5;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btr3k_more);
        deviceName = getIntent().getStringExtra("deviceName");
        // The default is an empty string, so the checks below see "" when no version was saved.
        version = getSharedPreferences("info", Context.MODE_PRIVATE).getString("version", "");
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.settingmenu_setting);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        RelativeLayout rename_layout = findViewById(R.id.rl_btr3k_rename);
        rename_layout.setOnClickListener(clickListener);
        // Rename is hidden when the stored version parses to 1.0 or lower. An empty version (none
        // arrived yet) keeps the row visible.
        if (!version.isEmpty() && Float.valueOf(version) <= 1.0f) {
            rename_layout.setVisibility(View.GONE);
        }
        TextView versionText = findViewById(R.id.tv_version);
        versionText.setText(version);
        RelativeLayout restore_factory_layout = findViewById(R.id.rl_btr3k_restore);
        restore_factory_layout.setOnClickListener(clickListener);
        RelativeLayout close_device = findViewById(R.id.rl_btr3k_close_device);
        close_device.setOnClickListener(clickListener);
        RelativeLayout clearPair = findViewById(R.id.rl_clearPairing);
        clearPair.setOnClickListener(clickListener);
        // Model through which the confirm branches send command codes, using the inherited
        // connectionManager.
        controller = new Btr3kMoreModel(callback, connectionManager);
    }

    @Override
    public final void onServiceMessage(Message msg) {
        // Only 262146 and 1 are handled; other codes, including command replies, are ignored here.
        switch (msg.what) {
            case 262146:
                //蓝牙已经断开
                ToastHelper.getInstance().showShortToast(getString(R.string.fiio_q5_disconnect));
                // Waits two seconds so the toast can be read, then posts message 1, which this
                // method handles by finishing the screen.
                messageHandler.sendEmptyMessageDelayed(1, 2000);
                break;
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * The dialogs register this same listener for btn_cancel and btn_confirm, so their button
     * clicks arrive here along with the row clicks.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_btr3k_restore) {
                // Built once and reused on later taps; the title of the shared default layout is
                // set to the restore prompt after a text substitution.
                if (restoreDialog == null) {
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder<>(Btr3kMoreActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.addClickListener(R.id.btn_cancel, clickListener);
                    builder.addClickListener(R.id.btn_confirm, clickListener);
                    builder.setGravity(Gravity.CENTER);
                    restoreDialog = builder.build();
                    TextView tvRestoreTitle = (TextView) restoreDialog.getView(R.id.tv_title);
                    tvRestoreTitle.setText(getString(R.string.eh3_restore_setting_sure).replace("EH3", "BTR3K"));
                }
                restoreDialog.show();
            } else if (v.getId() == R.id.rl_btr3k_close_device) {
                if (closeDeviceDialog == null) {
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder<>(Btr3kMoreActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.addClickListener(R.id.btn_cancel, clickListener);
                    builder.addClickListener(R.id.btn_confirm, clickListener);
                    builder.setGravity(Gravity.CENTER);
                    closeDeviceDialog = builder.build();
                    TextView tvCloseDeviceTitle = (TextView) closeDeviceDialog.getView(R.id.tv_title);
                    // The title is the shut-down string with a question mark added; clear pairing
                    // below does the same.
                    tvCloseDeviceTitle.setText(getString(R.string.btr5_shut_down_device) + "?");
                }
                closeDeviceDialog.show();
            } else if (v.getId() == R.id.rl_clearPairing) {
                if (clearPairingDialog == null) {
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder<>(Btr3kMoreActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.addClickListener(R.id.btn_cancel, clickListener);
                    builder.addClickListener(R.id.btn_confirm, clickListener);
                    builder.setGravity(Gravity.CENTER);
                    clearPairingDialog = builder.build();
                    TextView tvClearPairingTitle = (TextView) clearPairingDialog.getView(R.id.tv_title);
                    tvClearPairingTitle.setText(getString(R.string.clear_pairing) + "?");
                }
                clearPairingDialog.show();
            } else if (v.getId() == R.id.btn_confirm) {
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    // Command 1028 with an empty payload; result 13 then tells Btr3kActivity to
                    // release its EQ fragment and finish as well.
                    controller.sendCommand(1028, new byte[]{});
                    Btr3kMoreActivity.this.setResult(13);
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                    Btr3kMoreActivity.this.finish();
                } else if (closeDeviceDialog != null && closeDeviceDialog.isShowing()) {
                    // Command 1061 with an empty payload; the screen stays open after the dialog
                    // closes.
                    controller.sendCommand(1061, new byte[]{});
                    if (closeDeviceDialog != null) {
                        closeDeviceDialog.cancel();
                    }
                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    // Command 1091 with an empty payload; this screen finishes but sets no result,
                    // so Btr3kActivity stays open.
                    controller.sendCommand(1091, new byte[]{});
                    if (clearPairingDialog != null) {
                        clearPairingDialog.cancel();
                    }
                    Btr3kMoreActivity.this.finish();
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    EditText et_name = renameDialog.findViewById(R.id.et_bt_rename);
                    String eName = et_name.getText().toString();
                    // An empty or unchanged name sends nothing and only closes the dialog below.
                    if (!eName.isEmpty() && !eName.equals(deviceName)) {
                        boolean isSuccess = true;
                        // Name is framed as 0xFF, length, UTF-8 bytes, 0xFF; at most 30 bytes
                        byte[] nameBytes = et_name.getText().toString().getBytes(StandardCharsets.UTF_8);
                        byte[] data = new byte[nameBytes.length + 3];
                        // The limit counts UTF-8 bytes, not characters, so ten three-byte
                        // characters already fill it. For example, "Abc" gives 3 bytes and the
                        // 6-byte frame -1, 3, 'A', 'b', 'c', -1, where -1 is 0xFF as a signed
                        // byte.
                        if (nameBytes.length > 30) {
                            isSuccess = false;
                        } else {
                            data[0] = -1;
                            data[1] = (byte) nameBytes.length;
                            data[data.length - 1] = -1;
                            for (int index = 2; index < data.length - 1; index++) {
                                data[index] = nameBytes[index - 2];
                            }
                            controller.sendCommand(1094, data);
                        }
                        // A name that is too long shows the failure toast and returns before the
                        // dialog is closed, so the user can edit it.
                        if (!isSuccess) {
                            ToastHelper.getInstance().showShortToast(R.string.rename_failure);
                            return;
                        }
                    }
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        // Setting it to null makes the next rename tap build a new dialog, while
                        // the other three dialogs are reused.
                        renameDialog = null;
                    }
                }
            } else if (v.getId() == R.id.btn_cancel) {
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                } else if (closeDeviceDialog != null && closeDeviceDialog.isShowing()) {
                    if (closeDeviceDialog != null) {
                        closeDeviceDialog.cancel();
                    }
                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    if (clearPairingDialog != null) {
                        clearPairingDialog.cancel();
                    }
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        renameDialog = null;
                    }
                }
            } else if (v.getId() == R.id.rl_btr3k_rename) {
                // Built again on each opening because it is set to null when closed; the field is
                // filled with deviceName only when one was passed in.
                if (renameDialog == null) {
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder<>(Btr3kMoreActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.dialog_rename);
                    builder.cancelable = true;
                    builder.addClickListener(R.id.btn_cancel, clickListener);
                    builder.addClickListener(R.id.btn_confirm, clickListener);
                    builder.setGravity(Gravity.CENTER);
                    renameDialog = builder.build();
                    if (deviceName != null) {
                        builder.setText(R.id.et_bt_rename, deviceName);
                    }
                }
                renameDialog.show();
            }
        }
    };
}
