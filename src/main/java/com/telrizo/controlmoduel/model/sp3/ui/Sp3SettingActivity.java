/*
 * Shows the SP3 settings list (version, rename, OTA upgrade, restore, shut down) and turns menu
 * taps into dialogs or the OTA screen. The three confirmation dialogs are built on first tap and
 * all share dialogClickListener, which tells them apart by checking which one is showing, in the
 * order rename, restore, shutdown. Confirming sends a command through deviceController, may set a
 * result code for the caller, and finishes the activity. deviceController is created at the end of
 * onCreate with an empty SettingCallback and the inherited bleManager.
 */
package com.telrizo.controlmoduel.model.sp3.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import manager.DeviceManager;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g_2;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleUpgradeActivity;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import adapter.SettingAdapter;
import control.Sp3Controller;
import com.telrizo.controlmoduel.views.CommonDialog;

import java.nio.charset.StandardCharsets;

public class Sp3SettingActivity extends BleUpgradeActivity {
    public static final int DEFAULT_INDEX = 0;
    public Sp3Controller deviceController;

    /**
     * Each dialog is created on its first menu tap and reused afterwards.
     */
    public CommonDialog renameDialog;
    public CommonDialog restoreDialog;
    public CommonDialog shutdownDialog;

    public String deviceName;
    public String firmwareVersion;
    /**
     * Row order fixes the positions menuClickListener matches: 0 version, 1 rename, 2 OTA, 3
     * restore, 4 shut down.
     */
    public String[] menuItems;

    public final SettingCallback settingCallback = new SettingCallback();
    /**
     * Cancel closes whichever dialog is showing, and confirm acts for it. The checks run rename,
     * restore, shutdown, so if more than one were showing only the first would be handled.
     */
    public final View.OnClickListener dialogClickListener = view -> {
        int VId = view.getId();
        if (VId == R.id.btn_cancel) {
            if (renameDialog != null && renameDialog.isShowing()) {
                renameDialog.cancel();
            } else if (restoreDialog != null && restoreDialog.isShowing()) {
                restoreDialog.cancel();
            } else if (shutdownDialog != null && shutdownDialog.isShowing()) {
                shutdownDialog.cancel();
            }
        } else if (VId == R.id.btn_confirm) {
            if (renameDialog != null && renameDialog.isShowing()) {
                EditText etBtRename = renameDialog.findViewById(R.id.et_bt_rename);
                String s = etBtRename.getText().toString();
                // An empty name or the current deviceName sends nothing. The code falls through to
                // close the dialog and finish without setting a result. When deviceName is null,
                // any non-empty text counts as new.
                if (!s.isEmpty() && !s.equals(deviceName)) {
                    byte[] nameBytes = etBtRename.getText().toString().getBytes(StandardCharsets.UTF_8);
                    boolean result = false;
                    // The limit is on UTF-8 bytes, not characters: 30 ASCII letters pass, but 11
                    // three-byte characters (33 bytes) fail.
                    if (nameBytes.length <= 30) {//名称最长30字节
                        //指令包：0xFF + 长度 + 名称 + 0xFF
                        byte[] packet = new byte[nameBytes.length + 3];
                        packet[0] = -1;
                        packet[1] = (byte) nameBytes.length;
                        packet[packet.length - 1] = -1;
                        for (int i = 2; i < packet.length - 1; i++) {
                            packet[i] = nameBytes[i - 2];
                        }
                        deviceController.sendCommand(6145, packet);//发送指令包
                        result = true;
                    }
                    // A name that is too long shows a toast and returns early, leaving the dialog
                    // open so the user can shorten it.
                    if (result) {//false表示名称过长，未发送
                        setResult(14);
                    } else {
                        DeviceManager.getInstance().showToast(R.string.rename_failure);
                        return;
                    }
                }
                renameDialog.cancel();
                finish();
            } else if (restoreDialog != null && restoreDialog.isShowing()) {
                // Restore and shutdown both send an empty payload. Only restore sets a result code
                // for the caller.
                deviceController.sendCommand(4355, new byte[0]);
                setResult(13);
                restoreDialog.cancel();
                finish();
            } else if (shutdownDialog != null && shutdownDialog.isShowing()) {
                deviceController.sendCommand(4354, new byte[0]);
                shutdownDialog.cancel();
                finish();
            }
        }
    };
    /**
     * Position 0 (the version row) has no branch, so tapping it does nothing.
     */
    public final SettingAdapter.OnItemClickListener menuClickListener = position -> {
        if (position == 1) {
            if (renameDialog == null) {
                CommonDialog.Builder builder = new CommonDialog.Builder<>(this);
                builder.setStyle(R.style.default_dialog_theme);
                builder.setLayout(R.layout.dialog_rename);
                builder.cancelable = true;
                builder.setClickListener(R.id.btn_cancel, dialogClickListener);
                builder.setClickListener(R.id.btn_confirm, dialogClickListener);
                builder.setGravity(Gravity.CENTER);//设置dialog布局显示的重心。
                renameDialog = builder.build();
                // deviceName is handed to the builder only when the intent carried one.
                if (deviceName != null) {
                    builder.setText(R.id.et_bt_rename, deviceName);
                }
            }
            renameDialog.show();
        } else if (position == 2) {
            // The OTA screen gets the version and this activity's device type, and is started with
            // request code 153.
            Intent intent = new Intent(Sp3SettingActivity.this, OtaUpgradeActivity.class);
            intent.putExtra("version", firmwareVersion);
            intent.putExtra("deviceType", getDeviceType());
            startActivityForResult(intent, 153);
            overridePendingTransition(R.anim.push_right_in, 0);
        } else if (position == 3) {
            if (restoreDialog == null) {
                CommonDialog.Builder builder = new CommonDialog.Builder<>(this);
                builder.setStyle(R.style.default_dialog_theme);
                builder.setLayout(R.layout.common_default_layout);
                builder.cancelable = true;
                builder.setClickListener(R.id.btn_cancel, dialogClickListener);
                builder.setClickListener(R.id.btn_confirm, dialogClickListener);
                builder.setGravity(Gravity.CENTER);//设置dialog布局显示的重心。
                restoreDialog = builder.build();
                TextView tvTitle = (TextView) restoreDialog.getView(R.id.tv_title);
                String tips = getString(R.string.eh3_restore_setting_sure);
                // The restore prompt reuses a shared string and swaps its EH3 product name for SP3
                // BT.
                tips = tips.replace("EH3", "SP3 BT");
                tvTitle.setText(tips);
            }
            restoreDialog.show();
        } else if (position == 4) {
            if (shutdownDialog == null) {
                CommonDialog.Builder builder = new CommonDialog.Builder<>(this);
                builder.setStyle(R.style.default_dialog_theme);
                builder.setLayout(R.layout.common_default_layout);
                builder.cancelable = true;
                builder.setClickListener(R.id.btn_cancel, dialogClickListener);
                builder.setClickListener(R.id.btn_confirm, dialogClickListener);
                builder.setGravity(Gravity.CENTER);//设置dialog布局显示的重心。
                shutdownDialog = builder.build();
                TextView tvTitle = (TextView) shutdownDialog.getView(R.id.tv_title);
                g_2.g(getString(R.string.btr5_shut_down_device), "?", tvTitle);
            }
            shutdownDialog.show();
        }
    };

    /**
     * Device replies are ignored on this screen.
     */
    @Override
    public final void onDeviceMessage(String msg) {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_utws_setting;
    }

    @Override
    public final int getDeviceType() {
        return 28;
    }

    @Override
    public final void onDeviceStateChanged() {
    }

    /**
     * Only delegates to the base class. Results from the OTA screen get no extra handling here.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sp3Activity supplies only the device and version extras, so deviceName is null when
        // opened from there.
        deviceName = getIntent().getStringExtra("deviceName");
        bluetoothDevice = (BluetoothDevice) getIntent().getParcelableExtra("device");
        firmwareVersion = getIntent().getStringExtra("version");
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        TextView tvToolbar = findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getString(R.string.settingmenu_setting));
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        // If the version extra is missing, string concatenation shows "null" after the version
        // label.
        menuItems = new String[]{getString(R.string.q5s_version) + firmwareVersion,getString(R.string.bt_rename),getString(R.string.ota_title),
                getString(R.string.k7_restore_setting), getString(R.string.btr5_shut_down_device)};
        RecyclerView rvSettingList = findViewById(R.id.rv_setting_list);
        rvSettingList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        SettingAdapter adapter = new SettingAdapter(menuItems);
        adapter.listener = menuClickListener;
        rvSettingList.setAdapter(adapter);
        // Built last. Handler() binds to the looper of the thread running onCreate, which is the
        // main thread.
        deviceController = new Sp3Controller(settingCallback, new Handler(), bleManager);
    }//得到页面各个控件的id,并进行初始化操作
}
