/*
 * Runs the FW3 settings menu with five entries: rename, clear pairing, restore settings, power off
 * and firmware upgrade. Each of the first four entries builds its CommonDialog on first use and
 * keeps it in a field. Every dialog's cancel and confirm buttons share one listener, which works
 * out the action by checking which dialog is showing, and confirming sends a command through
 * deviceController, created in onStart. The upgrade entry opens a notice screen first, and only
 * its result code 4098 leads on to the OTA screen with the stored version. A disconnect message
 * closes the screen unless the inherited ignoreDisconnect flag is set.
 */
package com.telrizo.controlmoduel.model.fw3.ui;

import android.bluetooth.BluetoothDevice;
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
import com.telrizo.controlmoduel.model.utws5Control.ui.Utws5UpgradeNotifyActivity;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import com.telrizo.controlmoduel.views.CommonDialog;
import fw3control.DeviceConnection;
import listener.ClickListener;
import texts.DialogTextUtils;
import manager.DeviceManager;

import java.nio.charset.StandardCharsets;

import adapter.SettingAdapter;

public class Fw3SettingActivity extends EdrUpgradeActivity {
    /**
     * Passed to the DeviceConnection created in onStart.
     */
    public final DeviceCallback deviceCallback = new DeviceCallback();
    public String[] menuItems = null;
    public static final int DEFAULT_TYPE = 0;
    /**
     * The four dialogs start null and are built on first use; only renameDialog is reset to null
     * after closing, so it alone is rebuilt on each open.
     */
    public CommonDialog renameDialog;
    public CommonDialog clearPairingDialog;
    public CommonDialog restoreDialog;
    public CommonDialog shutdownDialog;
    public String deviceName;
    public DeviceConnection deviceController;
    /**
     * Version string from the launching intent, passed on to OtaUpgradeActivity.
     */
    public String version4;

    @Override
    public final void onServiceMessage(Message msg) {
        // Message 262146 shows the disconnect toast and closes the screen, unless the inherited
        // ignoreDisconnect flag is set; every other message is ignored.
        if (msg.what == 262146 && !ignoreDisconnect) {
            DeviceManager.getInstance().showToast(getString(R.string.fiio_q5_disconnect));
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 4097 is the request code used by the upgrade menu entry, so only a 4098 result from that
        // notice screen opens the OTA screen.
        if (requestCode == 4097 && resultCode == 4098) {
            Intent intent2 = new Intent(this, OtaUpgradeActivity.class);
            intent2.putExtra("version", this.version4);
            intent2.putExtra("deviceType", 23);
            startActivityForResult(intent2, 153);
            overridePendingTransition(R.anim.push_right_in, 0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.deviceName = getIntent().getStringExtra("deviceName");
        this.version4 = getIntent().getStringExtra("version");
        this.device = (BluetoothDevice) getIntent().getParcelableExtra("device");
        setContentView(R.layout.activity_utws_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(getString(R.string.settingmenu_setting));
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickListener(26, this));
        // The array order sets the menu positions that menuItemListener checks: 0 rename, 1 clear
        // pairing, 2 restore, 3 power off, 4 upgrade.
        this.menuItems = new String[]{getString(R.string.bt_rename), getString(R.string.clear_pairing), getString(R.string.eh3_restore_setting), getString(R.string.utws_power_off), getString(R.string.ota_title)};
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_setting_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        SettingAdapter adapter = new SettingAdapter(this.menuItems);
        recyclerView.setAdapter(adapter);
        // menuItemListener is a field initialised when the object is constructed, so it is already
        // set by the time onCreate runs.
        adapter.onItemClickListener = this.menuItemListener;
    }

    public final SettingAdapter.OnItemClickListener menuItemListener = position -> {
        // Rename dialog: built once until it is closed, since closing nulls the field and the next
        // tap builds a new one.
        if (position == 0) {
            if (renameDialog == null) {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
                builder.setTheme(R.style.default_dialog_theme);
                builder.setLayout(R.layout.dialog_rename);
                builder.cancelable = true;
                builder.addClickListener(R.id.btn_cancel, this.dialogButtonListener);
                builder.addClickListener(R.id.btn_confirm, this.dialogButtonListener);
                builder.setGravity(Gravity.CENTER);
                renameDialog = builder.build();
                if (this.deviceName != null) {
                    // Called on the builder after build(); whether the prefilled name reaches the
                    // dialog built above depends on CommonDialog.
                    builder.setText(R.id.et_bt_rename, this.deviceName);
                }
            }
            renameDialog.show();
        } else if (position == 1) {
            if (clearPairingDialog == null) {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
                builder.setTheme(R.style.default_dialog_theme);
                builder.setLayout(R.layout.common_default_layout);
                builder.cancelable = true;
                builder.addClickListener(R.id.btn_cancel, this.dialogButtonListener);
                builder.addClickListener(R.id.btn_confirm, this.dialogButtonListener);
                builder.setGravity(Gravity.CENTER);
                clearPairingDialog = builder.build();
                TextView textView = (TextView) clearPairingDialog.getView(R.id.tv_title);
                // The title becomes the clear-pairing text joined with "?".
                DialogTextUtils.setJoinedText(getString(R.string.clear_pairing), "?", textView);
            }
            clearPairingDialog.show();
        } else if (position == 2) {
            if (restoreDialog == null) {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
                builder.setTheme(R.style.default_dialog_theme);
                builder.setLayout(R.layout.common_default_layout);
                builder.cancelable = true;
                builder.addClickListener(R.id.btn_cancel, this.dialogButtonListener);
                builder.addClickListener(R.id.btn_confirm, this.dialogButtonListener);
                builder.setGravity(Gravity.CENTER);
                restoreDialog = builder.build();
                TextView textView = (TextView) restoreDialog.getView(R.id.tv_title);
                // Reuses the restore-confirmation string with every "EH3" in it replaced by "FW3".
                String descriptionTwo = getString(R.string.eh3_restore_setting_sure).replace("EH3", "FW3");
                textView.setText(descriptionTwo);
            }
            restoreDialog.show();
        } else if (position == 3) {
            if (shutdownDialog == null) {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
                builder.setTheme(R.style.default_dialog_theme);
                builder.setLayout(R.layout.common_default_layout);
                builder.cancelable = true;
                builder.addClickListener(R.id.btn_cancel, this.dialogButtonListener);
                builder.addClickListener(R.id.btn_confirm, this.dialogButtonListener);
                builder.setGravity(Gravity.CENTER);
                shutdownDialog = builder.build();
                TextView textView = (TextView) shutdownDialog.getView(R.id.tv_title);
                DialogTextUtils.setJoinedText(getString(R.string.btr5_shut_down_device), "?", textView);
            }
            shutdownDialog.show();
        } else if (position == 4) {
            Intent intent = new Intent(this, Utws5UpgradeNotifyActivity.class);
            intent.putExtra("deviceType", 23);
            startActivityForResult(intent, 4097);
        }
    };

    @Override
    public final int getDeviceId() {
        return 23;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart can run many times, for example after returning from another screen; the null
        // check keeps one connection per activity instance.
        if (this.deviceController == null) {
            this.deviceController = new DeviceConnection(this.deviceCallback, this.connectionManager);
        }
    }

    public final View.OnClickListener dialogButtonListener =
            v -> {
                int id = v.getId();
                // Confirm runs the action of whichever dialog is showing, checked in the order
                // restore, power off, clear pairing, rename. deviceController is set in onStart,
                // so it exists by the time a dialog can be tapped.
                if (id == R.id.btn_confirm) {
                    boolean success = false;
                    String description;
                    if (restoreDialog != null && restoreDialog.isShowing()) {
                        // Restore sends an empty payload, closes the dialog, reports result 4102
                        // to the caller and closes the screen.
                        deviceController.sendCommand(4355, new byte[0]);
                        if (restoreDialog != null) {
                            restoreDialog.cancel();
                        }
                        setResult(4102);
                        finish();
                    } else if (shutdownDialog != null && shutdownDialog.isShowing()) {
                        // Power off sends a one-byte payload and closes only the dialog; the
                        // screen stays open.
                        deviceController.sendCommand(4354, new byte[]{3});
                        if (shutdownDialog != null) {
                            shutdownDialog.cancel();
                        }
                    } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                        // Clear pairing sends an empty payload and closes the screen without
                        // setting a result.
                        deviceController.sendCommand(4356, new byte[0]);
                        if (clearPairingDialog != null) {
                            clearPairingDialog.cancel();
                        }
                        finish();
                    } else if (renameDialog != null && renameDialog.isShowing()) {
                        EditText editText = (EditText) renameDialog.findViewById(R.id.et_bt_rename);
                        description = editText.getText().toString().trim();
                        // An empty name or one equal to deviceName after trimming sends nothing
                        // and just closes the dialog.
                        if (!description.isEmpty() && !description.equals(deviceName)) {
                            // Frame: 0xFF, length, UTF-8 name (at most 30 bytes), 0xFF
                            byte[] nameBytes = editText.getText().toString().getBytes(StandardCharsets.UTF_8);
                            if (nameBytes.length <= 30) {
                                byte[] command = new byte[nameBytes.length + 3];
                                command[0] = -1;
                                command[1] = (byte) nameBytes.length;
                                int last = command.length - 1;
                                command[last] = -1;
                                // Copies the name into the slots between the length byte and the
                                // closing -1.
                                for (int i = 2; i < last; i++) {
                                    command[i] = nameBytes[i - 2];
                                }
                                this.deviceController.sendCommand(6145, command);
                                success = true;
                            }
                            // A name over 30 bytes shows the failure toast and returns, leaving
                            // the rename dialog open so the text can be edited.
                            if (!success) {
                                DeviceManager.getInstance().showToastRes(R.string.rename_failure);
                                return;
                            }
                            // Result 4101 tells the caller that a rename was sent.
                            setResult(4101);
                        }
                        if (renameDialog != null) {
                            renameDialog.cancel();
                            this.renameDialog = null;
                        }
                    }
                } else if (id == R.id.btn_cancel) {
                    // Cancel closes whichever dialog is showing without sending anything; the
                    // rename dialog is also dropped so its next open builds a new one.
                    if (restoreDialog != null && restoreDialog.isShowing()) {
                        if (restoreDialog != null) {
                            restoreDialog.cancel();
                        }
                    } else if (shutdownDialog != null && shutdownDialog.isShowing()) {
                        if (shutdownDialog != null) {
                            shutdownDialog.cancel();
                        }
                    } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                        if (clearPairingDialog != null) {
                            clearPairingDialog.cancel();
                        }
                    } else if (renameDialog != null && renameDialog.isShowing()) {
                        if (renameDialog != null) {
                            renameDialog.cancel();
                            this.renameDialog = null;
                        }
                    }
                }
            };
}
