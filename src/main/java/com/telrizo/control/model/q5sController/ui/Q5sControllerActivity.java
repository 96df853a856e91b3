/*
 * Hosts the remote-control screen for the device, with four tab fragments (state, EQ, audio,
 * about) in one container. Tabs are switched by hiding and showing fragments rather than replacing
 * them, so each fragment keeps its state once it has been added. onCreate builds the toolbar and
 * binds the tab views before it creates the fragments, because showFragment restyles those views.
 * Taps on tabs, the settings button and dialog buttons all go through onClick, which opens one of
 * three dialogs that are built on first use and then reused. String messages from the service are
 * forwarded to whichever of the first three tabs is visible.
 */
package com.telrizo.control.model.q5sController.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.common.device.q5s.callback.ControllerNavListener;
import app.base.common.device.q5s.callback.DialogCancelListener;
import app.base.common.device.q5s.callback.VersionListenerImpl;
import com.telrizo.controlmoduel.manager.ActivityManager;
import app.base.common.util.PreferenceStore;
import app.base.common.util.ToastHelper;
import com.telrizo.controlmoduel.views.CommonDialog;

import com.telrizo.control.R;
import com.telrizo.control.model.btr3.ServiceActivity;
import com.telrizo.control.model.btr3.eq.ui.EQFm;
import com.telrizo.control.model.q5sController.fragment.Q5sAboutFragment;
import com.telrizo.control.model.q5sController.fragment.Q5sAudioFragment;
import com.telrizo.control.model.q5sController.fragment.Q5sBaseFragment;
import com.telrizo.control.model.q5sController.fragment.Q5sStateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 遥控器主界面类
 * 1、用于控制Q5s
 * 2、管理Fragment
 */
public class Q5sControllerActivity extends ServiceActivity implements View.OnClickListener {
    public static final String TAG = "Q5sControllerActivity";

    public TextView tv_toolbar;

    public ImageButton ib_state;
    public TextView tv_state;
    public ImageButton ib_eq;
    public TextView tv_eq;
    public ImageButton ib_audio;
    public TextView tv_audio;
    public ImageButton ib_about;
    public TextView tv_about;
    /**
     * Fragment currently shown in the container. It stays null until the first showFragment call,
     * which then adds the fragment instead of hiding another.
     */
    public Fragment currentFragment;
    /**
     * The fixed order 0 state, 1 EQ, 2 audio, 3 about is relied on by index and cast in
     * showFragment, onClick and handleMessageFromService.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Given to the state fragment in initFragments before that fragment is first shown.
     */
    public VersionListener versionInterface = new VersionListenerImpl(this);
    public CommonDialog controlDialog;
    public CommonDialog disconnectDialog;
    public CommonDialog notificationDialog;
    /**
     * Appended to the version label each time the settings dialog opens; null shows the label with
     * nothing after it.
     */
    public String versionString;
    public boolean isHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        isHidden = new PreferenceStore("setting").preferences.getBoolean("hideNavigation", true);
        setContentView(R.layout.q5s_remote_controller);
        // Registers this screen with the activity manager; onDestroy removes it again.
        ActivityManager.getInstance().addActivity(this);
        initToolbar();
        initView();
        // Runs last because its showFragment call writes to the toolbar title and tab views set up
        // by the two calls above.
        initFragments();
    }

    private void initFragments() {
        // Clearing first keeps the list at exactly four entries, so the indexes used elsewhere
        // still line up.
        if (!fragmentList.isEmpty()) {
            fragmentList.clear();
        }
        // Fragments restored into the container after recreation are removed so that only the
        // new instances below are shown and managed.
        List<Fragment> restoredFragments = getSupportFragmentManager().getFragments();
        if (restoredFragments != null && !restoredFragments.isEmpty()) {
            FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : restoredFragments) {
                // Only fragments that sit in the tab container are removed; any others are left
                // alone.
                if (fragment != null && fragment.getId() == R.id.fl_container) {
                    removeTransaction.remove(fragment);
                }
            }
            removeTransaction.commit();
        }
        Q5sStateFragment stateFragment = new Q5sStateFragment();
        stateFragment.setVersionInterface(versionInterface);
        EQFm eqFragment = new EQFm();
        Q5sAudioFragment audioFragment = new Q5sAudioFragment();
        Q5sAboutFragment aboutFragment = new Q5sAboutFragment();
        fragmentList.add(stateFragment);
        fragmentList.add(eqFragment);
        fragmentList.add(audioFragment);
        fragmentList.add(aboutFragment);
        // Because currentFragment is still null, this takes the plain-add branch of showFragment.
        showFragment(stateFragment);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.btn_toolbar_back_to_main);
        tv_toolbar = findViewById(R.id.tv_toolbar_title);
        toolbar.setNavigationIcon(R.drawable.btn_nav_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ControllerNavListener(this));
        ((ImageButton) findViewById(R.id.ib_settings)).setOnClickListener(this);
    }

    private void initView() {
        LinearLayout ll_state = findViewById(R.id.ll_state);
        ib_state = findViewById(R.id.ib_state);
        tv_state = findViewById(R.id.tv_state);
        // The whole row is the click target, and onClick matches on the row ids rather than the
        // icon ids.
        ll_state.setOnClickListener(this);

        LinearLayout ll_eq = findViewById(R.id.ll_eq);
        ib_eq = findViewById(R.id.ib_eq);
        tv_eq = findViewById(R.id.tv_eq);
        ll_eq.setOnClickListener(this);

        LinearLayout ll_audio = findViewById(R.id.ll_audio);
        ib_audio = findViewById(R.id.ib_audio);
        tv_audio = findViewById(R.id.tv_audio);
        ll_audio.setOnClickListener(this);

        LinearLayout ll_about = findViewById(R.id.ll_about);
        ib_about = findViewById(R.id.ib_about);
        tv_about = findViewById(R.id.tv_about);
        ll_about.setOnClickListener(this);
    }

    /**
     * 切换到指定的Fragment
     *
     * @param targetFragment 目标帧
     */
    private void showFragment(Fragment targetFragment) {
        // Switching to a different tab. Choosing the tab already shown skips both transaction
        // branches, but the restyling below still runs.
        if (currentFragment != null && targetFragment != null && currentFragment != targetFragment) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            // The first visit adds the fragment. Later visits only show the instance that was
            // already added, so its views and state survive.
            if (!targetFragment.isAdded()) {
                // 将目标Fragment加入到Activity
                beginTransaction.hide(currentFragment).add(R.id.fl_container, targetFragment).
                        commit();
            } else {
                // 隐藏变更为目标帧，并显示出来
                beginTransaction.hide(currentFragment).show(targetFragment).commit();
            }
            currentFragment = targetFragment;
        } else if (targetFragment != null && currentFragment == null) {
            // On first display there is nothing to hide, so the target is just added.
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.fl_container, targetFragment).commit();
            currentFragment = targetFragment;
        }

        // Each tab asks its fragment for the icon, title and colour, passing true when that tab is
        // not the current one. For example, after showing audio, the state tab gets
        // getResourceId(true) and the audio tab gets getResourceId(false).
        if (currentFragment != null) {
            Q5sStateFragment stateFragment = (Q5sStateFragment) fragmentList.get(0);
            ib_state.setImageResource(stateFragment.getResourceId(stateFragment != currentFragment));
            tv_state.setText(stateFragment.getTitle(getApplicationContext()));
            tv_state.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    stateFragment.getTitleColor(stateFragment != currentFragment)));

            Q5sAudioFragment audioFragment = (Q5sAudioFragment) fragmentList.get(2);
            ib_audio.setImageResource(audioFragment.getResourceId(audioFragment != currentFragment));
            tv_audio.setText(audioFragment.getTitle(getApplicationContext()));
            tv_audio.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    audioFragment.getTitleColor(audioFragment != currentFragment)));

            Q5sAboutFragment aboutFragment = (Q5sAboutFragment) fragmentList.get(3);
            tv_about.setText(aboutFragment.getTitle(getApplicationContext()));
            ib_about.setImageResource(aboutFragment.getResourceId(aboutFragment != currentFragment));
            tv_about.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    aboutFragment.getTitleColor(aboutFragment != currentFragment)));

            // EQFm does not supply these styles, so the EQ tab switches between fixed white and
            // primary icons and between white and accent text.
            boolean isEqUnselected = !(currentFragment instanceof EQFm);
            tv_eq.setText(getString(R.string.eq_mn));
            ib_eq.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                    isEqUnselected ? R.drawable.eq_nav_icon_white : R.drawable.eq_nav_icon_primary));
            tv_eq.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    isEqUnselected ? R.color.white_255_255_255 : R.color.colorAccent));

            // Any other fragment type leaves the toolbar title unchanged.
            if (currentFragment instanceof Q5sBaseFragment) {
                tv_toolbar.setText(((Q5sBaseFragment) currentFragment).getTitle(getApplicationContext()));
            } else if (currentFragment instanceof EQFm) {
                tv_toolbar.setText(getString(R.string.eq_mn));
            }
        }
    }

    /**
     * Built once as a cancelable, full-width dialog at the bottom of the screen. A back press or
     * outside tap reaches onCancelListener, which is a field initialised when the activity is
     * constructed and so is set before this runs.
     */
    private void showControlDialog() {
        if (controlDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder<>(this);
            builder.setTheme(R.style.dialog_styleV2);
            builder.setLayout(R.layout.dialog_remote_controller);
            builder.cancelable = true;
            builder.setGravity(Gravity.BOTTOM);
            builder.fullWidth = true;
            builder.addClickListener(R.id.btn_disconnect, this);
            builder.addClickListener(R.id.btn_cancel, this);
            builder.onCancelListener = onCancelListener;
            controlDialog = builder.build();
        }
        // The version text is refreshed on every show, so a versionString set after the first
        // build still appears.
        TextView tv_version = (TextView) controlDialog.findView(R.id.tv_version);
        tv_version.setText(getString(R.string.version) + (versionString == null ? "" : versionString));
        controlDialog.show();
    }

    private void showDisconnectDialog() {
        if (disconnectDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder<>(this);
            builder.setTheme(R.style.dialog_styleV2);
            builder.setLayout(R.layout.dialog_disconnect);
            builder.cancelable = true;
            builder.addClickListener(R.id.btn_ok, this);
            builder.addClickListener(R.id.btn_cancel1, this);
            builder.setGravity(Gravity.CENTER);
            disconnectDialog = builder.build();
            // The tip text never changes, so it is set only once, when the dialog is built.
            TextView tv_content = (TextView) disconnectDialog.findView(R.id.tv_tips);
            tv_content.setText(getString(R.string.disconnect_dialog_content));
        }
        disconnectDialog.show();
    }

    private void showNotificationDialog(String notificationStr) {
        if (notificationDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder<>(this);
            builder.setTheme(R.style.dialog_styleV2);
            builder.setLayout(R.layout.dialog_remote_controller_notification);
            builder.cancelable = true;
            builder.addClickListener(R.id.btn_ok1, this);
            builder.setGravity(Gravity.CENTER);
            notificationDialog = builder.build();
        }
        // Unlike the tip dialog, the content here is replaced on every show, because callers pass
        // different text.
        TextView tv_content = (TextView) notificationDialog.findView(R.id.tv_content);
        tv_content.setText(notificationStr);
        notificationDialog.show();
    }

    /**
     * Declared as a field initialiser, so it exists before showControlDialog hands it to the
     * builder.
     */
    public DialogInterface.OnCancelListener onCancelListener = new DialogCancelListener(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_state: {
                showFragment(fragmentList.get(0));
                break;
            }
            case R.id.ll_eq: {
                // The preference defaults to true. The first EQ tap therefore shows the tip and
                // stores false, and later taps go straight to the EQ tab. commit() writes
                // synchronously before the tab switch.
                if (new PreferenceStore("setting").preferences.getBoolean("q5s_eq_first_time", true)) {
                    showNotificationDialog(getString(R.string.btr5_tips));
                    new PreferenceStore("setting").preferences.edit().putBoolean("q5s_eq_first_time", false).commit();
                }
                showFragment(fragmentList.get(1));
                break;
            }
            case R.id.ll_audio: {
                showFragment(fragmentList.get(2));
                break;
            }
            case R.id.ll_about: {
                showFragment(fragmentList.get(3));
                break;
            }
            case R.id.ib_settings: {
                showControlDialog();
                break;
            }
            case R.id.btn_disconnect: {
                // Opens the confirmation dialog; the settings dialog is not cancelled here.
                showDisconnectDialog();
                break;
            }
            case R.id.btn_cancel: {
                if (controlDialog != null) {
                    controlDialog.cancel();
                }
                break;
            }
            case R.id.btn_ok: {
                if (disconnectDialog != null) {
                    disconnectDialog.cancel();
                }
                break;
            }
            // 关机
            case R.id.btn_cancel1: {
                // The shutdown command is issued through the state fragment first, then the
                // confirmation dialog is closed.
                Q5sStateFragment stateFragment = (Q5sStateFragment) fragmentList.get(0);
                if (stateFragment != null) {
                    stateFragment.shutDownDevice();
                }
                if (disconnectDialog != null) {
                    disconnectDialog.cancel();
                }
                break;
            }
            case R.id.btn_ok1: {
                if (notificationDialog != null) {
                    notificationDialog.cancel();
                }
                break;
            }
        }
    }

    @Override
    public void handleMessageFromService(Message msg) {
        switch (msg.what) {
            // Shows a toast, queues a message with what 1 on mHandler after 2000 ms, and finishes
            // at once. Case 1 below also finishes.
            case 262146:
                ToastHelper.getInstance().showToast(getString(R.string.bt_devicecon_lost));
                mHandler.sendEmptyMessageDelayed(1, 2000);
                finish();
                break;
            case 262144:
                // obj is cast to String; null or empty payloads are dropped.
                String msgFromMcu = (String) msg.obj;
                if (msgFromMcu != null && !msgFromMcu.isEmpty()) {
                    // Only the first visible tab among state, EQ and audio receives the string. A
                    // fragment that was never added is not visible, and nothing is forwarded while
                    // the about tab is shown.
                    if (fragmentList.get(0) != null && fragmentList.get(0).isVisible()) {
                        ((Q5sStateFragment) fragmentList.get(0)).handlerMessageFromService(msgFromMcu);
                    } else if (fragmentList.get(1) != null && fragmentList.get(1).isVisible()) {
                        ((EQFm) fragmentList.get(1)).handlerMsgFromServer(msgFromMcu);
                    } else if (fragmentList.get(2) != null && fragmentList.get(2).isVisible()) {
                        ((Q5sAudioFragment) fragmentList.get(2)).handlerMessageFromService(msgFromMcu);
                    }
                }
                break;
            case 1:
                finish();
                break;
        }
    }

    @Override
    public int getDeviceType() {
        // Reports the fixed type code 2, the same value the decode and filter screens return.
        return 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Declares no methods and serves only as the declared type of versionInterface.
     */
    public interface VersionListener {
    }
}
