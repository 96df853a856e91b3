/*
 * Settings screen for a device, with menu rows to rename it, clear its pairings, restore settings,
 * power it off and upgrade its firmware. menuClickListener maps list positions 0–4 to dialogs that
 * are built on first use, or to the upgrade-notice screen. All four dialogs share
 * dialogClickListener, which finds out which dialog is open by checking which one is showing. It
 * then sends the matching command through commandSender. commandSender is only created in onStart,
 * so the confirm actions rely on onStart having run. The upgrade path comes back through
 * onActivityResult, which opens the OTA screen with the version passed in at launch.
 */
package com.telrizo.controlmoduel.model.utws5Control.ui;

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
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import java.nio.charset.StandardCharsets;

import adapter.SettingAdapter;

import command.Utws5CommandSender;
import com.telrizo.controlmoduel.views.CommonDialog;
import listener.RestoreDialogCancelListener;
import manager.DeviceManager;
import texts.DialogTextUtils;

public class Utws5SettingActivity extends EdrUpgradeActivity {

    /**
     * Null until onStart creates it from stateCallback and the inherited connectionManager.
     */
    public Utws5CommandSender commandSender;
    /**
     * Each dialog is built the first time it is needed and then reused. Only renameDialog is set
     * back to null after closing, so it is rebuilt on every open.
     */
    public CommonDialog renameDialog, unpairDialog, shutdownDialog, restoreDialog;
    /**
     * The array order fixes the positions menuClickListener checks: 0 rename, 1 clear pairing, 2
     * restore, 3 power off, 4 OTA.
     */
    public String[] menuItems = null;
    /**
     * Name from the launch intent. It fills the rename field and is compared against the new name
     * so an unchanged name is not sent.
     */
    public String deviceName;
    /**
     * Firmware version from the launch intent, forwarded to OTA screen as its "version" extra.
     */
    public String version6;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onServiceMessage(Message msg) {
        // Only one message id is handled, and every other id is ignored. For that id, the screen
        // shows a disconnect notice and closes, unless the inherited started flag is set.
        switch (msg.what) {
            case 262146: {
                if (!started) {
                    DeviceManager.getInstance().showText(getString(R.string.fiio_q5_disconnect));
                    finish();
                }
                break;
            }
        }
    }

    public final ServiceCallback stateCallback = new ServiceCallback();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097 is the request code used when menu row 4 opens Utws5UpgradeNotifyActivity. Only a
        // 4098 result from that screen goes on to the OTA screen, which is opened with request
        // code 153.
        if (requestCode == 4097 && resultCode == 4098) {
            Intent upgradeIntent = new Intent(this, OtaUpgradeActivity.class);
            upgradeIntent.putExtra("version", version6);
            upgradeIntent.putExtra("deviceType", getDeviceId());
            startActivityForResult(upgradeIntent, 153);
            overridePendingTransition(R.anim.push_right_in, 0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceName = getIntent().getStringExtra("deviceName");
        version6 = getIntent().getStringExtra("version");
        // Stored in the inherited device field.
        device = (BluetoothDevice) getIntent().getParcelableExtra("device");
        setContentView(R.layout.activity_utws_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        TextView tvToolbar = (TextView) findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getString(R.string.settingmenu_setting));
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new RestoreDialogCancelListener(29, this));
        menuItems = new String[]{
                getString(R.string.bt_rename),
                getString(R.string.clear_pairing),
                getString(R.string.eh3_restore_setting),
                getString(R.string.utws_power_off),
                getString(R.string.ota_title)};
        RecyclerView rvGeneralSetting = (RecyclerView) findViewById(R.id.rv_setting_list);
        rvGeneralSetting.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        SettingAdapter adapter = new SettingAdapter(menuItems);
        rvGeneralSetting.setAdapter(adapter);
        // Set after the adapter exists; the listener receives the clicked row position as groupId.
        adapter.onItemClickListener = menuClickListener;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The null check keeps a single sender across repeated onStart calls.
        if (commandSender == null) {
            commandSender = new Utws5CommandSender(stateCallback, connectionManager);
        }
    }

    public final View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both buttons check the dialogs in the same order: restore, shutdown, unpair, rename.
            // Only the first one that is showing is acted on.
            int id = view.getId();
            if (id == R.id.btn_cancel) {
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                } else if (shutdownDialog != null && shutdownDialog.isShowing()) {
                    if (shutdownDialog != null) {
                        shutdownDialog.cancel();
                    }
                } else if (unpairDialog != null && unpairDialog.isShowing()) {
                    if (unpairDialog != null) {
                        unpairDialog.cancel();
                    }
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        renameDialog = null;
                    }
                }
            } else if (id == R.id.btn_confirm) {
                if (restoreDialog != null && restoreDialog.isShowing()) {
                    // Restore sends command 6 with an empty payload. It then returns result 4102
                    // to the caller and closes this screen.
                    commandSender.sendCommand(6, new byte[]{});
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                    }
                    setResult(4102);
                    finish();
                } else if (shutdownDialog != null && shutdownDialog.isShowing()) {
                    // Power off sends command 9 with payload {3} and leaves this screen open.
                    commandSender.sendCommand(9, new byte[]{3});
                    if (shutdownDialog != null) {
                        shutdownDialog.cancel();
                    }
                } else if (unpairDialog != null && unpairDialog.isShowing()) {
                    // Clearing pairings sends command 7 and closes the screen without setting a
                    // result.
                    commandSender.sendCommand(7, new byte[]{});
                    if (unpairDialog != null) {
                        unpairDialog.cancel();
                    }
                    finish();
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    EditText etRename = (EditText) renameDialog.findViewById(R.id.et_bt_rename);
                    // The empty or unchanged check uses the trimmed text, but the bytes sent are
                    // encoded from the field text as typed. When the check fails, nothing is sent
                    // and the dialog just closes.
                    String text = etRename.getText().toString().trim();
                    if (!text.isEmpty() && !text.equals(deviceName)) {
                        boolean renamed = false;
                        byte[] nameBytes = etRename.getText().toString().getBytes(StandardCharsets.UTF_8);
                        // Three bytes are added to the name for the two 0xFF markers and the
                        // length byte. For example, "abc" gives 3 name bytes and a 6-byte frame,
                        // which is sent as one command.
                        int frameLength = nameBytes.length + 3;
                        byte[] frame = new byte[frameLength];
                        // 名称帧: 0xFF, 长度, 名称, 0xFF
                        if (nameBytes.length <= 30) {
                            frame[0] = -1;
                            frame[1] = (byte) nameBytes.length;
                            frame[frameLength - 1] = -1;
                            System.arraycopy(nameBytes, 0, frame, 2, nameBytes.length);
                            if (frameLength <= 10) {
                                commandSender.sendCommand(32, frame);
                            } else {
                                // 分包发送，每包最多10字节
                                int packetCount = (frameLength + 9) / 10;
                                for (int i = 0; i < packetCount; i++) {
                                    int offset = i * 10;
                                    // Every packet is 10 bytes except the last, which takes the
                                    // rest. For the 33-byte frame that is 10, 10, 10 and 3 bytes,
                                    // starting at offsets 0, 10, 20 and 30.
                                    int length = (i + 1 != packetCount) ? 10 : frameLength - offset;
                                    byte[] packet = new byte[length];
                                    System.arraycopy(frame, offset, packet, 0, length);
                                    commandSender.sendCommand(32, packet);
                                    try {
                                        // The 50 ms pause between packets runs on the thread
                                        // delivering the click, so a four-packet name blocks it
                                        // for about 200 ms.
                                        Thread.sleep(50L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            renamed = true;
                        }
                        if (!renamed) {
                            DeviceManager.getInstance().showMessage(R.string.rename_failure);
                            return;
                        }
                        // Result 4101 is set only after a frame has actually been sent.
                        setResult(4101);
                    }
                    // Clearing the reference makes the next rename open build a fresh dialog.
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        renameDialog = null;
                    }
                }
            }
        }
    };

    public final SettingAdapter.OnItemClickListener menuClickListener = new SettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int groupId) {
            if (groupId == 0) {
                // 重命名
                if (renameDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(Utws5SettingActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.dialog_rename);
                    builder.cancelable = true;
                    builder.setOnClick(R.id.btn_cancel, dialogClickListener);
                    builder.setOnClick(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    renameDialog = builder.build();
                    if (deviceName != null) {
                        builder.setText(R.id.et_bt_rename, deviceName);
                    }
                }
                renameDialog.show();
            } else if (groupId == 1) {
                // 清除配对
                if (unpairDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(Utws5SettingActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.setOnClick(R.id.btn_cancel, dialogClickListener);
                    builder.setOnClick(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    unpairDialog = builder.build();
                    TextView title = (TextView) unpairDialog.getView(R.id.tv_title);
                    DialogTextUtils.setTitle(getString(R.string.clear_pairing), "?", title);
                }
                unpairDialog.show();
            } else if (groupId == 2) {
                // 恢复出厂设置
                showRestoreDialog();
            } else if (groupId == 3) {
                // 关机
                if (shutdownDialog == null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(Utws5SettingActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.setOnClick(R.id.btn_cancel, dialogClickListener);
                    builder.setOnClick(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    shutdownDialog = builder.build();
                    TextView title = (TextView) shutdownDialog.getView(R.id.tv_title);
                    DialogTextUtils.setTitle(getString(R.string.btr5_shut_down_device), "?", title);
                }
                shutdownDialog.show();
            } else if (groupId == 4) {
                // OTA升级
                Intent intent = new Intent(Utws5SettingActivity.this, Utws5UpgradeNotifyActivity.class);
                intent.putExtra("deviceType", getDeviceId());
                startActivityForResult(intent, 4097);
            }
        }
    };

    /**
     * Builds the restore confirmation once and reuses it on later calls; the restore menu row
     * opens it through this method.
     */
    public void showRestoreDialog() {
        if (restoreDialog == null) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(Utws5SettingActivity.this);
            builder.setStyle(R.style.default_dialog_theme);
            builder.setLayout(R.layout.common_default_layout);
            builder.cancelable = true;
            builder.setOnClick(R.id.btn_cancel, dialogClickListener);
            builder.setOnClick(R.id.btn_confirm, dialogClickListener);
            builder.setGravity(Gravity.CENTER);
            restoreDialog = builder.build();
            TextView title = (TextView) restoreDialog.getView(R.id.tv_title);
            // The title reuses another string and replaces "EH3" with "UTWS5" in its text.
            title.setText(getString(R.string.eh3_restore_setting_sure).replace("EH3", "UTWS5"));
        }
        restoreDialog.show();
    }

    @Override
    public int getDeviceId() {
        return 13;
    }
}
