/*
 * Settings screen for a Q5s device, in a plain or a TC variant chosen by the "is_tc" extra.
 * onCreate reads the device, the firmware version and the variant from the intent and builds the
 * menu rows, which depend on both variant and version. itemClickListener maps a tapped row to an
 * OTA launch or to one of three confirmation dialogs. All three dialogs share dialogClickListener,
 * which finds the dialog that is showing, acts on its buttons and clears that dialog's field. A
 * confirmed disconnect or restore ends the screen with a result code, while a rename sends a
 * framed name through the connection manager.
 */
package com.telrizo.controlmoduel.model.q5sController.ui;

import android.annotation.SuppressLint;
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
import com.telrizo.controlmoduel.views.CommonDialog;
import manager.DeviceManager;

public class Q5sSettingActivity extends EdrUpgradeActivity {
    public CommonDialog disconnectDialog;
    public CommonDialog restoreDialog;//重置设置
    public CommonDialog renameDialog;
    /**
     * Set from the device extra and left null without one; it prefills the rename dialog, and a
     * new name equal to it counts as no change.
     */
    public String deviceName;
    /**
     * The variant switch: device id, menu rows, row mapping, OTA access, restore prompt text and
     * rename command value all branch on it.
     */
    public boolean isTc = false;
    /**
     * Raw version string from the intent, possibly null; it is shown after the version label and
     * parsed as a float to choose the menu rows.
     */
    public String version9;

    @Override
    public final int getDeviceId() {
        // Returns 11 for the TC variant and 2 otherwise; the same 11 is sent as deviceType when
        // the TC variant opens OTA.
        return isTc ? 11 : 2;
    }

    @Override
    public final int getUpgradeType() {
        // Fixed at 2 for both variants.
        return 2;
    }

    @Override
    public final void onServiceMessage(Message msg) {
        switch (msg.what) {
            case 262146://链接已断开
                DeviceManager.getInstance().showToastMessage(getString(R.string.fiio_q5_disconnect));
                finish();
                break;
            // Every other message code is ignored.
            default:
                break;
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Every exit goes through here, including the confirmed dialogs and the disconnect
        // message, so each one closes with the slide-out animation that mirrors the slide-in used
        // when OTA starts.
        overridePendingTransition(0, R.anim.push_right_out);
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // device is a field of the base activity; deviceName is set only when this extra is
        // present.
        device = getIntent().getParcelableExtra("device");
        version9 = getIntent().getStringExtra("version");
        isTc = getIntent().getBooleanExtra("is_tc", false);
        if (device != null) {
            deviceName = device.getName();
        }
        // The settings layout is shared, so the toolbar and list ids below come from
        // activity_utws_setting.
        setContentView(R.layout.activity_utws_setting);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        TextView tvTitle = findViewById(R.id.tv_toolbar);
        tvTitle.setText(getString(R.string.settingmenu_setting));
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        // 当不设置标题，必须设置toolbar的标题为空字符串，否则TextView setText没用
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        String[] items;
        // An unparsable version leaves versionNumber at 0, the same value a null version gets.
        float versionNumber = 0;
        try {
            versionNumber = version9 == null ? 0 : Float.parseFloat(version9);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TC variant: below 1.5 the rename row is left out, and a null or unparsable version
        // counts as 0. For example, "1.4" gives four rows and "1.5" gives five.
        if (isTc) {
            if (versionNumber < 1.5) {
                items = new String[]{
                        getString(R.string.q5s_version) + version9,
                        getString(R.string.q5s_close_device),
                        getString(R.string.ota_title),
                        getString(R.string.eh3_restore_setting),
                };
            } else {
                items = new String[]{
                        getString(R.string.q5s_version) + version9,
                        getString(R.string.q5s_close_device),
                        getString(R.string.ota_title),
                        getString(R.string.eh3_restore_setting),
                        getString(R.string.bt_rename),
                };
            }
        } else {
            // Plain variant: the short two-row menu needs a non-null version below 1.1, such as
            // "1.0" or an unparsable string (parsed as 0). A null version fails the null check and
            // gets all four rows.
            if (version9 != null && versionNumber < 1.1) {
                items = new String[]{
                        getString(R.string.q5s_version) + version9,
                        getString(R.string.q5s_close_device),
                };
            } else {
                items = new String[]{
                        getString(R.string.q5s_version) + version9,
                        getString(R.string.q5s_close_device),
                        getString(R.string.eh3_restore_setting),
                        getString(R.string.bt_rename),
                };
            }
        }
        RecyclerView rvBtList = findViewById(R.id.rv_setting_list);
        rvBtList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        SettingAdapter adapter = new SettingAdapter(items);
        // Positions passed to the listener are indexes into items, with row 0 being the version
        // line.
        adapter.onItemClickListener = itemClickListener;
        rvBtList.setAdapter(adapter);
    }

    public final SettingAdapter.OnItemClickListener itemClickListener = new SettingAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Position 0 (the version row) has no branch, so tapping it does nothing. In the TC
            // variant the OTA row sits at 2, which moves restore and rename one place higher than
            // in the plain variant.
            if (isTc) {
                if (position == 1) {
                    showDisconnectDialog(Q5sSettingActivity.this);
                } else if (position == 2) {
                    Intent otaIntent = new Intent(Q5sSettingActivity.this, OtaUpgradeActivity.class);
                    otaIntent.putExtra("version", version9);
                    otaIntent.putExtra("deviceType", 11);
                    // Request code 153 tags the OTA result; the current version string and device
                    // type 11 go along as extras.
                    startActivityForResult(otaIntent, 153);
                    overridePendingTransition(R.anim.push_right_in, 0);
                } else if (position == 3) {
                    showRestoreDialog(Q5sSettingActivity.this);
                } else if (position == 4) {
                    showRenameDialog(Q5sSettingActivity.this);
                }
            } else {
                if (position == 1) {
                    showDisconnectDialog(Q5sSettingActivity.this);
                } else if (position == 2) {
                    showRestoreDialog(Q5sSettingActivity.this);
                } else if (position == 3) {
                    showRenameDialog(Q5sSettingActivity.this);
                }
            }
        }
    };

    /**
     * One listener serves the cancel and confirm buttons of all three dialogs, so it must first
     * work out which dialog the click came from.
     */
    public final View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Dialogs are checked in a fixed order: disconnect, restore, rename. Only the first
            // one found showing handles the click, and any later branch is skipped.
            if (disconnectDialog != null && disconnectDialog.isShowing()) {
                if (id == R.id.btn_confirm) {
                    if (disconnectDialog != null) {
                        disconnectDialog.cancel();
                        // Clearing the field after cancel makes showDisconnectDialog build a new
                        // dialog next time instead of reusing this one.
                        disconnectDialog = null;
                    }
                    // Result 154 marks a confirmed disconnect, and the screen then closes.
                    setResult(154);
                    finish();
                } else if (id == R.id.btn_cancel) {
                    if (disconnectDialog != null) {
                        disconnectDialog.cancel();
                        disconnectDialog = null;
                    }
                }
            } else if (restoreDialog != null && restoreDialog.isShowing()) {
                if (id == R.id.btn_confirm) {
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                        restoreDialog = null;
                    }
                    // Result 155 marks a confirmed restore, and the screen then closes.
                    setResult(155);
                    finish();
                } else if (id == R.id.btn_cancel) {
                    if (restoreDialog != null) {
                        restoreDialog.cancel();
                        restoreDialog = null;
                    }
                }
            } else if (renameDialog != null && renameDialog.isShowing()) {
                if (id == R.id.btn_confirm) {
                    boolean isChanged = true;
                    EditText etRename = renameDialog.findViewById(R.id.et_bt_rename);
                    String newName = etRename.getText().toString();
                    // An empty or unchanged name closes the dialog without sending anything or
                    // setting a result.
                    if (newName.isEmpty() || newName.equals(deviceName)) {
                        isChanged = false;
                    } else {
                        boolean success = rename(etRename.getText().toString());
                        if (!success) {
                            DeviceManager.getInstance().showToast(R.string.rename_failure);
                            // When rename rejects the name (over 30 UTF-8 bytes), the early return
                            // keeps the dialog open so the user can edit and try again.
                            return;
                        }
                    }
                    if (isChanged) {
                        // Result 156 marks a sent rename; unlike the other two confirmations, the
                        // activity stays open.
                        setResult(156);
                    }
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        renameDialog = null;
                    }
                } else if (id == R.id.btn_cancel) {
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        renameDialog = null;
                    }
                }
            } else {
                // With no dialog showing, a click from the rl_btr5_rename view opens the rename
                // dialog.
                if (id == R.id.rl_btr5_rename) {
                    showRenameDialog(Q5sSettingActivity.this);
                }
            }
        }
    };

    public static void showRenameDialog(Q5sSettingActivity settingActivity) {
        // The dialog is built once and reused while the field is non-null. The field is cleared
        // only when dialogClickListener closes the dialog through a button, so a dialog dismissed
        // another way (cancelable is true) is shown again as it was.
        if (settingActivity.renameDialog == null) {
            CommonDialog.DialogBuilder<CommonDialog> builder = new CommonDialog.DialogBuilder<>(settingActivity);
            builder.setStyle(R.style.default_dialog_theme);
            builder.setLayout(R.layout.dialog_rename);
            builder.cancelable = true;
            builder.addViewOnClick(R.id.btn_cancel, settingActivity.dialogClickListener);
            builder.addViewOnClick(R.id.btn_confirm, settingActivity.dialogClickListener);
            builder.setGravity(Gravity.CENTER);
            settingActivity.renameDialog = builder.build();
            String deviceName = settingActivity.deviceName;
            if (deviceName != null) {
                builder.setText(R.id.et_bt_rename, deviceName);
            }
        }
        settingActivity.renameDialog.show();
    }

    public static void showDisconnectDialog(Q5sSettingActivity settingActivity) {
        // Built once and reused like the rename dialog. Its prompt text is set on the built
        // dialog's tv_title view, because the layout is the shared common_default_layout.
        if (settingActivity.disconnectDialog == null) {
            CommonDialog.DialogBuilder<CommonDialog> disconnectDialog = new CommonDialog.DialogBuilder<>(settingActivity);
            disconnectDialog.setStyle(R.style.default_dialog_theme);
            disconnectDialog.setLayout(R.layout.common_default_layout);
            disconnectDialog.cancelable = true;
            disconnectDialog.addViewOnClick(R.id.btn_cancel, settingActivity.dialogClickListener);
            disconnectDialog.addViewOnClick(R.id.btn_confirm, settingActivity.dialogClickListener);
            disconnectDialog.setGravity(Gravity.CENTER);
            settingActivity.disconnectDialog = disconnectDialog.build();
            TextView tvTitle = (TextView) settingActivity.disconnectDialog.findView(R.id.tv_title);
            tvTitle.setText(settingActivity.getString(R.string.q5s_if_disconnect));
        }
        settingActivity.disconnectDialog.show();
    }

    public static void showRestoreDialog(Q5sSettingActivity settingActivity) {//重置设置
        // Uses the same shared layout as the disconnect dialog; only the prompt text differs.
        if (settingActivity.restoreDialog == null) {
            CommonDialog.DialogBuilder<CommonDialog> disconnectDialog = new CommonDialog.DialogBuilder<>(settingActivity);
            disconnectDialog.setStyle(R.style.default_dialog_theme);
            disconnectDialog.setLayout(R.layout.common_default_layout);
            disconnectDialog.cancelable = true;
            disconnectDialog.addViewOnClick(R.id.btn_cancel, settingActivity.dialogClickListener);
            disconnectDialog.addViewOnClick(R.id.btn_confirm, settingActivity.dialogClickListener);
            disconnectDialog.setGravity(Gravity.CENTER);
            settingActivity.restoreDialog = disconnectDialog.build();
            TextView tvTitle = (TextView) settingActivity.restoreDialog.findView(R.id.tv_title);
            String text = settingActivity.getString(R.string.eh3_restore_setting_sure);
            // Replaces every "EH3" in the shared restore prompt with the variant's model name, so
            // one string resource serves both devices.
            text = settingActivity.isTc ? text.replaceAll("EH3", "Q5s-TC") : text.replaceAll("EH3", "Q5s");
            tvTitle.setText(text);
        }
        settingActivity.restoreDialog.show();
    }

    private boolean rename(String name) {
        // The frame is 0xff, the byte length, the UTF-8 name bytes, then 0xff. For example, a
        // 4-byte name gives a 7-byte array with 4 at index 1 and the name at indexes 2 to 5.
        byte[] data = name.getBytes(StandardCharsets.UTF_8);
        // The limit counts bytes, not characters: 30 ASCII characters pass, but 11 three-byte
        // characters (33 bytes) are rejected. This also keeps the length within the single length
        // byte.
        if (data.length > 30) return false;
        byte[] dst = new byte[data.length + 3];
        dst[0] = (byte) 0xff;
        dst[1] = (byte) data.length;
        dst[dst.length - 1] = (byte) 0xff;
        // Copies the name bytes one by one into the slots between the length byte and the closing
        // 0xff.
        for (int i = 2; i < dst.length - 1; i++) {
            dst[i] = data[i - 2];
        }
        // connectionManager comes from the base activity; only the command value differs by
        // variant, 1084 for TC and 1066 otherwise.
        if (connectionManager != null) {
            if (isTc) {
                connectionManager.sendInBoxMessage(327681, 1084, -1, dst);
            } else {
                connectionManager.sendInBoxMessage(327681, 1066, -1, dst);
            }
        }
        return true;
    }
}
