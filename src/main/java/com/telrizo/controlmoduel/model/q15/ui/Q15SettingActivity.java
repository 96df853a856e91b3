/*
 * Runs a device settings screen opened from the control screen. Its list shows a version line,
 * then rename, firmware upgrade and clear pairing. itemClickListener builds each confirmation
 * dialog on first use and caches it. buttonClickListener serves the confirm and cancel buttons of
 * every dialog and tells them apart by which one is showing. Confirmed actions go out as numbered
 * commands through a Q15CommandSender bound to the shared FiiOControllerImpl, and a confirmed
 * restore sets result 4104 so the control screen closes as well.
 */
package com.telrizo.controlmoduel.model.q15.ui;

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

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.ble.activity.BleUpgradeActivity;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import java.nio.charset.StandardCharsets;

import adapter.SettingAdapter;
import command.Q15CommandSender;
import controller.FiiOControllerImpl;
import com.telrizo.controlmoduel.views.CommonDialog;
import manager.DeviceManager;
import navigation.BackClickListener;
import texts.DialogTextUtils;

public class Q15SettingActivity extends BleUpgradeActivity implements FiiOControllerImpl.Receiver {

    /**
     * Each dialog stays null until its item is first tapped. Only renameDialog is set back to null
     * when closed, so the rename dialog is rebuilt each time it opens.
     */
    public CommonDialog closeDeviceDialog;
    public CommonDialog clearPairingDialog;
    public CommonDialog renameDialog;
    public CommonDialog restoreDialog;
    public String deviceName;
    /**
     * Created in onCreate on the shared controller. Restore, close and clear pairing send their
     * command code with an empty payload, while rename sends the name packet through it.
     */
    public Q15CommandSender deviceCommander;
    public String version;
    public String[] menuItems = null;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_utws_setting;
    }

    @Override
    public final int getProductId() {
        return 26;
    }

    /**
     * Plays push_right_out on every close, including the finishes after a confirmed restore or
     * clear pairing.
     */
    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_right_out);
    }

    @Override
    public final void refreshDevices() {

    }

    @Override
    public final void sendData(String cmd) {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras come from the control screen; a missing "version" makes the first menu entry
        // end in "null" through string concatenation.
        deviceName = getIntent().getStringExtra("deviceName");
        version = getIntent().getStringExtra("version");
        deviceCommander = new Q15CommandSender(FiiOControllerImpl.getInstance());
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        TextView tvToolbar = findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getString(R.string.settingmenu_setting));
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // Position 0, the version line, starts no action in itemClickListener.
        menuItems = new String[]{
                getString(R.string.q5s_version) + version,
                getString(R.string.bt_rename), getString(R.string.ota_title),
                getString(R.string.clear_pairing)
        };
        RecyclerView recyclerView = findViewById(R.id.rv_setting_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        SettingAdapter adapter = new SettingAdapter(menuItems);
        adapter.onItemClickListener = itemClickListener;
        recyclerView.setAdapter(adapter);
    }

    public final SettingAdapter.OnItemClickListener itemClickListener = new SettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Position 1 opens the rename dialog, and deviceName, when present, is handed to the
            // builder for the name field.
            if (position == 1) {
                if (renameDialog == null) {
                    CommonDialog.CommonDialogBuilder dialogBuilder = new CommonDialog.CommonDialogBuilder(Q15SettingActivity.this);
                    dialogBuilder.setStyle(R.style.default_dialog_theme);
                    dialogBuilder.setLayout(R.layout.dialog_rename);
                    dialogBuilder.cancelable = true;
                    dialogBuilder.setOnClickListener(R.id.btn_cancel, buttonClickListener);
                    dialogBuilder.setOnClickListener(R.id.btn_confirm, buttonClickListener);
                    dialogBuilder.setGravity(Gravity.CENTER);
                    renameDialog = dialogBuilder.build();
                    if (deviceName != null) {
                        dialogBuilder.setEditText(R.id.et_bt_rename, deviceName);
                    }
                }
                renameDialog.show();
            } else if (position == 3) {
                // Clear pairing asks for confirmation, with a title built by DialogTextUtils from
                // the clear pairing text and a question mark.
                if (clearPairingDialog == null) {
                    CommonDialog.CommonDialogBuilder dialog = new CommonDialog.CommonDialogBuilder(Q15SettingActivity.this);
                    dialog.setStyle(R.style.default_dialog_theme);
                    dialog.setLayout(R.layout.common_default_layout);
                    dialog.cancelable = true;
                    dialog.setOnClickListener(R.id.btn_cancel, buttonClickListener);
                    dialog.setOnClickListener(R.id.btn_confirm, buttonClickListener);
                    dialog.setGravity(Gravity.CENTER);
                    clearPairingDialog = dialog.build();
                    TextView textView = (TextView) clearPairingDialog.getView(R.id.tv_title);
                    DialogTextUtils.setTitle(getString(R.string.clear_pairing), "?", textView);
                }
                clearPairingDialog.show();
            } else if (position == 4) {
                if (restoreDialog == null) {
                    CommonDialog.CommonDialogBuilder dialog = new CommonDialog.CommonDialogBuilder(Q15SettingActivity.this);
                    dialog.setStyle(R.style.default_dialog_theme);
                    dialog.setLayout(R.layout.common_default_layout);
                    dialog.cancelable = true;
                    dialog.setOnClickListener(R.id.btn_cancel, buttonClickListener);
                    dialog.setOnClickListener(R.id.btn_confirm, buttonClickListener);
                    dialog.setGravity(Gravity.CENTER);
                    restoreDialog = dialog.build();
                    TextView textView = (TextView) restoreDialog.getView(R.id.tv_title);
                    textView.setText(getString(R.string.eh3_restore_setting_sure).replace("EH3", deviceName));
                }
                restoreDialog.show();
            } else if (position == 5) {
                if (closeDeviceDialog == null) {
                    CommonDialog.CommonDialogBuilder dialog = new CommonDialog.CommonDialogBuilder(Q15SettingActivity.this);
                    dialog.setStyle(R.style.default_dialog_theme);
                    dialog.setLayout(R.layout.common_default_layout);
                    dialog.cancelable = true;
                    dialog.setOnClickListener(R.id.btn_cancel, buttonClickListener);
                    dialog.setOnClickListener(R.id.btn_confirm, buttonClickListener);
                    dialog.setGravity(Gravity.CENTER);
                    closeDeviceDialog = dialog.build();
                    TextView textView = (TextView) closeDeviceDialog.getView(R.id.tv_title);
                    textView.setText(getString(R.string.k9_close_device_notify));
                }
                closeDeviceDialog.show();
            }else if (position == 2){
                Intent intent=new Intent(Q15SettingActivity.this,OtaUpgradeActivity.class);
                intent.putExtra("deviceType",getProductId());
                intent.putExtra("version",version);
                startActivityForResult(intent,153);
                overridePendingTransition(R.anim.push_right_in,0);
            }
        }
    };

    /**
     * One listener serves both buttons of every dialog. It checks restore, close, clear pairing
     * and rename, in that order, and acts on the first one currently showing.
     */
    public final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean renamed = false;
            if (view.getId() == R.id.btn_confirm) {
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    // Restore sends command 4355, closes the dialog and returns 4104, so
                    // Q15ControlActivity, which opened this screen with request 4102, finishes
                    // too.
                    deviceCommander.sendCommand(4355, new byte[0]);
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                    setResult(4104);
                    finish();
                } else if (closeDeviceDialog != null && closeDeviceDialog.isShowing()) {
                    // Closing the device sends 4354 and leaves this screen open.
                    deviceCommander.sendCommand(4354, new byte[0]);
                    if (closeDeviceDialog != null) {
                        closeDeviceDialog.cancel();
                    }
                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    // Clearing pairing sends 4356 and closes this screen without setting a result,
                    // so the control screen does not finish.
                    deviceCommander.sendCommand(4356, new byte[0]);
                    if (clearPairingDialog != null) {
                        clearPairingDialog.cancel();
                    }
                    finish();
                } else if (renameDialog != null && renameDialog.isShowing()) {
                        EditText editText = renameDialog.findViewById(R.id.et_bt_rename);
                        String newName = editText.getText().toString();
                        // An empty name, or one equal to the current name, sends nothing and only
                        // closes the dialog further down.
                        if (!newName.isEmpty() && !newName.equals(deviceName)) {
                            byte[] nameBytes = editText.getText().toString().getBytes(StandardCharsets.UTF_8);
                            // For the name "Q15" (3 UTF-8 bytes) packetLength is 6 and the packet
                            // is FF 03 51 31 35 FF, which goes out as a single command.
                            int packetLength = nameBytes.length + 3;
                            byte[] packet = new byte[packetLength];
                            // Packet layout: 0xFF, name length, UTF-8 name (at most 30 bytes), 0xFF
                            if (nameBytes.length <= 30) {
                                packet[0] = -1;
                                packet[1] = (byte) nameBytes.length;
                                int lastIndex = packetLength - 1;
                                packet[lastIndex] = -1;
                                // Copies the name into the bytes between the length byte and the
                                // trailing 0xFF; lastIndex - 2 equals the name length.
                                System.arraycopy(nameBytes, 0, packet, 2, lastIndex - 2);
                                HexUtils.bytesToHexString(packet);
                                if (packetLength <= 10) {
                                    deviceCommander.sendCommand(6145, packet);
                                } else {
                                    // Longer packets are sent in chunks of 10 bytes
                                    int chunkCount = (packetLength + 9) / 10;
                                    int nextChunk;
                                    // Chunk count rounds up: a 20-byte name gives packetLength 23
                                    // and chunkCount (23 + 9) / 10 = 3, sent as 10, 10 and 3
                                    // bytes. The 30-byte maximum gives 33 bytes in four chunks.
                                    for (int chunk = 0; chunk < chunkCount; chunk = nextChunk) {
                                        nextChunk = chunk + 1;
                                        // Every chunk but the last is a full 10 bytes; the last
                                        // one takes what remains.
                                        if (nextChunk != chunkCount) {
                                            byte[] part = new byte[10];
                                            System.arraycopy(packet, chunk * 10, part, 0, 10);
                                            deviceCommander.sendCommand(6145, part);
                                        } else {
                                            int offset = chunk * 10;
                                            int remaining = packetLength - offset;
                                            byte[] part = new byte[remaining];
                                            System.arraycopy(packet, offset, part, 0, remaining);
                                            deviceCommander.sendCommand(6145, part);
                                        }
                                        try {
                                            // Waits 50 ms after each chunk, including the last, on
                                            // the thread handling the click. An interruption only
                                            // prints the trace, and sending carries on.
                                            Thread.sleep(50L);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Once the whole name is sent, command 2049 follows with an empty
                                // payload.
                                deviceCommander.sendCommand(2049, new byte[0]);
                                renamed = true;
                            }
                            // renamed stays false only when the name is over 30 UTF-8 bytes.
                            // Multibyte characters reach that limit with fewer letters. The toast
                            // then shows and the return leaves the rename dialog open.
                            if (!renamed) {
                                DeviceManager.getInstance().showToast(R.string.rename_failure);
                                return;
                            }
                            // Result 4103 marks a rename; the control screen finishes only on
                            // 4104, and this screen stays open.
                            setResult(4103);
                        }
                        if (renameDialog != null) {
                            renameDialog.cancel();
                            // Nulled so the next tap on rename builds a fresh dialog.
                            renameDialog = null;
                        }

                }
            } else if (view.getId() == R.id.btn_cancel) {
                // Cancel sends nothing and only closes the dialog that is showing; the rename
                // dialog is also dropped so it is rebuilt next time.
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
            }
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
