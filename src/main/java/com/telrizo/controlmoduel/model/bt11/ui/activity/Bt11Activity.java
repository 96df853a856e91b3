/*
 * Hosts the BT11 device screen as a tab bar of four fragments, plus extra screens such as the
 * control and upgrade views. It sits on a base activity that supplies binding, fragments,
 * tabLayouts, tabTexts and switchFragment. initViews obtains the view model, and initData reads
 * its device config to hide unsupported tabs and show the first fragment. observeData wires the
 * view model's LiveData to observers and the title, and updateTabState sets the title, bar and
 * buttons for whichever fragment is current.
 */
package com.telrizo.controlmoduel.model.bt11.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.activity.NewBaseUpgradeActivity;

import compat.ContextColors;
import d4.Bt11DeviceModel;
import e4.Bt11StateObserver;
import e4.Bt11ValueObserver;
import f4.EqFragment;
import f4.GeneralFragment;
import g4.Bt11ViewModel;
import s2.ClickRunnable;
import tab.TabProvider;
import u2.TitleProvider;
import ub.AmbientFragment;
import ub.BassFragment;
import ub.Btr15SettingsFragment;
import ub.Btr15UpgradeFragment;
import ub.LocationUtil;

public class Bt11Activity extends NewBaseUpgradeActivity<Bt11DeviceModel, Bt11ViewModel> {
    @Override
    public final void initViews() {
        viewModel = new ViewModelProvider(this).get(Bt11ViewModel.class);
    }

    @Override
    public final void initData() {
        // Dereferences viewModel, so initViews must have run first.
        if(!viewModel.deviceModel.config.supportGeneral){
            binding.generalTab.setVisibility(View.GONE);
        }
        GeneralFragment generalFragment=new GeneralFragment();
        fragments.add(generalFragment);
        if(!viewModel.deviceModel.config.supportSettings){
            binding.settingsTab.setVisibility(View.GONE);
        }
        // Every fragment is added even when its tab is hidden, so index i in fragments still lines
        // up with tab button i in updateTabState: 0 general, 1 settings, 2 bass, 3 ambient.
        fragments.add(new Btr15SettingsFragment());
        if(!viewModel.deviceModel.config.supportBass){
            binding.bassTab.setVisibility(View.GONE);
        }
        fragments.add(new BassFragment());
        if(!viewModel.deviceModel.config.supportAmbient){
            binding.ambientTab.setVisibility(View.GONE);
        }
        fragments.add(new AmbientFragment());
        if(!viewModel.deviceModel.config.supportControl){
            binding.controlButton.setVisibility(View.GONE);
        }else{
            binding.controlButton.setVisibility(View.VISIBLE);
        }
        currentIndex = 0;
        if (fragments.size() > 0) {
            switchFragment(fragments.get(0));
        }
    }

    @Override
    public final void observeData() {
        super.observeData();
        viewModel.loadingState.observe(this, new Bt11StateObserver(this,0));
        viewModel.batteryValue.observe(this, new Bt11ValueObserver(this,0));
        viewModel.connectionState.observe(this, new Bt11StateObserver(this,1));
        viewModel.volumeValue.observe(this, new Bt11ValueObserver(this,1));
        viewModel.upgradeState.observe(this,new Bt11StateObserver(this,2));
        // The title LiveData feeds tvTitle directly, and updateTabState changes it through
        // viewModel.setTitle.
        viewModel.title.observe(this, binding.tvTitle::setText);
    }

    @Override
    public final void showControlDialog() {
        // LocationUtil is not in fragments, so updateTabState takes its else branch and hides the
        // tab bar and every button.
        switchFragment(new LocationUtil());
    }

    @Override
    public final void updateTabState() {
        if (currentFragment instanceof TitleProvider) {
            // A fragment that is not a TitleProvider gets an empty title rather than keeping the
            // previous one.
            viewModel.setTitle(((TitleProvider) currentFragment).getTitle(this));
        } else {
            viewModel.setTitle("");
        }
        if(fragments.contains(currentFragment)){
            binding.tabBar.setVisibility(View.VISIBLE);
            binding.upgradeButton.setVisibility(View.GONE);
            binding.saveButton.setVisibility(View.GONE);
            // The settings tab swaps the control button for the settings menu button; other tabs
            // show the control button only when the config supports it.
            if(currentFragment instanceof Btr15SettingsFragment){
                binding.controlButton.setVisibility(View.GONE);
                binding.settingsMenuButton.setVisibility(View.VISIBLE);
            }else{
                if(!viewModel.deviceModel.config.supportControl){
                    binding.controlButton.setVisibility(View.GONE);
                }else{
                    binding.controlButton.setVisibility(View.VISIBLE);
                }
                binding.settingsMenuButton.setVisibility(View.GONE);
            }
            for (int i = 0; i < fragments.size(); i++) {
                Fragment frag = fragments.get(i);
                // Assumes tabLayouts and tabTexts hold at least as many entries as fragments, in
                // the same order and of the ImageButton and TextView types; otherwise the get or
                // the cast throws.
                ImageButton btn = (ImageButton) tabLayouts.get(i);
                TextView textView = (TextView) tabTexts.get(i);
                // isNormal is true for every tab except the current one, and it picks the
                // unselected icon and text colour from the TabProvider.
                boolean isNormal = frag != currentFragment;
                if(frag instanceof TabProvider){
                    btn.setImageResource(((TabProvider)frag).getTabIcon(isNormal));
                    textView.setText(((TabProvider)frag).getTabTitle(this));
                    textView.setTextColor(ContextColors.getColor(
                            this,((TabProvider)frag).getTabTextColor(isNormal)));
                }
            }
        }else{
            binding.controlButton.setVisibility(View.GONE);
            binding.settingsMenuButton.setVisibility(View.GONE);
            binding.tabBar.setVisibility(View.GONE);
            binding.upgradeButton.setVisibility(View.GONE);
            binding.saveButton.setVisibility(View.GONE);
            // Away from the tab bar, at most one action button shows: upgrade for the upgrade
            // fragment, or for EQ a save button that stays disabled until updateSaveButton enables
            // it.
            if(currentFragment instanceof Btr15UpgradeFragment){
                binding.upgradeButton.setVisibility(View.VISIBLE);
            }else if(currentFragment instanceof EqFragment){
                binding.saveButton.setVisibility(View.VISIBLE);
                binding.saveButton.setBackgroundResource(R.drawable.icon_button_cancel);
                binding.saveButton.setEnabled(false);
                binding.saveButton.setText(R.string.eq_save);
            }
        }
    }

    public final void updateSaveButton(boolean showSavable) {
        if (showSavable) {
            binding.saveButton.setBackgroundResource(R.drawable.peq_button_selector);
            binding.saveButton.setEnabled(true);
            // Only the background, enabled state and click handler change; visibility and text
            // stay as updateTabState set them.
            binding.saveButton.setOnClickListener(new ClickRunnable(6,this));
        }else{
            // Resets the button to the same disabled look that the EQ branch of updateTabState
            // applies, and also makes sure it is visible.
            binding.saveButton.setVisibility(View.VISIBLE);
            binding.saveButton.setBackgroundResource(R.drawable.icon_button_cancel);
            binding.saveButton.setEnabled(false);
            binding.saveButton.setText(R.string.eq_save);
        }
    }
}
