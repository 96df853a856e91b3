/*
 * Settings screen opened from Eh3Activity with a factory-restore action and a rename action, both
 * sent to the device through Eh3MoreModel. One click listener serves both rows and the confirm and
 * cancel buttons of both dialogs. Because the dialogs share button ids, it tells them apart by
 * which dialog is showing. The rename row is hidden for firmware version 1.6 or lower. The
 * activity registers with DeviceManager in onCreate, unregisters in onDestroy, and reacts to the
 * same close and disconnect messages as Eh3Activity.
 */
package com.telrizo.controlmoduel.model.eh3control.ui;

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
import com.telrizo.controlmoduel.model.eh3control.listener.Eh3Listener;
import com.telrizo.controlmoduel.model.eh3control.model.Eh3MoreModel;

import java.nio.charset.StandardCharsets;

import com.telrizo.controlmoduel.views.CommonDialog;
import manager.DeviceManager;

public class Eh3MoreActivity extends ServiceActivity {
    public String deviceName;
    /**
     * Built on the first rename tap and set back to null on every close, so each opening is
     * rebuilt and prefilled with the current deviceName.
     */
    public CommonDialog renameDialog;
    /**
     * Built once and kept after cancel, so later restore taps reuse the same dialog.
     */
    public CommonDialog restoreDialog;
    public Eh3MoreModel controller;
    /**
     * Firmware version from the "version" extra. It is 0 when absent, which also hides the rename
     * row.
     */
    public float version = 0;
    /**
     * Both dialogs register this same listener for btn_confirm and btn_cancel, so those ids can
     * come from either dialog.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_eh3_restore) {
                if (restoreDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(Eh3MoreActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.setOnClickListener(R.id.btn_cancel, clickListener);
                    builder.setOnClickListener(R.id.btn_confirm, clickListener);
                    builder.setGravity(Gravity.CENTER);
                    restoreDialog = builder.build();
                    TextView view = (TextView) restoreDialog.getView(R.id.tv_title);
                    view.setText(getString(R.string.eh3_restore_setting_sure));
                }
                restoreDialog.show();
            } else if (id == R.id.btn_confirm) {
                if (restoreDialog != null && restoreDialog.isShowing()){
                    // Sends command 1030 with an empty payload and sets result 11, which makes
                    // Eh3Activity finish once this screen returns.
                    controller.sendCommand(1030, new byte[]{});
                    setResult(11);
                    if (restoreDialog != null)
                        restoreDialog.cancel();

                } else if (renameDialog!= null && renameDialog.isShowing()){
                    EditText editText = renameDialog.findViewById(R.id.et_bt_rename);
                    String newName = editText.getText().toString();
                    boolean result = true;
                    // An empty name, or one equal to deviceName, sends nothing and just closes the
                    // dialog. deviceName is not updated after a send, so entering the same new
                    // name again sends it again.
                    if (!newName.isEmpty() && !newName.equals(deviceName)){
                        byte[] nameBytes = editText.getText().toString().getBytes(StandardCharsets.UTF_8);
                        // The 30-byte limit counts UTF-8 bytes, not characters. A longer name
                        // shows rename_failure and returns with the dialog still open for editing.
                        if (nameBytes.length > 30) {
                            result = false;
                        } else {
                            // 0xFF, length, name bytes, 0xFF
                            int packetLength = nameBytes.length + 3;
                            byte[] packet = new byte[packetLength];
                            packet[0] = -1;
                            packet[1] = (byte) nameBytes.length;
                            // Example: a 3-byte name gives a 6-byte packet, with 0xFF at indices 0
                            // and 5, 3 at index 1, and the name bytes at indices 2 to 4. The
                            // 30-byte cap keeps the length within one byte, so the largest packet
                            // is 33 bytes.
                            int lastIndex = packetLength - 1;
                            packet[lastIndex] = -1;
                            for (int index = 2; index < lastIndex; index++) {
                                packet[index] = nameBytes[index - 2];
                            }
                            controller.sendCommand(1084, packet);
                        }
                        if (!result){
                            DeviceManager.getNotifier().showTextRes(R.string.rename_failure);
                            return;
                        }
                    }
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        renameDialog = null;
                    }
                }
            } else if (id == R.id.btn_cancel) {
                // Cancel closes whichever dialog is showing. Only the rename dialog is reset to
                // null, so it is rebuilt next time.
                if (restoreDialog != null && restoreDialog.isShowing()){
                    if (restoreDialog != null)
                        restoreDialog.cancel();
                } else if (renameDialog!= null && renameDialog.isShowing()){
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        renameDialog = null;
                    }
                }
            } else if (id == R.id.rl_bt_rename) {
                if (renameDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(Eh3MoreActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.dialog_rename);
                    builder.cancelable = true;
                    builder.setOnClickListener(R.id.btn_cancel, clickListener);
                    builder.setOnClickListener(R.id.btn_confirm, clickListener);
                    builder.setGravity(Gravity.CENTER);
                    renameDialog = builder.build();
                    if (deviceName != null)
                        builder.setText(R.id.et_bt_rename, deviceName);
                }
                renameDialog.show();
            }

        }
    };
    public Eh3Listener callback = new EmptyCallback();

    @Override
    public final int getDeviceId() {
        return 3;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().getClass();
        // Undoes the addActivity registration made in onCreate.
        DeviceManager.removeActivity(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceManager.getInstance().getClass();
        DeviceManager.addActivity(this);
        setContentView(R.layout.activity_eh3_more);
        deviceName = getIntent().getStringExtra("deviceName");
        version = getIntent().getFloatExtra("version",0);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.settingmenu_setting);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        RelativeLayout rlBtRename = findViewById(R.id.rl_bt_rename);
        rlBtRename.setOnClickListener(clickListener);
        // A float comparison: 1.6 keeps the row hidden and 1.7 shows it.
        if (version <= 1.6f){
            rlBtRename.setVisibility(View.GONE);
        }
        RelativeLayout rlReset = findViewById(R.id.rl_eh3_restore);
        rlReset.setOnClickListener(clickListener);
        // This needs connectionManager, so it runs after super.onCreate.
        controller = new Eh3MoreModel(callback, connectionManager);
    }

    @Override
    public final void onServiceMessage(Message msg) {
        switch (msg.what) {
            case 1:
                finish();
                break;
            case 262146:
                DeviceManager.getNotifier().showText(getString(R.string.fiio_q5_disconnect));
                messageHandler.sendEmptyMessageDelayed(1, 2000);
                break;
        }
    }
}
