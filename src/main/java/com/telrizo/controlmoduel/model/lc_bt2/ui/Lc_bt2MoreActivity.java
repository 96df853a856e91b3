/*
 * Settings screen for the device offering rename, restore, shut down and clear pairing, each
 * behind a confirm dialog built on first use by one shared click listener. The same listener
 * handles each dialog's confirm and cancel buttons. It works out which dialog a button belongs to
 * by checking which one is showing, then sends the matching command through the Lc_bt2MoreModel
 * created in onCreate. The firmware version is read from the "info" shared preferences, shown on
 * screen, and used to hide rename for versions up to 1.0. Restore sets result 13 before finishing,
 * and the tab screen that opened this one closes on that result.
 */
package com.telrizo.controlmoduel.model.lc_bt2.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.lc_bt2.model.Lc_bt2MoreModel;

import java.nio.charset.StandardCharsets;

import com.telrizo.controlmoduel.views.CommonDialog;
import manager.DeviceManager;
import texts.DialogTextUtils;

public class Lc_bt2MoreActivity extends ServiceActivity {

    /**
     * Static, so the value read in onCreate stays after this instance is gone. It is read from the
     * "version" preference and defaults to an empty string.
     */
    public static String firmwareVersion3;
    /**
     * Each dialog is built on first use and then reused. Only renameDialog is set back to null
     * when it closes, so the next rename builds a fresh dialog.
     */
    public CommonDialog restoreDialog, closeDeviceDialog, clearPairingDialog, renameDialog;
    public String deviceName;
    public Lc_bt2MoreModel presenter;

    @Override
    public final int getDeviceId() {
        return 6;
    }

    @Override
    public final void onServiceMessage(Message message) {
        // Code 1 finishes the activity. Code 262146 shows a disconnect toast and then queues code
        // 1 on messageHandler 2000 ms later.
        switch (message.what) {
            case 1:
                finish();
                break;
            case 262146:
                DeviceManager.getInstance().showToast(getString(R.string.fiio_q5_disconnect));
                messageHandler.sendEmptyMessageDelayed(1, 2000L);
                break;
        }
    }

    /**
     * Dialog buttons are wired back to this same listener. btn_confirm and btn_cancel are
     * therefore told apart by which dialog isShowing, checked in the order restore, shut down,
     * clear pairing, rename.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (v.getId() == R.id.rl_lc_bt2_restore) {
                if (restoreDialog == null) {
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(Lc_bt2MoreActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setContentView(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.setOnClickListener(R.id.btn_cancel, clickListener);
                    builder.setOnClickListener(R.id.btn_confirm, clickListener);
                    builder.setGravity(Gravity.CENTER);
                    restoreDialog = builder.create();
                    ((TextView) restoreDialog.getView(R.id.tv_title)).setText(getString(R.string.eh3_restore_setting_sure).replace("EH3", "LC-BT2"));
                }
                restoreDialog.show();
            } else if (v.getId() == R.id.rl_lc_bt2_close_device) {
                if (closeDeviceDialog == null) {
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(Lc_bt2MoreActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setContentView(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.setOnClickListener(R.id.btn_cancel, clickListener);
                    builder.setOnClickListener(R.id.btn_confirm, clickListener);
                    builder.setGravity(Gravity.CENTER);
                    closeDeviceDialog = builder.create();
                    TextView defaultConfirmDialogTitleTv = (TextView) closeDeviceDialog.getView(R.id.tv_title);
                    DialogTextUtils.setTitleText(getString(R.string.btr5_shut_down_device), "?", defaultConfirmDialogTitleTv);
                }
                closeDeviceDialog.show();
            } else if (v.getId() == R.id.rl_clearPairing) {
                if (clearPairingDialog == null) {
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(Lc_bt2MoreActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setContentView(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.setOnClickListener(R.id.btn_cancel, clickListener);
                    builder.setOnClickListener(R.id.btn_confirm, clickListener);
                    builder.setGravity(Gravity.CENTER);
                    clearPairingDialog = builder.create();
                    TextView defaultConfirmDialogTitleTv = (TextView) clearPairingDialog.getView(R.id.tv_title);
                    DialogTextUtils.setTitleText(getString(R.string.clear_pairing), "?", defaultConfirmDialogTitleTv);
                }
                clearPairingDialog.show();
            } else if (v.getId() == R.id.btn_confirm) {
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    // Restore sends 0x0404 with no payload and then sets result 13, so the tab
                    // screen that started this one with request 12 finishes as well.
                    presenter.sendCommand(0x0404, new byte[]{});
                    setResult(13);
                    if (restoreDialog != null) restoreDialog.cancel();
                    finish();
                } else if (closeDeviceDialog != null && closeDeviceDialog.isShowing()) {
                    // Shut down sends 0x0425 and keeps this screen open. Clear pairing, below,
                    // sends 0x0443 and then closes it.
                    presenter.sendCommand(0x0425, new byte[]{});
                    if (closeDeviceDialog != null) closeDeviceDialog.cancel();
                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    presenter.sendCommand(0x0443, new byte[]{});
                    if (clearPairingDialog != null) clearPairingDialog.cancel();
                    finish();
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    EditText editText = renameDialog.findViewById(R.id.et_bt_rename);
                    String newName = editText.getText().toString();
                    // An empty name, or one equal to the current name, sends nothing, but the
                    // dialog still closes.
                    if (!newName.isEmpty() && !newName.equals(deviceName)) {
                        // Rename packet: 0xFF, name length, UTF-8 name, 0xFF; names over 30 bytes are rejected
                        byte[] nameBytes = editText.getText().toString().getBytes(StandardCharsets.UTF_8);
                        byte[] packet = new byte[nameBytes.length + 3];
                        // A name over 30 bytes returns before the dialog closes, leaving it open
                        // for another try. The limit counts UTF-8 bytes, so multibyte characters
                        // reach it with fewer than 30 characters.
                        if (nameBytes.length > 30) {
                            DeviceManager.getInstance().showToast(R.string.rename_failure);
                            return;
                        }
                        // For example, "Car" is 3 bytes and gives the 6-byte packet {-1, 3, 'C',
                        // 'a', 'r', -1}, where -1 is 0xFF as a signed byte.
                        packet[0] = -1;
                        packet[1] = (byte) nameBytes.length;
                        packet[packet.length - 1] = -1;
                        // Copies the name into indices 2 through length-2, between the length byte
                        // and the closing 0xFF.
                        for (int index = 2; index < packet.length - 1; index++) {
                            packet[index] = nameBytes[index - 2];
                        }
                        presenter.sendCommand(0x0446, packet);
                    }
                    // Setting the field to null makes the next rl_bt_rename click build a fresh
                    // dialog.
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        renameDialog = null;
                    }
                }
            } else if (v.getId() == R.id.btn_cancel) {
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    if (restoreDialog != null) restoreDialog.cancel();
                } else if (closeDeviceDialog != null && closeDeviceDialog.isShowing()) {
                    if (closeDeviceDialog != null) closeDeviceDialog.cancel();
                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    if (clearPairingDialog != null) clearPairingDialog.cancel();
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        renameDialog = null;
                    }
                }
            } else if (v.getId() == R.id.rl_bt_rename) {
                if (renameDialog == null) {
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(Lc_bt2MoreActivity.this);
                    builder.setTheme(R.style.default_dialog_theme);
                    builder.setContentView(R.layout.dialog_rename);
                    builder.cancelable = true;
                    builder.setOnClickListener(R.id.btn_cancel, clickListener);
                    builder.setOnClickListener(R.id.btn_confirm, clickListener);
                    builder.setGravity(Gravity.CENTER);
                    renameDialog = builder.create();
                    // The current name is pre-filled only when the intent supplied one.
                    if (deviceName != null) {
                        builder.setText(R.id.et_bt_rename, deviceName);
                    }
                }
                renameDialog.show();
            }
        }
    };
    /**
     * A listener with no behaviour, handed to the model, so this screen does nothing on query
     * start or end.
     */
    public EmptyCallback callback = new EmptyCallback();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lc_bt2_more);
        deviceName = getIntent().getStringExtra("deviceName");
        SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
        firmwareVersion3 = sp.getString("version", "");
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.settingmenu_setting);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        RelativeLayout mRlReName = findViewById(R.id.rl_bt_rename);
        mRlReName.setOnClickListener(clickListener);
        // An empty version leaves rename visible. Otherwise the version is parsed as a float and
        // rename is hidden at 1.0 or lower: "1.0" hides it, "1.3" shows it.
        if (!firmwareVersion3.isEmpty() && Float.valueOf(firmwareVersion3) <= 1.0f)
            mRlReName.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_version)).setText(firmwareVersion3);
        ((RelativeLayout) findViewById(R.id.rl_lc_bt2_restore)).setOnClickListener(clickListener);
        ((RelativeLayout) findViewById(R.id.rl_lc_bt2_close_device)).setOnClickListener(clickListener);
        ((RelativeLayout) findViewById(R.id.rl_clearPairing)).setOnClickListener(clickListener);
        // presenter stays null until this line, and the confirm paths in clickListener call it, so
        // it must be set before any dialog can be confirmed.
        presenter = new Lc_bt2MoreModel(callback, connectionManager);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
