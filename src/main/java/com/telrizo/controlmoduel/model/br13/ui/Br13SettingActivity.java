/*
 * Shows the BR13 settings screen as a four-row list whose taps open a rename dialog, the OTA
 * upgrade screen, a clear-pairing confirmation or a restore-settings confirmation. onCreate reads
 * the device name and firmware version from the launching intent and builds the BLE command sender
 * around protocolListener and two handlers. All three dialogs share one click listener. It works
 * out which dialog was pressed by checking which one is showing, sends the matching BLE command,
 * and then sets a result code and finishes or just closes the dialog.
 */
package com.telrizo.controlmoduel.model.br13.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleUpgradeActivity;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import java.nio.charset.StandardCharsets;

import adapter.SettingAdapter;
import com.telrizo.controlmoduel.views.CommonDialog;
import texts.DialogTextUtils;
import navigation.NavBackListener;
import manager.DeviceManager;
import z3.BleCommandSender;

public class Br13SettingActivity extends BleUpgradeActivity {
    public CommonDialog renameDialog;
    public CommonDialog clearPairingDialog;
    public CommonDialog restoreDialog;
    public BleCommandSender commandSender;
    /**
     * Created on the thread that constructs the activity, so it binds to that thread's looper,
     * while mainHandler binds to the main looper explicitly; both go to the command sender.
     */
    public final Handler handler = new Handler();
    public final Handler mainHandler = new Handler(android.os.Looper.getMainLooper());
    /**
     * Read from the launching intent in onCreate and may be null when the extra is missing, which
     * the rename dialog checks before prefilling.
     */
    public String deviceName;
    public String version;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish so the closing screen slides out to the right instead of using
        // the default transition.
        overridePendingTransition(0, R.anim.push_right_out);
    }

    @Override
    public final void onConnected() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceName = getIntent().getStringExtra("deviceName");
        version = getIntent().getStringExtra("version");
        // protocolListener is a field initialised with the instance, before onCreate runs, so it
        // is already non-null here even though it is declared further down.
        commandSender = new BleCommandSender(protocolListener, handler, mainHandler);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        TextView tvToolbar = findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getString(R.string.settingmenu_setting));
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavBackListener(this));

        // The order of these titles fixes the positions the click listener matches on: 0 rename, 1
        // OTA, 2 clear pairing, 3 restore.
        String[] arrays={getString(R.string.bt_rename),getString(R.string.ota_title),
                getString(R.string.clear_pairing),getString(R.string.eh3_restore_setting)};
        RecyclerView rvSettingList = findViewById(R.id.rv_setting_list);
        rvSettingList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        SettingAdapter settingAdapter = new SettingAdapter(arrays);
        settingAdapter.onItemClickListener = onItemClickListener;
        rvSettingList.setAdapter(settingAdapter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    public final SettingAdapter.OnItemClickListener onItemClickListener = new SettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (position == 0) {
                // Unlike the other two dialogs, this one is set back to null whenever it closes,
                // so it is rebuilt on each tap and picks up the current deviceName.
                if (renameDialog == null) {
                    CommonDialog.CommonDialogBuilder<EditText> builder = new CommonDialog.CommonDialogBuilder<>(Br13SettingActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.dialog_rename);
                    builder.cancelable = true;
                    builder.setOnClickListener(R.id.btn_cancel, onDialogClickListener);
                    builder.setOnClickListener(R.id.btn_confirm, onDialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    renameDialog = builder.build();
                    if(deviceName!=null){
                        builder.setText(R.id.et_bt_rename,deviceName);
                    }
                }
                renameDialog.show();
            } else if (position == 2) {
                if (clearPairingDialog == null) {
                    CommonDialog.CommonDialogBuilder<TextView> builder = new CommonDialog.CommonDialogBuilder<>(Br13SettingActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.setOnClickListener(R.id.btn_cancel, onDialogClickListener);
                    builder.setOnClickListener(R.id.btn_confirm, onDialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    clearPairingDialog = builder.build();
                    TextView tvTitle= (TextView) clearPairingDialog.getView(R.id.tv_title);
                    DialogTextUtils.setTextWithSuffix(Br13SettingActivity.this.getString(R.string.clear_pairing), "?", tvTitle);
                }
                clearPairingDialog.show();
            } else if (position == 3) {
                if (restoreDialog == null) {
                    CommonDialog.CommonDialogBuilder<TextView> builder = new CommonDialog.CommonDialogBuilder<>(Br13SettingActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.setOnClickListener(R.id.btn_cancel, onDialogClickListener);
                    builder.setOnClickListener(R.id.btn_confirm, onDialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    restoreDialog = builder.build();
                    TextView tvTitle = (TextView) restoreDialog.getView(R.id.tv_title);
                    // The shared restore prompt names another model, so that model name is
                    // replaced before display; a string without that text is shown unchanged.
                    String ss = getString(R.string.eh3_restore_setting_sure).replace("EH3", "BR13");
                    tvTitle.setText(ss);
                }
                restoreDialog.show();
            }else if(position==1){
                Intent intent;
                intent = new Intent(Br13SettingActivity.this, OtaUpgradeActivity.class);
                // 25 is the same product code that getProductId returns, and the current firmware
                // version travels with it; the result of request 153 is only forwarded to the
                // superclass.
                intent.putExtra("deviceType", 25);
                intent.putExtra("version",version);
                startActivityForResult(intent, 153);
                overridePendingTransition(R.anim.push_right_in, 0);
            }
        }
    };
    /**
     * Shared by the confirm and cancel buttons of all three dialogs. Because the button ids are
     * the same in each layout, the dialog is told apart by which one is showing, tested in the
     * order restore, clear pairing, rename. A tap while none of them is showing does nothing.
     */
    public final View.OnClickListener onDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_confirm) {
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    // restore settings
                    commandSender.sendCommand(2, new byte[0]);
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                    setResult(4104);
                    finish();
                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    // clear pairing
                    commandSender.sendCommand(3, new byte[0]);
                    if (clearPairingDialog != null) {
                        clearPairingDialog.cancel();
                    }
                    finish();
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    EditText etRename= (EditText)renameDialog.findViewById(R.id.et_bt_rename);
                    String mrename=etRename.getText().toString();
                    // An empty name, or one equal to the current deviceName, sends nothing and
                    // only closes the dialog.
                    if (!mrename.isEmpty() && !mrename.equals(deviceName)) {
                        byte[] nameBytes = etRename.getText().toString().getBytes(StandardCharsets.UTF_8);
                        boolean sent = false;
                        // the device name may take at most 26 UTF-8 bytes
                        if (nameBytes.length <= 26) {
                            commandSender.sendCommand(5, nameBytes);
                            sent = true;
                        }
                        if (!sent) {
                            DeviceManager.getInstance().showToast(R.string.rename_failure);
                            // Returns before the dialog is closed, so it stays open with the
                            // rejected text for the user to shorten.
                            return;
                        }
                        // 4103 marks a rename for the caller; unlike restore and clear pairing,
                        // this screen stays open.
                        setResult(4103);
                    }
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        renameDialog = null;
                    }
                }
            } else if (v.getId() == R.id.btn_cancel) {
                // Cancel only closes the showing dialog; the restore and clear-pairing dialogs are
                // kept for reuse, while the rename dialog is discarded.
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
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
            }
        }
    };
    public final Br13ProtocolListener protocolListener = new Br13ProtocolListener();
    @Override
    public final int getProductId() {
        return 25;
    }


    public final void onDeviceNameChanged(String deviceName) {

    }

    @Override
    public final int getLayoutResId() {
        // onCreate looks up tb_toolbar, tv_toolbar and rv_setting_list, so this layout must
        // contain those ids.
        return R.layout.activity_utws_setting;
    }

}
