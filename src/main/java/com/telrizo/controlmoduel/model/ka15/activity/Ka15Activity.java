/*
 * Hosts a four-tab device screen (state, EQ, audio, explain) built with view binding. Tabs switch
 * by hiding and showing fragments inside frame_fragment, so visited tabs stay attached. onCreate
 * wires clicks and fills three parallel lists, tabIcons, tabTexts and tabFragments, where index i
 * describes one tab. Unless the inherited skipInit flag is set, it also creates the fragments,
 * shows the first one and attaches observers to three activity-scoped view models. switchFragment
 * tracks currentFragment and previousFragment. onBackPressed uses previousFragment to leave a
 * fragment that is not one of the tabs. The EQ switch sends commands through the settings view
 * model's Ka15Model, and startUpgrade stops status polling before handing off to the parent.
 */
package com.telrizo.controlmoduel.model.ka15.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;

import java.util.ArrayList;
import java.util.Objects;

import fragments.BaseFragment;
import databinding.ActivityBt11UsbBinding;
import compat.ContextColors;
import deviceinfo.DeviceInfoViewModel;
import ka15fragment.AudioFragmentKa15;
import ka15fragment.EqualizerFragment;
import ka15fragment.ExplainFragmentKa15;
import ka15fragment.StateFragmentKa15;
import model.Ka15Model;
import observer.DeviceObserver;
import observer.StateObserver;
import transition.FragmentTransitionHelper;
import viewmodel.SettingsViewModel;
import viewmodel.StatusViewModel;

public class Ka15Activity extends Ka15OtaUpgradeActivity implements View.OnClickListener {
    /**
     * Assigned at the start of onCreate; every view access below goes through it.
     */
    public ActivityBt11UsbBinding binding;
    public Fragment currentFragment;//当前选中的Fragment
    /**
     * Changes only when the selection actually changes, so reselecting the current tab leaves it
     * untouched.
     */
    public Fragment previousFragment;//上一Fragment
    /**
     * Raw list; switchFragment casts each entry, and its positions must line up with tabTexts and
     * tabFragments.
     */
    public ArrayList tabIcons = new ArrayList<>(); // TAB图标
    public ArrayList tabTexts = new ArrayList<>(); // TAB文本
    public ArrayList tabFragments = new ArrayList<>(); // TAB Fragment

    public boolean isConnected = false;
    public String currentTitle = "";
    public SettingsViewModel settingsViewModel;
    public StatusViewModel statusViewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化布局及事件
        binding = ActivityBt11UsbBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // checkedChangeListener is a field initializer, so it exists before onCreate runs.
        binding.eqSwitch.setOnCheckedChangeListener(checkedChangeListener);
        binding.btnBack.setOnClickListener(this);
        // The control button in this layout is hidden, so this screen offers no entry to it.
        binding.ibControl.setVisibility(View.GONE);
        binding.llState.setOnClickListener(this);
        binding.llEq.setOnClickListener(this);
        binding.llAudio.setOnClickListener(this);
        binding.llExplain.setOnClickListener(this);
        // 底部TAB图标和文本
        tabIcons.add(binding.ibState);
        tabIcons.add(binding.ibEq);
        tabIcons.add(binding.ibAudio);
        tabIcons.add(binding.ibExplain);
        tabTexts.add(binding.tvBottomState);
        tabTexts.add(binding.tvBottomEq);
        tabTexts.add(binding.tvBottomAudio);
        tabTexts.add(binding.tvBottomExplain);
        // When skipInit is set, tabFragments stays empty and settingsViewModel and statusViewModel
        // stay null.
        if (!skipInit){
            // 添加Fragment到页面中
            if (!tabFragments.isEmpty()){
                tabFragments.clear();
            }
            // 创建Fragment
            StateFragmentKa15 stateFragment = new StateFragmentKa15(); // 状态
            EqualizerFragment eqFragment = new EqualizerFragment(); // EQ
            AudioFragmentKa15 audioFragment = new AudioFragmentKa15();
            ExplainFragmentKa15 explainFragment = new ExplainFragmentKa15();
            // Insertion order defines the tab indexes used by onClick: 0 state, 1 EQ, 2 audio, 3
            // explain.
            tabFragments.add(stateFragment);
            tabFragments.add(eqFragment);
            tabFragments.add(audioFragment);
            tabFragments.add(explainFragment);
            // 默认选中第一个Fragment
            switchFragment(stateFragment);
            // VM(数据交互)value观察
            settingsViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
            settingsViewModel.switchEnabled.observe(this, new StateObserver(this));
            DeviceInfoViewModel infoViewModel = new ViewModelProvider(this).get(DeviceInfoViewModel.class);
            infoViewModel.deviceData.observe(this, new DeviceObserver(this));
            statusViewModel = new ViewModelProvider(this).get(StatusViewModel.class);
            // A separate DeviceObserver instance watches the status data, alongside the one on
            // device info.
            statusViewModel.statusData.observe(this, new DeviceObserver(this));
        }
    }

    public final void switchFragment(Fragment currentFragment){
        // First selection: nothing is shown yet, so the fragment is only added, not swapped.
        if (this.currentFragment == null) {//首次选中Fragment
            FragmentManager fm = getSupportFragmentManager();//获取事务管理器
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frame_fragment, currentFragment, null);//添加一个Fragment
            transaction.commit();//保存事务
            this.currentFragment = currentFragment;
        } else if (currentFragment != this.currentFragment) {//当前选中的Fragment发生改变
            FragmentManager fm = getSupportFragmentManager();//获取事务管理器
            FragmentTransaction transaction = fm.beginTransaction();
            // Not yet added: the old fragment is hidden and the new one added, so the old one
            // keeps its state for a later show.
            if (currentFragment.isAdded() == false) {//判断当前Fragment是否已经被添加
                transaction.hide(this.currentFragment);//隐藏当前的Fragment
                transaction.add(R.id.frame_fragment, currentFragment, null);//添加一个Fragment
                transaction.commit();//保存事务
            } else {
                // Already added: FragmentTransitionHelper hides and shows using the same
                // transaction.
                FragmentTransitionHelper.hideAndShow(transaction, this.currentFragment, currentFragment);
            }
            this.previousFragment = this.currentFragment;//记录之前的Fragment
            this.currentFragment = currentFragment;
        }
        binding.tvTitle.setText(currentFragment instanceof BaseFragment ? getString(((BaseFragment)currentFragment).getTitleRes()) : "");
        // EQ tab shows both the switch and the bottom bar; other tabs show only the bar; a
        // fragment outside tabFragments hides both.
        if (currentFragment instanceof EqualizerFragment) {
            binding.eqSwitch.setVisibility(View.VISIBLE);
            binding.llBottom.setVisibility(View.VISIBLE);
        } else {
            if (tabFragments.contains(currentFragment)) {
                binding.eqSwitch.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.VISIBLE);
            } else {
                binding.eqSwitch.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.GONE);
            }
        }
        // The loop runs over tabIcons (four entries) and indexes tabFragments and tabTexts with
        // the same i, so those lists need at least as many entries.
        for (int i = 0; i < tabIcons.size(); i++) {
            Fragment fragment = (Fragment) tabFragments.get(i);
            ImageButton imageView = (ImageButton) tabIcons.get(i);
            TextView textView = (TextView) tabTexts.get(i);
            // isFocus is true for every tab except the selected one. Unselected tabs get
            // getIconRes(true) and white_60, and the selected tab gets getIconRes(false) and
            // new_btr3_bottom_text_color.
            boolean isFocus = !(fragment == currentFragment);
            if (fragment instanceof BaseFragment){
                imageView.setImageResource(((BaseFragment)fragment).getIconRes(isFocus));
                textView.setText(getString(((BaseFragment)fragment).getTitleRes()));
                textView.setTextColor(ContextColors.getColor(this, isFocus ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tab rows map to fixed indexes in tabFragments.
        if (id == R.id.ll_state) {
            switchFragment((Fragment) tabFragments.get(0));
        } else if (id == R.id.ll_eq) {
            switchFragment((Fragment) tabFragments.get(1));
        } else if (id == R.id.ll_audio) {
            switchFragment((Fragment) tabFragments.get(2));
        } else if (id == R.id.ll_explain) {
            switchFragment((Fragment) tabFragments.get(3));
        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    public final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only changes made while the button is pressed are acted on, so setChecked calls from
            // code do not send commands.
            if (buttonView.isPressed()) {
                // Publishing the new state lets StateObserver react to it.
                settingsViewModel.switchEnabled.setValue(isChecked);
                // Turning on sends the current switchLevel value; turning off sends the fixed
                // value 10.
                if (isChecked) {
                    ((Ka15Model) settingsViewModel.model).sendCommand(settingsViewModel.switchLevel.getValue().intValue());
                } else {
                    ((Ka15Model) settingsViewModel.model).sendCommand(10);
                }
            }
        }
    };

    @Override
    public final void refreshFragment() {
        // Only the visible fragment is refreshed, and only if it is a BaseFragment.
        if (this.currentFragment instanceof BaseFragment){
            ((BaseFragment)currentFragment).refresh();
        }
    }

    @Override
    public final void onBackPressed() {
        Objects.toString(currentFragment);
        Objects.toString(previousFragment);
        // A fragment outside the tab list goes back to previousFragment instead of closing; from a
        // tab, normal back handling runs.
        if (!tabFragments.contains(currentFragment)){
            switchFragment(previousFragment);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public final void startUpgrade(String value) {
        // Status updates are stopped before the upgrade starts; the view model is null when
        // skipInit skipped its creation.
        if (statusViewModel != null) {
            statusViewModel.stop();
        }
        super.startUpgrade(value);
    }

    /**
     * Nothing happens on this screen when an upgrade finishes.
     */
    @Override
    public final void onUpgradeFinish() {}
}
