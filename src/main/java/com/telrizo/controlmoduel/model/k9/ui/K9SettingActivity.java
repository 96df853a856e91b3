/*
 * Shows the settings list for a K9-family Bluetooth device and turns taps into confirmation
 * dialogs or device commands sent through a K9SettingModel. onCreate reads the device name,
 * version and type from the launching intent, builds the menu labels and wires a SettingAdapter to
 * itemClickListener. The list positions map to actions. Every confirm dialog shares
 * dialogClickListener, which finds the open dialog by checking isShowing on each in turn.
 * Confirmed actions send a numeric command through deviceModel, and restore and rename report to
 * the caller with result codes 4104 and 4103.
 */
package com.telrizo.controlmoduel.model.k9.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import texts.DialogTextUtils;

import blemodel.K9SettingModel;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleUpgradeActivity;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import java.nio.charset.StandardCharsets;

import logutil.LogUtil;

import navigation.NavBackListener;

import adapter.SettingAdapter;

import com.telrizo.controlmoduel.views.CommonDialog;

import manager.DeviceManager;

public class K9SettingActivity extends BleUpgradeActivity {
    /**
     * Base for the list positions below; each position is written as DEFAULT_VALUE plus an offset,
     * so 0 + 1 is the rename row.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Row labels in display order; the index in this array is the pos passed to onItemClick, so
     * reordering it changes which action each row triggers.
     */
    public String[] menuItems = null;
    public K9SettingModel deviceModel;
    /**
     * Each dialog is built on first use and then reused, except renameDialog, which is set back to
     * null whenever it closes so the next open builds it afresh.
     */
    public CommonDialog renameDialog, restoreDialog, clearPairingDialog, closeDeviceDialog;
    public String deviceName, version;
    public int deviceType;

    /**
     * Passed to the model in onCreate; its class implements BleModelCallback with an empty body.
     */
    public final K9SettingCallback modelCallback = new K9SettingCallback();
    public final SettingAdapter.OnItemClickListener itemClickListener = new SettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int pos) {
            // Row 0 shows the version and has no branch, so tapping it does nothing; rows 4 and 5
            // exist only when deviceType is not 20.
            if (pos == (DEFAULT_VALUE + 1)) {
                if (renameDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(K9SettingActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.dialog_rename);
                    builder.cancelable = true;
                    builder.addClickListener(R.id.btn_cancel, dialogClickListener);
                    builder.addClickListener(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    renameDialog = builder.build();
                    // The edit field is prefilled from deviceName, the value read from the intent
                    // in onCreate.
                    if (deviceName != null) {
                        builder.setText(R.id.et_bt_rename, deviceName);
                    }
                }
                renameDialog.show();
            } else if (pos == (DEFAULT_VALUE + 3)) {
                if (clearPairingDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(K9SettingActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.addClickListener(R.id.btn_cancel, dialogClickListener);
                    builder.addClickListener(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    clearPairingDialog = builder.build();
                    TextView title = (TextView) clearPairingDialog.getView(R.id.tv_title);
                    // The title reads as the clear-pairing string with a question mark appended.
                    DialogTextUtils.appendAndSetText(K9SettingActivity.this.getString(R.string.clear_pairing),"?",title);
                }
                clearPairingDialog.show();
            } else if (pos == (DEFAULT_VALUE + 4)) {
                if (restoreDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(K9SettingActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.addClickListener(R.id.btn_cancel, dialogClickListener);
                    builder.addClickListener(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    restoreDialog = builder.build();
                    TextView title = (TextView) restoreDialog.getView(R.id.tv_title);
                    // The restore prompt's string contains the text EH3, which is replaced by the
                    // current device name.
                    title.setText(getString(R.string.eh3_restore_setting_sure).replace("EH3", deviceName));
                }
                restoreDialog.show();
            }else if (pos == (DEFAULT_VALUE + 5)) {
                if (closeDeviceDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(K9SettingActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.addClickListener(R.id.btn_cancel, dialogClickListener);
                    builder.addClickListener(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    closeDeviceDialog = builder.build();
                    TextView title = (TextView) closeDeviceDialog.getView(R.id.tv_title);
                    title.setText(getString(R.string.k9_close_device_notify));
                }
                closeDeviceDialog.show();
            }else if (pos == (DEFAULT_VALUE + 2)) {
                // OTA row: hands the device type and firmware version to the upgrade screen;
                // request code 153 gets no special handling in this class's onActivityResult.
                Intent intent = new Intent(K9SettingActivity.this, OtaUpgradeActivity.class);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("version", version);
                startActivityForResult(intent, 153);
                overridePendingTransition(R.anim.push_right_in, 0);
            }
        }
    };
    public final View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The buttons of all four dialogs land here, so the open dialog is found through
            // isShowing, checked in the fixed order restore, close, clear pairing, rename; the
            // first match wins.
            int vid = view.getId();
            if (vid == R.id.btn_confirm) {
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    // Restore sends command 1028 with an empty payload, then reports 4104 to the
                    // caller and closes this screen.
                    deviceModel.sendCommand(1028, new byte[0]);
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                    setResult(4104);
                    finish();
                }else if (closeDeviceDialog != null && closeDeviceDialog.isShowing()) {
                    // Close-device sends 1061 and only dismisses the dialog; the settings screen
                    // stays open.
                    deviceModel.sendCommand(1061, new byte[0]);
                    if (closeDeviceDialog != null) {
                        closeDeviceDialog.cancel();
                    }
                }else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    // Clear pairing sends 1091 and closes the screen without setting a result
                    // code.
                    deviceModel.sendCommand(1091, new byte[0]);
                    if (clearPairingDialog != null) {
                        clearPairingDialog.cancel();
                    }
                    finish();
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    EditText editText = (EditText) renameDialog.findViewById(R.id.et_bt_rename);
                    String newName = editText.getText().toString();
                    boolean result = false;
                    // An empty or unchanged name sends nothing and falls through to closing the
                    // dialog, with no result set.
                    if (!newName.isEmpty() && !newName.equals(deviceName)) {
                        byte[] nameBytes = editText.getText().toString().getBytes(StandardCharsets.UTF_8);
                        // The packet is the name framed by a 0xFF start byte, a length byte and a
                        // 0xFF end byte, hence three bytes more than the name; a 12-byte name
                        // gives a 15-byte packet.
                        int length = nameBytes.length + 3;
                        byte[] packet = new byte[length];
                        // Names over 30 UTF-8 bytes are rejected: result stays false, a failure
                        // toast appears, and the dialog stays open for editing. Multi-byte
                        // characters count toward this limit by their encoded size.
                        if (nameBytes.length <= 30) {
                            // packet: 0xFF, name length, name bytes, 0xFF
                            packet[0] = -1;
                            packet[1] = (byte) nameBytes.length;
                            int last = length - 1;
                            packet[last] = -1;
                            // Copies the name into bytes 2 through length-2; last - 2 equals
                            // nameBytes.length.
                            System.arraycopy(nameBytes, 0, packet, 2, last - 2);
                            HexUtils.bytesToHexString(packet);
                            LogUtil.log("K9SettingModel");
                            // A packet of up to 10 bytes, which means a name of up to 7 bytes,
                            // goes out as a single command 1094.
                            if (length <= 10) {
                                deviceModel.sendCommand(1094, packet);
                            } else {
                                // longer packets are sent in chunks of 10 bytes
                                int count = (length + 9) / 10;
                                int next;
                                for (int index = 0; index < count; index = next) {
                                    next = index + 1;
                                    // Every chunk except the last is a full 10 bytes; the last one
                                    // takes what remains, between 1 and 10 bytes.
                                    if (next != count) {
                                        byte[] chunk = new byte[10];
                                        System.arraycopy(packet, index * 10, chunk, 0, 10);
                                        deviceModel.sendCommand(1094, chunk);
                                    } else {
                                        int offset = index * 10;
                                        int remaining = length - offset;
                                        byte[] chunk = new byte[remaining];
                                        System.arraycopy(packet, offset, chunk, 0, remaining);
                                        deviceModel.sendCommand(1094, chunk);
                                    }
                                    try {
                                        // Waits 50 ms after every chunk, including the last, so
                                        // the calling thread is held for count × 50 ms; an
                                        // interruption is printed and the loop goes on.
                                        Thread.sleep(50L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            result = true;
                        }
                        if (!result) {
                            DeviceManager.getInstance().showToast(R.string.rename_failure);
                            return;
                        } else {
                            // 4103 tells the caller that a rename was sent; unlike restore, this
                            // screen stays open.
                            setResult(4103);
                        }
                    }
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        // Clearing the reference forces a rebuild, with a fresh prefill, on the
                        // next tap of the rename row.
                        renameDialog = null;
                    }
                }
            } else if (vid == R.id.btn_cancel) {
                // Cancel uses the same order of isShowing checks and only dismisses the dialog; no
                // command is sent.
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                }else if (closeDeviceDialog != null && closeDeviceDialog.isShowing()) {
                    if (closeDeviceDialog != null) {
                        closeDeviceDialog.cancel();
                    }
                }else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    if (clearPairingDialog != null) {
                        clearPairingDialog.cancel();
                    }
                }else if (renameDialog != null && renameDialog.isShowing()) {
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        renameDialog = null;
                    }
                }

            }
        }
    };

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_utws_setting;
    }

    @Override
    public final void onConnected() {
    }

    public final void onDeviceNameChanged(String deviceName) {
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_right_out);
    }

    @Override
    public final int getProductId() {
        return deviceType;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing deviceType defaults to 12, while a missing name or version stays null; a null
        // version shows as the text null in the first row.
        deviceName = getIntent().getStringExtra("deviceName");
        version = getIntent().getStringExtra("version");
        deviceType = getIntent().getIntExtra("deviceType", 12);
        // The model is built from the callback and the base class's bleManager, so it exists
        // before any row can be tapped.
        deviceModel = new K9SettingModel(modelCallback, bleManager);
        Toolbar tbTitle = findViewById(R.id.tb_toolbar);
        TextView tvTitle = findViewById(R.id.tv_toolbar);
        tvTitle.setText(getString(R.string.settingmenu_setting));
        tbTitle.setNavigationIcon(R.drawable.btn_nav_packup);
        tbTitle.setTitle("");
        setSupportActionBar(tbTitle);
        tbTitle.setNavigationOnClickListener(new NavBackListener(this));
        // Type 20 gets only the first four rows, leaving out restore and close-device, so
        // positions 4 and 5 can never be clicked.
        if (deviceType == 20){
            // The version row joins its label directly to the version string.
            menuItems = new String[]{getString(R.string.q5s_version) + version,
                    getString(R.string.bt_rename),
                    getString(R.string.ota_title),
                    getString(R.string.clear_pairing)
            };
        }else {
            menuItems = new String[]{getString(R.string.q5s_version) + version,
                    getString(R.string.bt_rename),
                    getString(R.string.ota_title),
                    getString(R.string.clear_pairing),
                    getString(R.string.eh3_restore_setting),
                    getString(R.string.k9_close_device)
            };
        }

        RecyclerView rvSetting = findViewById(R.id.rv_setting_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSetting.setLayoutManager(linearLayoutManager);

        SettingAdapter adapter = new SettingAdapter(menuItems);
        // Taps are routed to itemClickListener, whose pos matches the index in menuItems.
        adapter.itemClickListener = itemClickListener;
        rvSetting.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
