/*
 * Shows a settings list for the same device and turns list taps into dialogs, an OTA screen, or
 * commands sent through SettingController. onCreate reads the device name, device and version
 * extras, fills the list from menuItems, and builds the controller. List taps go to
 * itemClickListener, which builds one of three CommonDialogs on first use. All three dialogs share
 * dialogClickListener, which finds the open dialog by checking each in turn; on confirm it sends a
 * command, may set a result, and finishes the activity. A disconnect message closes the screen
 * unless the inherited started flag is set.
 */
package com.telrizo.controlmoduel.model.k7.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import java.nio.charset.StandardCharsets;

import adapter.SettingAdapter;
import controller.SettingController;
import com.telrizo.controlmoduel.views.CommonDialog;
import manager.DeviceManager;
import texts.DialogTextUtils;

public class K7SettingActivity extends EdrUpgradeActivity {
    public static final int DEFAULT_MODE = 0;
    public SettingController settingController;
    public String deviceName;
    public String version;
    public CommonDialog restoreDialog;
    public CommonDialog clearPairingDialog;
    public CommonDialog renameDialog;
    public String[] menuItems;


    @Override
    public final void onServiceMessage(Message msg) {
        // device disconnected
        if (msg.what == 262146) {
            // Unlike the control screen, the toast here does not depend on which activity is on
            // top, and finish runs at once with no delay.
            if (!started) {
                DeviceManager.getToastHelper().showToast(getString(R.string.fiio_q5_disconnect));
                finish();
            }
        }
    }

    @Override
    public final int getDeviceId() {
        return 22;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utws_setting);

        // These are the extras K7ControlActivity puts; deviceName and version may be null.
        deviceName = getIntent().getStringExtra("deviceName");
        device = getIntent().getParcelableExtra("device");
        version = getIntent().getStringExtra("version");
        //初始化toolbar
        Toolbar controllerTb = findViewById(R.id.tb_toolbar);
        TextView toolbarTitle = findViewById(R.id.tv_toolbar);
        toolbarTitle.setText(getString(R.string.settingmenu_setting));
        controllerTb.setNavigationIcon(R.drawable.btn_nav_packup);
        controllerTb.setTitle("");
        setSupportActionBar(controllerTb);
        controllerTb.setNavigationOnClickListener(v -> {
            finishWithAnim();
        });

        // The array order defines the click positions: 0 version, 1 rename, 2 OTA, 3 clear
        // pairing, 4 restore. Position 0 has no case in itemClickListener, so tapping it does
        // nothing. The version string is appended directly after its label.
        menuItems = new String[]{getString(R.string.q5s_version) + version, getString(R.string.bt_rename), getString(R.string.ota_title), getString(R.string.clear_pairing), getString(R.string.k7_restore_setting)};
        SettingAdapter settingAdapter = new SettingAdapter(menuItems);
        RecyclerView recyclerView = findViewById(R.id.rv_setting_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(settingAdapter);
        settingAdapter.onItemClickListener = itemClickListener;
        // Built last. settingCallback and dialogClickListener are field initializers, so they are
        // already set before onCreate runs.
        settingController = new SettingController(settingCallback, connectionManager);
    }

    /**
     * Handed to SettingController as its SettingCallback; the class declares no members of its
     * own.
     */
    public final NoOpCallback settingCallback = new NoOpCallback();
    /**
     * One listener serves all three dialogs. It acts on the first one found showing, checked in
     * the order rename, restore, clear pairing.
     */
    public final View.OnClickListener dialogClickListener = v -> {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (renameDialog != null && renameDialog.isShowing()) {
                renameDialog.cancel();
            } else if (restoreDialog != null && restoreDialog.isShowing()) {
                restoreDialog.cancel();
            } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                clearPairingDialog.cancel();
            }
        } else if (id == R.id.btn_confirm) {
            if (renameDialog != null && renameDialog.isShowing()) {
                EditText etBTName = renameDialog.findViewById(R.id.et_bt_rename);
                String oldName = etBTName.getText().toString();
                // An empty name, or one equal to the current deviceName, sends nothing. The dialog
                // still closes and the activity finishes without setting a result.
                if (!oldName.isEmpty() && !oldName.equals(deviceName)) {
                    // frame: 0xFF, name length, UTF-8 name bytes, 0xFF
                    byte[] nameBytes = etBTName.getText().toString().getBytes(StandardCharsets.UTF_8);
                    boolean success = false;
                    // Names longer than 30 UTF-8 bytes are refused with a toast, and the dialog
                    // stays open. Example: the name AB is 2 bytes, giving frame length 5 and the
                    // frame {-1, 2, 'A', 'B', -1}. A 30-byte name gives a 33-byte frame.
                    if (nameBytes.length <= 30) {
                        int frameLength = nameBytes.length + 3;
                        byte[] frame = new byte[frameLength];
                        frame[0] = -1;
                        frame[1] = (byte) nameBytes.length;
                        int lastIndex = frameLength - 1;
                        frame[lastIndex] = -1;
                        // Copies nameBytes into frame[2] through frame[frameLength-2], leaving the
                        // -1 markers at both ends.
                        for (int index = 2; index < lastIndex; index++) {
                            frame[index] = nameBytes[index - 2];
                        }
                        settingController.sendCommand(6145, frame);
                        success = true;
                    }
                    if (!success) {
                        DeviceManager.getToastHelper().showToastRes(R.string.rename_failure);
                        return;
                    } else {
                        // Result 14 goes back to the caller's onActivityResult for request code 1.
                        setResult(14);
                    }
                }
                renameDialog.cancel();
                finish();
            } else if (restoreDialog != null && restoreDialog.isShowing()) {
                // Restore sends command 4355 with an empty payload and reports result 13 before
                // closing.
                settingController.sendCommand(4355, new byte[0]);
                setResult(13);
                restoreDialog.cancel();
                finish();
            } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                // Clear pairing sends command 4356 with no payload and sets no result.
                settingController.sendCommand(4356, new byte[0]);
                clearPairingDialog.cancel();
                finish();
            }
        }
    };
    public final SettingAdapter.OnItemClickListener itemClickListener = new SettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            switch (position) {
                case 1://BT名称
                    // Each dialog is built once and then reused. The deviceName prefill runs only
                    // during that first build.
                    if (renameDialog == null) {
                        CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder<>(K7SettingActivity.this);
                        commonDialogBuilder.setStyle(R.style.default_dialog_theme);
                        commonDialogBuilder.setLayout(R.layout.dialog_rename);
                        commonDialogBuilder.cancelable = true;
                        commonDialogBuilder.addClickListener(R.id.btn_cancel, dialogClickListener);
                        commonDialogBuilder.addClickListener(R.id.btn_confirm, dialogClickListener);
                        commonDialogBuilder.setGravity(Gravity.CENTER);
                        renameDialog = commonDialogBuilder.build();
                        if (deviceName != null) {
                            commonDialogBuilder.setText(R.id.et_bt_rename, deviceName);
                        }
                    }
                    renameDialog.show();
                    break;
                case 2: //ota升级
                    // Opens the OTA screen with request code 153, passing the version and the id
                    // returned by getDeviceId.
                    Intent otaIntent = new Intent(K7SettingActivity.this, OtaUpgradeActivity.class);
                    otaIntent.putExtra("version", version);
                    otaIntent.putExtra("deviceType", getDeviceId());
                    startActivityForResult(otaIntent, 153);
                    overridePendingTransition(R.anim.push_right_in, DEFAULT_MODE);
                    break;
                case 3://清除传统蓝牙配对列表
                    if (clearPairingDialog == null) {
                        CommonDialog.CommonDialogBuilder dialogBuilder = new CommonDialog.CommonDialogBuilder<>(K7SettingActivity.this);
                        dialogBuilder.setStyle(R.style.default_dialog_theme);
                        dialogBuilder.setLayout(R.layout.common_default_layout);
                        dialogBuilder.cancelable = true;
                        dialogBuilder.addClickListener(R.id.btn_cancel, dialogClickListener);
                        dialogBuilder.addClickListener(R.id.btn_confirm, dialogClickListener);
                        dialogBuilder.setGravity(Gravity.CENTER);
                        clearPairingDialog = dialogBuilder.build();
                        TextView tvDialogTitle = (TextView) clearPairingDialog.getView(R.id.tv_title);
                        // The title joins the clear-pairing string with a question mark.
                        DialogTextUtils.setJoinedText(getString(R.string.clear_pairing), "?", tvDialogTitle);
                    }
                    clearPairingDialog.show();
                    break;
                case 4://恢复出厂设置
                    if (restoreDialog == null) {
                        CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder<>(K7SettingActivity.this);
                        commonDialogBuilder.setStyle(R.style.default_dialog_theme);
                        commonDialogBuilder.setLayout(R.layout.common_default_layout);
                        commonDialogBuilder.cancelable = true;
                        commonDialogBuilder.addClickListener(R.id.btn_cancel, dialogClickListener);
                        commonDialogBuilder.addClickListener(R.id.btn_confirm, dialogClickListener);
                        commonDialogBuilder.setGravity(Gravity.CENTER);
                        restoreDialog = commonDialogBuilder.build();
                        TextView tvDialogTitle = (TextView) restoreDialog.getView(R.id.tv_title);
                        // Reuses the EH3 restore prompt, replacing the text EH3 with K7.
                        tvDialogTitle.setText(getString(R.string.eh3_restore_setting_sure).replace("EH3", "K7"));
                    }
                    restoreDialog.show();
                    break;
            }
        }
    };
}
