/*
 * Hosts a bottom-tab screen for one device model. onCreate builds four tab fragments and their
 * icon and label views, and switchFragment shows one fragment while restyling every tab and
 * setting the toolbar title. Taps on the tab bar go through onClick to switchFragment, and a tap
 * on the control button opens K7SettingActivity with the device extras. onServiceMessage forwards
 * device text to whichever of the state or EQ fragment is visible, and schedules a delayed close
 * after a disconnect. The EQ checkbox forwards its changes to the EQ fragment through
 * eqCheckListener.
 */
package com.telrizo.controlmoduel.model.k7.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;

import java.util.ArrayList;

import compat.ContextColors;
import transition.FragmentTransitionHelper;
import xd.EqChangeListener;
import manager.DeviceManager;
import observer.StateObserver;
import tabs.AudioFragment;
import tabs.EqFragment;
import tabs.StateFragment;
import tabs.TabFragment;
import ad.DeviceNameViewModel;

public class K7ControlActivity extends EdrUpgradeActivity implements View.OnClickListener {
    /**
     * Passed as the exit animation to overridePendingTransition, where 0 gives the outgoing
     * activity no animation.
     */
    public static final int DEFAULT_MODE = 0;
    public String deviceName;
    public String version;
    public TextView toolbarTitle;
    public ImageButton controlButton;
    public ImageButton stateButton;
    public TextView stateText;
    public ImageButton eqButton;
    public TextView eqText;
    public ImageButton audioButton;
    public TextView audioText;
    public ImageButton explainButton;
    public TextView explainText;
    public CheckBox eqEnableCheckBox;

    /**
     * The fragment now shown. It is null until the first switchFragment call, which then adds a
     * fragment instead of swapping two.
     */
    public Fragment currentFragment;
    /**
     * fragments, buttonList and textList are parallel lists: index 0 is state, 1 is EQ, 2 is audio
     * and 3 is explain. switchFragment loops to fragments.size() and reads the other two lists
     * with the same index, so all three must keep the same length and order.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<ImageButton> buttonList = new ArrayList<>();
    public ArrayList<TextView> textList = new ArrayList<>();

    @Override
    public final void onServiceMessage(Message msg) {
        switch (msg.what) {
            // delayed close after a disconnect
            case 1:
                finish();
                break;
            // text data from the device
            case 262144:
                String text = (String) msg.obj;
                if (text == null || text.isEmpty()) {
                    return;
                }
                // Text goes to the state fragment's controller when that fragment is visible,
                // otherwise to the EQ fragment's view model controller. If neither is visible, the
                // text is dropped.
                if (fragments.get(0) != null && fragments.get(0).isVisible()) {
                    ((StateFragment) fragments.get(0)).controller.handleMessage(text);
                } else if (fragments.get(1) != null && fragments.get(1).isVisible()) {
                    ((DeviceNameViewModel) ((EqFragment) fragments.get(1)).viewModel).controller.handleMessage(text);
                }
                break;
            // device disconnected
            case 262146:
                // While the inherited started flag is set, a disconnect is ignored here.
                if (started) {
                    return;
                }
                // The toast is shown only when this activity is the top one, so no toast appears
                // while another screen is in front.
                if (DeviceManager.getInstance().getTopActivity().equals(this)) {
                    DeviceManager.getToastHelper().showToast(getString(R.string.fiio_q5_disconnect));
                }
                // Posts what 1 on the inherited handler with a 2000 ms delay, matching the
                // delayed-close case above.
                handler.sendEmptyMessageDelayed(1, 2000L);
                break;
            default:
                break;
        }
    }

    @Override
    public final int getDeviceId() {
        return 22;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_device);
        // The device parcel is kept in the inherited device field and later forwarded to
        // K7SettingActivity.
        device = getIntent().getParcelableExtra("device");

        controlButton = findViewById(R.id.ib_control);
        controlButton.setOnClickListener(this);
        eqEnableCheckBox = findViewById(R.id.cb_eq_enable);
        // eqCheckListener is a field initializer, so it already exists when it is registered here.
        eqEnableCheckBox.setOnCheckedChangeListener(eqCheckListener);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        //初始化toolbar
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            finishWithAnim();
        });

        LinearLayout stateLayout = findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        stateText = findViewById(R.id.tv_bottom_state);
        stateLayout.setOnClickListener(this);

        LinearLayout eqLayout = findViewById(R.id.ll_eq);
        eqButton = findViewById(R.id.ib_eq);
        eqText = findViewById(R.id.tv_bottom_eq);
        eqLayout.setOnClickListener(this);

        LinearLayout audioLayout = findViewById(R.id.ll_audio);
        audioButton = findViewById(R.id.ib_audio);
        audioText = findViewById(R.id.tv_bottom_audio);
        // The audio tab is hidden and gets no click listener, but its button and label still take
        // index 2 in the parallel lists.
        audioLayout.setVisibility(View.GONE);

        LinearLayout explainLayout = findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        explainText = findViewById(R.id.tv_bottom_explain);
        explainLayout.setOnClickListener(this);

        buttonList.add(stateButton);
        buttonList.add(eqButton);
        buttonList.add(audioButton);
        buttonList.add(explainButton);

        textList.add(stateText);
        textList.add(eqText);
        textList.add(audioText);
        textList.add(explainText);

        // Cleared so the list holds exactly the four fragments below, keeping their indices
        // aligned with buttonList and textList.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }


        StateFragment stateFragment = new StateFragment();
        EqFragment eqFragment = new EqFragment();
        AudioFragment audioFragment = new AudioFragment();
        // The explain tab reuses AudioFragment as its content.
        AudioFragment explainFragment = new AudioFragment();

        fragments.add(stateFragment);
        fragments.add(eqFragment);
        fragments.add(audioFragment);
        fragments.add(explainFragment);
        // On this first call currentFragment is null, so the state fragment is added without
        // hiding anything.
        switchFragment(stateFragment);

        // Runs after switchFragment and overwrites the title it set, so the state tab starts with
        // this title.
        toolbarTitle.setText(getString(R.string.new_btr3_state));

        // The view model is scoped to this activity. The observer is tied to its lifecycle, so it
        // stops receiving eqEnabled updates once the activity is destroyed.
        DeviceNameViewModel deviceNameViewModel = new ViewModelProvider(this).get(DeviceNameViewModel.class);
        deviceNameViewModel.eqEnabled.observe(this, new StateObserver(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab shows the control button except EQ, which swaps it for the EQ enable checkbox.
        if (id == R.id.ll_state) {
            switchFragment(fragments.get(0));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (id == R.id.ll_eq) {
            switchFragment(fragments.get(1));
            // If fragment 1 is not an EqChangeListener, both views keep whatever visibility they
            // already had.
            if (fragments.get(1) instanceof EqChangeListener) {
                controlButton.setVisibility(View.GONE);
                eqEnableCheckBox.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.ll_audio) {
            switchFragment(fragments.get(2));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (id == R.id.ll_explain) {
            switchFragment(fragments.get(3));
            controlButton.setVisibility(View.VISIBLE);
            eqEnableCheckBox.setVisibility(View.GONE);
        } else if (id == R.id.ib_control) {
            // deviceName is added only when non-null, while version is always put even if null.
            // Request code 1 returns to onActivityResult, which only calls super.
            Intent rightSettingIntent = new Intent(this, K7SettingActivity.class);
            if (deviceName != null) {
                rightSettingIntent.putExtra("deviceName", deviceName);
            }
            rightSettingIntent.putExtra("version", version);
            rightSettingIntent.putExtra("device", device);
            startActivityForResult(rightSettingIntent, 1);
            overridePendingTransition(R.anim.push_right_in, DEFAULT_MODE);
        }
    }

    public final void switchFragment(Fragment fragment) {
        //如果两个参数Fragment中，有一个为null，则不进行切换
        if (currentFragment != fragment && currentFragment != null && fragment != null) {
            FragmentManager fragmentManage = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManage.beginTransaction();
            //如果传入的Fragment没有添加进事务管理器就把当前Fragment隐藏起来
            //再添加到事务管理器
            if (!fragment.isAdded()) {
                // A fragment not yet added is added while the current one is hidden, so earlier
                // fragments stay in the manager and keep their state.
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, fragment, null);
                transaction.commit();
            } else {
                //否则隐藏当前的Fragment,并显示已经在事务管理器中的fragment
                FragmentTransitionHelper.hideAndShow(transaction, currentFragment, fragment);
            }
        } else if (fragment != null && currentFragment == null) {
            //若当前记录的Fragment为null，则认为传入的fragment为第一次要展示的fragment
            FragmentManager fragmentManage = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManage.beginTransaction();
            transaction.add(R.id.frame_fragment, fragment, null);
            transaction.commit();
        }
        //将当前记录的Fragment中重置
        currentFragment = fragment;
        // The EQ tab gets the EQ title; other fragments that are not a TabFragment get an empty title.
        toolbarTitle.setText(fragment instanceof EqFragment ? getString(R.string.fiio_eq)
                : fragment instanceof TabFragment ? getString(((TabFragment) fragment).getTitleRes()) : "");
        //改变底部菜单栏的状态
        Fragment curFragment = currentFragment;
        // flag is true for unselected tabs. For EQ an unselected tab gets the _n icon and white_60
        // text, and the selected tab gets the _p icon and new_btr3_bottom_text_color. Fragments
        // that are neither EqFragment nor TabFragment keep their tab views unchanged.
        for (int index = 0; index < fragments.size(); index++) {
            Fragment nowFragment = fragments.get(index);
            ImageButton btn = buttonList.get(index);
            TextView textView = textList.get(index);
            boolean flag = nowFragment != curFragment;
            if (nowFragment instanceof EqFragment) {
                ((EqFragment) nowFragment).getClass();
                btn.setImageResource(flag ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p);
                textView.setText(R.string.fiio_eq);
                textView.setTextColor(ContextColors.getColor(this, flag ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            } else if (nowFragment instanceof TabFragment) {
                TabFragment tabFragment = (TabFragment) nowFragment;
                btn.setImageResource(tabFragment.getIconRes(flag));
                textView.setText(tabFragment.getTitleRes());
                textView.setTextColor(ContextColors.getColor(this, flag ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            }
        }
    }

    /**
     * Forwards checkbox changes to fragment index 1. That fragment must implement
     * EqChangeListener, otherwise the cast throws ClassCastException.
     */
    public final CompoundButton.OnCheckedChangeListener eqCheckListener = (buttonView, isChecked) -> ((EqChangeListener) fragments.get(1)).onCheckedChanged(buttonView, isChecked);
}
