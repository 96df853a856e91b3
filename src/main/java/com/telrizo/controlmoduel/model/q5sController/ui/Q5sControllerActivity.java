/*
 * Shows four pages (state, EQ, audio and about) in one frame for a device reached through the
 * service, and routes what the service sends to whichever page is visible. onCreate fills
 * `fragments` in a fixed slot order: 0 state, 1 EQ, 2 audio, 3 an about page chosen by tcMode. It
 * then shows slot 0 through switchFragment, which also repaints the tab bar and toolbar title on
 * every call. Tab taps, the settings button and the buttons of three lazily built dialogs
 * (disconnect, rename, one-time EQ notice) all arrive in onClick. The shared confirm and cancel
 * buttons tell the dialogs apart by which one is showing. Rename sends a framed name packet
 * through connectionManager.
 */
package com.telrizo.controlmoduel.model.q5sController.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.q5sController.fragment.Q5sAboutFragment;
import com.telrizo.controlmoduel.model.q5sController.fragment.Q5sAudioFragment;
import com.telrizo.controlmoduel.model.q5sController.fragment.Q5sBaseFragment;
import com.telrizo.controlmoduel.model.q5sController.fragment.Q5sStateFragment;
import com.telrizo.controlmoduel.model.q5sController.fragment.Q5sTcAboutFragment;

import equalizer.EqFragment;
import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import compat.ContextColors;
import manager.DeviceManager;
import com.telrizo.controlmoduel.views.CommonDialog;
import naming.DeviceNameFormatter;
import transition.FragmentTransitionHelper;

public class Q5sControllerActivity extends EdrUpgradeActivity implements View.OnClickListener {
    /**
     * Slot order is fixed by onCreate, and other methods cast each index to its own page type, so
     * reordering or removing an entry breaks those casts.
     */
    public ArrayList fragments = new ArrayList();
    /**
     * The page last shown. It is null until the first switchFragment call, which takes the
     * add-only branch because of that null.
     */
    public Fragment currentFragment;

    public ImageButton stateButton;
    public TextView stateText;
    public ImageButton eqButton;
    public TextView eqText;
    public ImageButton filterButton;
    public TextView filterText;
    public ImageButton explainButton;
    public TextView explainText;
    public TextView toolbarTitle;
    public BluetoothDevice device2;
    /**
     * Filled by versionInterface when the state page reports the firmware version, and passed to
     * the settings screen. It stays null until that report arrives.
     */
    public String firmwareVersion4;
    /**
     * Read from the "isTc" extra. It picks the about page, the name format code and the rename
     * command code.
     */
    public boolean tcMode = false;
    /**
     * Dialogs are built on first use. Disconnect, rename and pop are set back to null after they
     * close, so the next open builds them again; notificationDialog is kept and reused.
     */
    public CommonDialog disconnectDialog;
    public CommonDialog renameDialog;
    public CommonDialog notificationDialog;
    public CommonDialog popDialog;

    @Override
    public final int getDeviceId() {
        // Same device id as the other Q5s screens here (decode and filter).
        return 2;
    }

    @Override
    public final void onServiceMessage(Message msg) {
        switch (msg.what) {
            // Text data from the service goes to the first visible page among slots 0 to 2. While
            // the about page is showing, the data is dropped.
            case 262144:
                String data = (String) msg.obj;
                if (data == null || data.isEmpty()) {
                    return;
                }
                if (fragments.get(0) != null && ((Fragment) fragments.get(0)).isVisible()) {
                    ((Q5sStateFragment) fragments.get(0)).handlerMessageFromService(data);
                } else if (fragments.get(1) != null && ((Fragment) fragments.get(1)).isVisible()) {
                    ((EqFragment) fragments.get(1)).handleMessage(data);
                } else if (fragments.get(2) != null && ((Fragment) fragments.get(2)).isVisible()){
                    ((Q5sAudioFragment) fragments.get(2)).handlerMessageFromService(data);
                }
                break;
            case 262146:
                // When `started` is set, this message is ignored.
                if (started) {
                    break;
                }
                // The disconnect notice appears only when this activity is the current one, but
                // finishing happens either way.
                if (DeviceManager.getInstance().getCurrentActivity().equals(this)) {
                    DeviceManager.getNotifier().show(getString(R.string.fiio_q5_disconnect));
                }
                // Schedules message 1 after 2000 ms. Without a break, control falls into case 1
                // and finishes right away.
                messageHandler.sendEmptyMessageDelayed(1, 2000L);
                // falls through to finish()
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The action is picked by resultCode alone; requestCode is not checked. Each send is
        // skipped without notice when the control tab is null.
        if (resultCode == 154) {
            // 154 from the settings screen asks the state page to shut the device down.
            Q5sStateFragment controlFragment = (Q5sStateFragment) fragments.get(0);
            if (controlFragment != null) {
                controlFragment.shutDownDevice();
            }
        } else if (resultCode == 155) {
            // 155 restores the device and then refreshes the EQ page, so the EQ page shows the
            // restored values.
            Q5sStateFragment controlFragment = (Q5sStateFragment) fragments.get(0);
            if (controlFragment != null) {
                controlFragment.restoreDevice();
            }
            EqFragment eqFragment = (EqFragment) fragments.get(1);
            if (eqFragment != null) {
                eqFragment.refresh();
            }
        } else if (resultCode == 156 && device2 != null) {
           device2.getName();
        }
    }

    @Override
    public void onClick(View v) {
        // Tab ids switch pages; every other id belongs to a dialog button or row handled in the
        // else branch.
        int id = v.getId();
        if (id == R.id.ib_control) {
            // Opened with request code 152. Its results arrive in onActivityResult, which acts on
            // resultCode only.
            Intent intent = new Intent(this, Q5sSettingActivity.class);
            intent.putExtra("version", firmwareVersion4);
            intent.putExtra("device", device2);
            intent.putExtra("is_tc", tcMode);
            startActivityForResult(intent, 152);
        } else if (id == R.id.ll_state) {
            switchFragment((Fragment) fragments.get(0));
        } else if (id == R.id.ll_eq) {
            // The EQ notice shows only on the first EQ visit. The flag is written false right
            // after showing it, so later visits skip it.
            boolean isFirstTime = getSharedPreferences("setting", MODE_PRIVATE).getBoolean("q5s_eq_first_time", true);
            if (isFirstTime) {
                showNotification();
                getSharedPreferences("setting", MODE_PRIVATE).edit().putBoolean("q5s_eq_first_time", false).apply();
            }
            switchFragment((Fragment) fragments.get(1));
        } else if (id == R.id.ll_filter) {
            switchFragment((Fragment) fragments.get(2));
        } else if (id == R.id.ll_explain) {
            switchFragment((Fragment) fragments.get(3));
        } else {
            // Loop index for copying the name bytes into the rename packet.
            int pos;
            if (id == R.id.tv_pop_cancel) {
                if (popDialog != null && popDialog.isShowing()) {
                    popDialog.cancel();
                    popDialog = null;
                }
            } else if (id == R.id.rl_disconnect) {
                // Built only when null; confirm and cancel null it, so each opening after a close
                // builds a fresh dialog.
                if (disconnectDialog == null) {
                    CommonDialog.DialogBuilder disconnectDialogBuilder = new CommonDialog.DialogBuilder(this);
                    disconnectDialogBuilder.setStyle(R.style.default_dialog_theme);
                    disconnectDialogBuilder.setLayout(R.layout.common_default_layout);
                    disconnectDialogBuilder.cancelable = true;
                    disconnectDialogBuilder.setClickListener(R.id.btn_cancel, this);
                    disconnectDialogBuilder.setClickListener(R.id.btn_confirm, this);
                    disconnectDialogBuilder.setGravity(Gravity.CENTER);
                    disconnectDialog = disconnectDialogBuilder.build();
                    TextView dialogTitle = (TextView) disconnectDialog.getView(R.id.tv_title);
                    dialogTitle.setText(getString(R.string.q5s_if_disconnect));
                }
                disconnectDialog.show();
            } else if (id == R.id.rl_rename) {
                // The current device name is read on every tap, but it is put into the field only
                // when the dialog is being built.
                String oldBtName = null;
                if (device2 != null) {
                    oldBtName = device2.getName();
                }
                if (renameDialog == null) {
                    CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(this);
                    builder.setStyle(R.style.default_dialog_theme);
                    builder.setLayout(R.layout.dialog_rename);
                    builder.cancelable = true;
                    builder.setClickListener(R.id.btn_cancel, this);
                    builder.setClickListener(R.id.btn_confirm, this);
                    builder.setGravity(Gravity.CENTER);
                    renameDialog = builder.build();
                    if (oldBtName != null) {
                        builder.setText(R.id.et_bt_rename, oldBtName);
                    }
                }
                renameDialog.show();
            } else if (id == R.id.btn_confirm) {
                // Confirm is shared by both dialogs. Disconnect is checked first, so if both were
                // showing only disconnect would act.
                if (disconnectDialog != null && disconnectDialog.isShowing()) {
                    Q5sStateFragment controlFragment = (Q5sStateFragment) fragments.get(0);
                    if (controlFragment != null) {
                        controlFragment.shutDownDevice();
                    }
                    if (disconnectDialog != null) {
                        disconnectDialog.cancel();
                        disconnectDialog = null;
                    }
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    Q5sStateFragment controlFragment = (Q5sStateFragment) fragments.get(0);

                    String oldBtName = device2 != null ? device2.getName() : null;
                    EditText name = renameDialog.findViewById(R.id.et_bt_rename);
                    boolean result = true;

                    String newBtName = name.getText().toString();
                    // An empty name, a name equal to the current one, or no state page leaves
                    // result false. The send is then skipped and the dialog closes below without
                    // any notice.
                    if (newBtName.isEmpty() || controlFragment == null || newBtName.equals(oldBtName)) {
                        result = false;
                    }

                    if (result) {
                        String newBtNameStr = name.getText().toString();
                        if (connectionManager != null) {

                            String newName = newBtNameStr;
                            // The limit is 30 UTF-8 bytes, not characters. Ten characters of three
                            // bytes each pass (30), eleven fail (33).
                            byte[] bytes = newName.getBytes(StandardCharsets.UTF_8);
                            if (bytes.length <= 30) {
                                // packet layout: 0xFF, name length, name bytes, 0xFF
                                int packetLength = bytes.length + 3;
                                byte[] packet = new byte[packetLength];
                                packet[0] = -1;
                                // The length always fits in one byte because of the 30-byte check
                                // above.
                                packet[1] = (byte) (bytes.length);
                                packet[packet.length - 1] = -1;
                                for (pos = 2; pos < packet.length - 1; pos++) {
                                    packet[pos] = bytes[pos - 2];
                                }
                                if (connectionManager != null) {
                                    // Only the command code differs between tc mode and normal
                                    // mode; the other arguments are the same.
                                    if (tcMode) {
                                        connectionManager.sendInBoxMessage(327681, 0x043C, -1, packet);
                                    } else {
                                        connectionManager.sendInBoxMessage(327681, 0x042A, -1, packet);
                                    }
                                }
                                result = true;
                            } else {
                                result = false;
                            }
                        } else {
                            result = false;
                        }

                        // A name over 30 bytes, or no connectionManager, shows rename_failure and
                        // returns, so the dialog stays open for editing.
                        if (!result) {
                            DeviceManager.getNotifier().show(R.string.rename_failure);
                            return;
                        }
                    }
                    if (renameDialog != null) {
                        renameDialog.cancel();
                        renameDialog = null;
                    }
                }
            } else if (id == R.id.btn_cancel) {
                // Cancel closes whichever of the two dialogs is showing, disconnect first.
                if (disconnectDialog != null && disconnectDialog.isShowing()) {
                    disconnectDialog.cancel();
                    disconnectDialog = null;
                } else if (renameDialog != null && renameDialog.isShowing()) {
                    renameDialog.cancel();
                    renameDialog = null;
                }
            } else if (id == R.id.btn_notification_confirm) {
                if (notificationDialog != null) {
                    // Only cancelled, not nulled, so showNotification reuses the same dialog.
                    notificationDialog.cancel();
                }
            }
        }
    }

    /**
     * The dialog is built once, but its text is set on every call.
     */
    private void showNotification() {
        String notification = getString(R.string.q5s_eq_notify);
        if (notificationDialog == null) {
            CommonDialog.DialogBuilder notificationDialogBuilder = new CommonDialog.DialogBuilder(this);
            notificationDialogBuilder.setStyle(R.style.default_dialog_theme);
            notificationDialogBuilder.setLayout(R.layout.common_notification_dialog);
            notificationDialogBuilder.cancelable = true;
            notificationDialogBuilder.setClickListener(R.id.btn_notification_confirm, this);
            notificationDialogBuilder.setGravity(Gravity.CENTER);
            notificationDialog = notificationDialogBuilder.build();
        }
        TextView dialogNotification = (TextView) notificationDialog.getView(R.id.tv_notification);
        dialogNotification.setText(notification);
        notificationDialog.show();
    }

    /**
     * Gets the firmware version the state tab reads from the device; the settings screen is
     * opened with it.
     */
    public interface VersionInterface {
        void onUpdateDeviceVersion(String version);
    }

    /**
     * Keeps the last reported version for the settings intent.
     */
    public VersionInterface versionInterface = version -> firmwareVersion4 = version;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_btr3);
        // Both extras may be missing: tcMode then stays false, and device2 is null, which skips
        // the name setup and rename prefill.
        tcMode = getIntent().getBooleanExtra("isTc", false);
        device2 = getIntent().getParcelableExtra("device");
        Toolbar controllerToolbar = findViewById(R.id.tb_toolbar);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        controllerToolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        controllerToolbar.setTitle("");
        setSupportActionBar(controllerToolbar);
        controllerToolbar.setNavigationOnClickListener(v -> finish());
        ImageButton controlButton = findViewById(R.id.ib_control);
        controlButton.setOnClickListener(this);

        LinearLayout stateLayout = findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        stateText = findViewById(R.id.tv_bottom_state);
        stateLayout.setOnClickListener(this);

        LinearLayout eqLayout = findViewById(R.id.ll_eq);
        eqButton = findViewById(R.id.ib_eq);
        eqText = findViewById(R.id.tv_bottom_eq);
        eqLayout.setOnClickListener(this);

        LinearLayout filterLayout = findViewById(R.id.ll_filter);
        filterButton = findViewById(R.id.ib_filter);
        filterText = findViewById(R.id.tv_bottom_filter);
        filterLayout.setOnClickListener(this);

        LinearLayout explainLayout = findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        explainText = findViewById(R.id.tv_bottom_explain);
        explainLayout.setOnClickListener(this);

        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        // Pages restored into frame_fragment after recreation are removed, so only the new set
        // below is shown.
        if (savedInstanceState != null) {
            androidx.fragment.app.FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.frame_fragment) removal.remove(restored);
            }
            // Not commitNow: Q5sStateFragment.onDetach needs the views made in onCreateView.
            removal.commit();
        }

        // The state page gets the device name formatted with code 11 in tc mode and 2 otherwise.
        // This is skipped when there is no device.
        Q5sStateFragment controlFragment = new Q5sStateFragment();
        if (device2!= null) {
            if (tcMode) {
                controlFragment.setDeviecName(DeviceNameFormatter.format(11, device2.getName()));
            } else {
                controlFragment.setDeviecName(DeviceNameFormatter.format(2, device2.getName()));
            }
        }
        // Lets the state page report the firmware version into firmwareVersion4.
        controlFragment.setVersionInterface(versionInterface);

        EqFragment eqFragment = new EqFragment();
        Q5sAudioFragment filterFragment = new Q5sAudioFragment();
        fragments.add(controlFragment);
        fragments.add(eqFragment);
        fragments.add(filterFragment);
        // switchFragment casts slot 3 to Q5sBaseFragment, so whichever page is added here must be
        // of that type.
        if (tcMode) {
            fragments.add(new Q5sTcAboutFragment());
        } else {
            fragments.add(new Q5sAboutFragment());
        }

        // currentFragment is null here, so this adds slot 0 without hiding anything.
        switchFragment(controlFragment);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows targetFragment and repaints the tab bar. A new page is added after the current one is
     * hidden; a page already added is swapped by FragmentTransitionHelper. A null target or the
     * current page itself changes nothing in the frame, but the tab bar is still repainted.
     */
    public final void switchFragment(Fragment targetFragment) {
        if (currentFragment != null && targetFragment != null && currentFragment != targetFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (!targetFragment.isAdded()) {
                fragmentTransaction.hide(currentFragment);
                fragmentTransaction.add(R.id.frame_fragment, targetFragment, null);
                fragmentTransaction.commit();
            } else {
                FragmentTransitionHelper.transition(fragmentTransaction, currentFragment, targetFragment);
            }
            currentFragment = targetFragment;
        } else if (targetFragment != null && currentFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frame_fragment, targetFragment, null);
            fragmentTransaction.commit();
            currentFragment = targetFragment;
        }
        // Each isXChoice flag is true when that tab is NOT current. True gives the white_60 text
        // colour and is passed to getResourceId; false gives the highlight colour.
        if (currentFragment != null) {
            Q5sStateFragment controlFragment = (Q5sStateFragment) fragments.get(0);
            boolean isStateChoice = controlFragment == currentFragment ? false : true;
            stateButton.setImageResource(controlFragment.getResourceId(isStateChoice));
            stateText.setText(R.string.new_btr3_state);
            stateText.setTextColor(ContextColors.getColor(getApplicationContext(), isStateChoice ? R.color.white_60 : R.color.new_btr3_bottom_text_color));

            Q5sAudioFragment filterFragment = (Q5sAudioFragment) fragments.get(2);
            boolean isFilterChoice = filterFragment == currentFragment ? false : true;
            filterButton.setImageResource(filterFragment.getResourceId(isFilterChoice));
            filterText.setText(R.string.audio);
            filterText.setTextColor(ContextColors.getColor(getApplicationContext(), isFilterChoice ? R.color.white_60 : R.color.new_btr3_bottom_text_color));

            // Slot 3 is read through Q5sBaseFragment, so both about page types work here, and its
            // label comes from getTitle.
            Q5sBaseFragment explainFragment = (Q5sBaseFragment) fragments.get(3);
            boolean isExplainChoice = explainFragment == currentFragment ? false : true;
            explainText.setText(explainFragment.getTitle());
            explainButton.setImageResource(explainFragment.getResourceId(isExplainChoice));
            explainText.setTextColor(ContextColors.getColor(getApplicationContext(), isExplainChoice ? R.color.white_60 : R.color.new_btr3_bottom_text_color));

            // The EQ tab has no getResourceId call: it uses the _n drawable when not current and
            // _p when current.
            boolean isNormalEq = currentFragment instanceof EqFragment ? false : true;
            eqText.setText(getString(R.string.fiio_eq));
            eqButton.setImageDrawable(ContextColors.Drawables.getDrawable(getApplicationContext(), isNormalEq ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p));
            eqText.setTextColor(ContextColors.getColor(getApplicationContext(), isNormalEq ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            // The title comes from the page's getTitle or the EQ string. For any other page type
            // the previous title stays.
            if (currentFragment instanceof Q5sBaseFragment) {
                toolbarTitle.setText(((Q5sBaseFragment) currentFragment).getTitle());
            } else if (currentFragment instanceof EqFragment) {
                toolbarTitle.setText(getString(R.string.fiio_eq));
            }
        }
    }
}
