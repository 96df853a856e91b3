/*
 * Hosts the device control screen: four tab fragments (settings, Btr15 settings, bass, ambient)
 * plus extra pages shown without tabs. initData rebuilds the fragment list and picks a starting
 * tab from the device's features, and each connect success event reruns it. updateTabState derives
 * the title, option and upgrade buttons and each tab's icon, text and color from the current
 * fragment, matching tab views by position in fragments.
 */
package com.telrizo.controlmoduel.model.universal.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.base.activity.NewBaseUpgradeActivity;

import compat.ContextColors;

import config.UniversalConfig;

import ub.AmbientFragment;
import fragments.BassFragment;
import ub.Btr15SettingsFragment;
import ub.Btr15UpgradeFragment;
import fragments.MainFragment;
import fragments.SettingsFragment;

import tab.TabProvider;
import u2.TitleProvider;

import viewmodel.UniversalViewModel;

public class UniversalActivity extends NewBaseUpgradeActivity<UniversalConfig, UniversalViewModel> {
    public static final int DEFAULT_INDEX = 0;
    @Override
    public final void initViews() {
        // initData and updateTabState dereference viewModel, so this assignment has to happen
        // before either runs.
        viewModel=new UniversalViewModel(getApplication());
    }

    @Override
    public final void initData() {
        // Settings, when supported, becomes the start tab; the later checks only take a tab while
        // currentIndex is still -1, so with settings and Btr15 settings unsupported and bass
        // supported, a -1 index becomes 2.
        if(!viewModel.device.features.supportSettings){
            binding.llSettings.setVisibility(View.GONE);
        }else{
            currentIndex = DEFAULT_INDEX;

        }
        // All four fragments are added whether or not their tab is shown, so fragment i lines up
        // with tabLayouts and tabTexts entry i; unsupported tabs are only hidden.
        fragments.clear();
        SettingsFragment settingsFragment = new SettingsFragment();
        fragments.add(settingsFragment);
        if(!viewModel.device.features.supportBtr15Settings){
            binding.llBtr15Settings.setVisibility(View.GONE);
        }else{
            if(currentIndex==-1)
                currentIndex = 1;
        }
        Btr15SettingsFragment setting15Fragment = new Btr15SettingsFragment();
        fragments.add(setting15Fragment);
        if(!viewModel.device.features.supportBass){
            binding.llBass.setVisibility(View.GONE);
        }else {
            if(currentIndex==-1)
                currentIndex = 2;
        }
        BassFragment bassFragment = new BassFragment();
        fragments.add(bassFragment);
        if(!viewModel.device.features.supportAmbient){
            binding.llAmbient.setVisibility(View.GONE);
        }else {
            if(currentIndex==-1)
                currentIndex = 3;
        }
        AmbientFragment ambientFragment = new AmbientFragment();
        fragments.add(ambientFragment);
        if(!viewModel.device.features.supportOption){
            binding.ibOption.setVisibility(View.GONE);
        }else {
            binding.ibOption.setVisibility(View.VISIBLE);

        }
        // Requires currentIndex between 0 and 3 here, otherwise fragments.get throws.
        switchFragment(fragments.get(currentIndex));
    }

    @Override
    public final void observeData() {
        super.observeData();
        // A new connection reruns initData, which clears and recreates every tab fragment.
        viewModel.connectSuccessEvent.observe(this, aBoolean -> {
            initData();
        });
        viewModel.open15SettingEvent.observe(this, viewEvent -> {
            // Shows a fresh Btr15SettingsFragment rather than the one held in fragments; Fragment
            // equality is identity, so updateTabState treats it as a non-tab page and hides the
            // tab bar.
            switchFragment(new Btr15SettingsFragment());
        });
        viewModel.resetSuccessEvent.observe(this, aBoolean -> {
            updateTabState();
        });
        viewModel.title.observe(this, binding.tvTitle::setText);
    }

    @Override
    public final void showControlDialog() {
        // MainFragment is not in fragments, so it is shown as a non-tab page.
        switchFragment(new MainFragment());
    }

    @Override
    public final void updateTabState() {
        if (currentFragment instanceof TitleProvider) {
            viewModel.setTitle(((TitleProvider)currentFragment).getTitle(this));
        } else {
            viewModel.setTitle("");
        }
        // Membership uses identity, so only the instances created in initData count as tab pages.
        if (fragments.contains(currentFragment)) {
            binding.llTab.setVisibility(View.VISIBLE);
            binding.ibUpgrade.setVisibility(View.GONE);

            if(currentFragment instanceof Btr15SettingsFragment){
                binding.ibOption.setVisibility(View.GONE);
                binding.ibBtr15Option.setVisibility(View.VISIBLE);
            }else if(viewModel.device.features.supportOption){
                binding.ibOption.setVisibility(View.VISIBLE);
                binding.ibBtr15Option.setVisibility(View.GONE);
            }else {
                binding.ibOption.setVisibility(View.GONE);
                binding.ibBtr15Option.setVisibility(View.GONE);
            }
            //更新tab标签信息
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                ImageButton ibTab = (ImageButton) tabLayouts.get(i);
                TextView tvTab = (TextView) tabTexts.get(i);
                // isSelect is false for the current fragment and true for the others, and that
                // value is what getTabIcon and getTabTextColor receive.
                boolean isSelect = true;
                if (fragment == currentFragment) {
                    isSelect = false;
                }

                if (fragment instanceof TabProvider) {
                    //更改标签图标
                    ibTab.setImageResource(((TabProvider) fragment).getTabIcon(isSelect));
                    //更改标签标题
                    tvTab.setText(((TabProvider) fragment).getTitle(this));
                    //更改标签颜色
                    tvTab.setTextColor(ContextColors.getColor(this, ((TabProvider) fragment).getTabTextColor(isSelect)));
                }
            }
        } else {
            binding.ibOption.setVisibility(View.GONE);
            binding.ibBtr15Option.setVisibility(View.GONE);
            binding.llTab.setVisibility(View.GONE);
            // On non-tab pages the upgrade button appears only for Btr15UpgradeFragment.
            if(currentFragment instanceof Btr15UpgradeFragment){
                binding.ibUpgrade.setVisibility(View.VISIBLE);
            }else {
                binding.ibUpgrade.setVisibility(View.GONE);
            }
        }
    }
}
