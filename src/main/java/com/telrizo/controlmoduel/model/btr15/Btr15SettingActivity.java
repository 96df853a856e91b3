/*
 * Shows a five-row settings list for the device and turns each confirmed choice into a command
 * sent by Btr15Protocol over the inherited bleConnection. onCreate reads the name, Bluetooth
 * device and version handed over by Btr15Activity, builds the row labels and SettingAdapter, then
 * creates protocolManager. MenuItemClickListener maps a row position either to the OTA screen or
 * to a CommonDialog built on first use. One DialogClickListener serves all four dialogs and finds
 * the one acted on by checking which is showing; on confirm it sends the matching command, may set
 * a result code for the caller, and finishes.
 */
package com.telrizo.controlmoduel.model.btr15;

import android.content.Intent;
import android.os.Bundle;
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

import java.nio.charset.StandardCharsets;

import adapter.SettingAdapter;
import com.telrizo.controlmoduel.views.CommonDialog;
import protocol.Btr15Protocol;

public class Btr15SettingActivity extends BleUpgradeActivity {
    public String deviceName;
    public String[] menuItems;
    public String version;
    public final SettingProtocolListener protocolListener = new SettingProtocolListener();
    public final MenuItemClickListener menuClickListener = new MenuItemClickListener();
    public final DialogClickListener dialogClickListener = new DialogClickListener();
    public static final int DEFAULT_CODE = 0;
    /**
     * Created at the end of onCreate with protocolListener and the inherited bleConnection; every
     * confirm path in DialogClickListener sends through it.
     */
    public Btr15Protocol protocolManager;
    /**
     * Each dialog is built once, on its first row click, and reused afterwards, so its title text
     * and other setup run only on that first build.
     */
    public CommonDialog renameDialog, restoreDialog, clearPairingDialog, shutdownDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_utws_setting;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from OtaUpgradeActivity, request code 153, are only passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public final int getDeviceType() {
        return 24;
    }

    @Override
    public final void onDeviceMessage(String deviceMsg) {

    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utws_setting);
        // May be null if the extra is absent. In that case the rename dialog skips its setText
        // call, and the unchanged-name check treats any input as new.
        deviceName = getIntent().getStringExtra("deviceName");
        bluetoothDevice = getIntent().getParcelableExtra("device");
        version = getIntent().getStringExtra("version");
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        TextView tvToolbar = findViewById(R.id.tv_toolbar);
        tvToolbar.setText(getString(R.string.settingmenu_setting));
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        // version must parse as a number: a null extra throws NullPointerException and text such
        // as "v1" throws NumberFormatException. Example: "1.9" parses to 1.9f, passes the test,
        // and the OTA row reads ota_title followed by 1.9; Btr15Activity's default "0.1" gives
        // plain ota_title.
        if (Float.parseFloat(version) >= 1.9f) {
            // Row order sets the positions MenuItemClickListener tests: 0 rename, 1 OTA upgrade, 2
            // clear pairing, 3 restore, 4 shut down.
            menuItems = new String[]{getString(R.string.bt_rename), getString(R.string.ota_title) + version, getString(R.string.clear_pairing),
                    getString(R.string.eh3_restore_setting), getString(R.string.btr5_shut_down_device)};
        } else {
            menuItems = new String[]{getString(R.string.bt_rename), getString(R.string.ota_title), getString(R.string.clear_pairing),
                    getString(R.string.eh3_restore_setting), getString(R.string.btr5_shut_down_device)};
        }

        RecyclerView recyclerView = findViewById(R.id.rv_setting_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, androidx.recyclerview.widget.RecyclerView.VERTICAL, false));
        SettingAdapter adapter = new SettingAdapter(menuItems);
        adapter.listener = menuClickListener;
        recyclerView.setAdapter(adapter);
        protocolManager = new Btr15Protocol(protocolListener, bleConnection);
    }

    private final class MenuItemClickListener implements SettingAdapter.OnItemSelectedListener {
        @Override
        public void onItemSelected(int position) {
            if (position == 0) {
                if (renameDialog == null) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(Btr15SettingActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.dialog_rename);
                    builder.cancelable = true;
                    builder.addClickListener(R.id.btn_cancel, dialogClickListener);
                    builder.addClickListener(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    renameDialog = builder.build();
                    if (deviceName != null) {
                        builder.setText(R.id.et_bt_rename, deviceName);
                    }
                }
                renameDialog.show();
            } else if (position == 1) {
                Intent intent = new Intent(Btr15SettingActivity.this, OtaUpgradeActivity.class);
                intent.putExtra("version", version);
                // Hands the OTA screen the version string and getDeviceType(), which is 24, and
                // waits for a result under request code 153.
                intent.putExtra("deviceType", getDeviceType());
                startActivityForResult(intent, 153);
                // push_right_in animates the incoming OTA screen; 0 gives the outgoing settings
                // screen no animation.
                overridePendingTransition(R.anim.push_right_in, 0);
            } else if (position == 2) {
                if (clearPairingDialog == null) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(Btr15SettingActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    // Clear pairing, restore and shut down share common_default_layout and differ
                    // only in the title written into tv_title.
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.addClickListener(R.id.btn_cancel, dialogClickListener);
                    builder.addClickListener(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    clearPairingDialog = builder.build();
                    TextView tvTitle = (TextView) clearPairingDialog.findView(R.id.tv_title);
                    g_2.g(getString(R.string.clear_pairing), "?", tvTitle);
                }
                clearPairingDialog.show();
            } else if (position == 3) {
                if (restoreDialog == null) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(Btr15SettingActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.addClickListener(R.id.btn_cancel, dialogClickListener);
                    builder.addClickListener(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    restoreDialog = builder.build();

                    TextView tvTitle = (TextView) restoreDialog.findView(R.id.tv_title);
                    // Borrows the restore-confirmation text by swapping the substring "EH3" for
                    // "BTR15"; a localized string without "EH3" is shown unchanged.
                    String replace = getString(R.string.eh3_restore_setting_sure).replace("EH3", "BTR15");
                    tvTitle.setText(replace);
                }
                restoreDialog.show();
            } else if (position == 4) {
                if (shutdownDialog == null) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(Btr15SettingActivity.this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.common_default_layout);
                    builder.cancelable = true;
                    builder.addClickListener(R.id.btn_cancel, dialogClickListener);
                    builder.addClickListener(R.id.btn_confirm, dialogClickListener);
                    builder.setGravity(Gravity.CENTER);
                    shutdownDialog = builder.build();
                    TextView tvTitle = (TextView) shutdownDialog.findView(R.id.tv_title);
                    g_2.g(getString(R.string.btr5_shut_down_device), "?", tvTitle);
                }
                shutdownDialog.show();
            }
        }
    }

    /**
     * Shared by the cancel and confirm buttons of all four dialogs, so it picks the first showing
     * dialog in the order rename, restore, clear pairing, shut down; this holds only while at most
     * one is open.
     */
    private final class DialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_cancel) {
                if (renameDialog != null && renameDialog.isShowing()) {
                    renameDialog.cancel();
                } else if (restoreDialog != null && restoreDialog.isShowing()) {
                    restoreDialog.cancel();
                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    clearPairingDialog.cancel();
                } else if (shutdownDialog != null && shutdownDialog.isShowing()) {
                    shutdownDialog.cancel();
                }
            } else if (id == R.id.btn_confirm) {
                if (renameDialog != null && renameDialog.isShowing()) {
                    EditText etDeviceName = renameDialog.findViewById(R.id.et_bt_rename);
                    String inputDeviceName = etDeviceName.getText().toString();
                    // An empty field or an unchanged name sends nothing, yet the dialog still
                    // closes and the screen finishes below.
                    if (!inputDeviceName.isEmpty() && !inputDeviceName.equals(deviceName)) {
                        byte[] nameBytes = etDeviceName.getText().toString().getBytes(StandardCharsets.UTF_8);
                        // The limit counts UTF-8 bytes, not characters, and keeps the length
                        // within one byte: 30 ASCII letters pass, while 11 three-byte characters
                        // make 33 bytes and fail. Over the limit a toast appears, and the return
                        // leaves the dialog open.
                        if (nameBytes.length <= 30) {
                            // frame: 0xFF, name length, name bytes, 0xFF
                            byte[] frame = new byte[nameBytes.length + 3];
                            // -1 as a byte is 0xFF. Example: "AB" gives nameBytes {0x41, 0x42} and
                            // the five-byte frame {0xFF, 0x02, 0x41, 0x42, 0xFF}.
                            frame[0] = -1;
                            frame[1] = (byte) nameBytes.length;
                            int end = frame.length - 1;
                            frame[end] = -1;
                            // Fills frame[2] through frame[end - 1], between the length byte and
                            // the trailing 0xFF.
                            for (int i = 2; i < end; i++) {
                                frame[i] = nameBytes[i - 2];
                            }
                            protocolManager.sendCommand(6145, frame);
                            // Result 14 tells Btr15Activity, which started this screen with
                            // request code 12, that a rename command went out; only this path sets
                            // it.
                            setResult(14);
                        } else {
                            DeviceManager.getInstance().showToast(R.string.rename_failure);
                            return;
                        }
                    }
                    renameDialog.cancel();
                    finish();
                } else if (restoreDialog != null && restoreDialog.isShowing()) {
                    // Restore, clear pairing and shut down send an empty payload under ids 4355,
                    // 4356 and 4354; of these, only restore sets a result, 13.
                    protocolManager.sendCommand(4355, new byte[0]);
                    setResult(13);
                    restoreDialog.cancel();
                    finish();
                } else if (clearPairingDialog != null && clearPairingDialog.isShowing()) {
                    protocolManager.sendCommand(4356, new byte[0]);
                    clearPairingDialog.cancel();
                    finish();
                } else if (shutdownDialog != null && shutdownDialog.isShowing()) {
                    protocolManager.sendCommand(4354, new byte[0]);
                    shutdownDialog.cancel();
                    finish();
                }
            }
        }
    }
}
