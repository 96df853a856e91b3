/*
 * Shows a four-page tabbed screen that runs on Btr15ViewModel. initData builds the pages and opens
 * the state page. observeData connects the view-model LiveData to observers and to the title view.
 * updateTabState redraws the title, the tab bar and the action views from whichever fragment is
 * current. The base class supplies fragments, currentFragment, tabLayouts and tabTexts, and this
 * class reads them by index.
 */
package com.telrizo.controlmoduel.model.btr15N.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.base.activity.NewBaseUpgradeActivity;

import btr15binding.Btr15Binding;

import btr15observer.Btr15Observer;

import btr15fragment.Btr15DefaultFragment;
import btr15fragment.Btr15EqFragment;
import btr15fragment.Btr15StateFragment;

import listener.ViewEventObserver;

import btr15viewmodel.Btr15ViewModel;

import compat.ContextColors;

import tab.TabProvider;
import u2.TitleProvider;

import ub.AmbientFragment;
import ub.Btr15SettingsFragment;
import ub.Btr15UpgradeFragment;

public class Btr15ActivityN extends NewBaseUpgradeActivity<Btr15Binding, Btr15ViewModel> {
    public static final int INITIAL_TAB_INDEX = 0;
    @Override
    public final int getDeviceType() {
        return 24;
    }
    @Override
    public final void initViews() {
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(Btr15ViewModel.class);
    }

    @Override
    public final void initData() {
        currentIndex = INITIAL_TAB_INDEX;
        Btr15StateFragment stateFragment = new Btr15StateFragment();
        Btr15SettingsFragment eqFragment = new Btr15SettingsFragment();
        Btr15EqFragment optionFragment = new Btr15EqFragment();
        AmbientFragment ambientFragment = new AmbientFragment();
        // The order of this list sets the tab order: index 0 is the state page, 1 is
        // Btr15SettingsFragment, 2 is Btr15EqFragment and 3 is AmbientFragment. The loop in
        // updateTabState reads exactly these four indices.
        fragments.add(stateFragment);
        fragments.add(eqFragment);
        fragments.add(optionFragment);
        fragments.add(ambientFragment);

        switchFragment(stateFragment);
    }

    @Override
    public final void observeData() {
        super.observeData();
        // stateData and statusData both use Btr15Observer, told apart by the second argument, 0 or
        // 1. The title LiveData is bound straight to tvTitle, so every setTitle call in
        // updateTabState appears there.
        viewModel.stateData.observe(this, new Btr15Observer(this, 0));
        viewModel.viewEvent.observe(this, new ViewEventObserver(8, this));
        viewModel.statusData.observe(this, new Btr15Observer(this, 1));
        viewModel.title.observe(this, binding.tvTitle::setText);
    }

    @Override
    public final void showControlDialog() {
        switchFragment(new Btr15DefaultFragment());
    }

    @Override
    public final void updateTabState() {
        if (currentFragment instanceof TitleProvider){
            viewModel.setTitle(((TitleProvider) currentFragment).getTitle(this));
        }else {
           viewModel.setTitle("");
        }
        // Membership in fragments decides the layout. A tab page shows the tab bar and hides the
        // upgrade view. Any other page, such as the Btr15DefaultFragment from showControlDialog,
        // hides the tab bar and both action views, and shows the upgrade view only for
        // Btr15UpgradeFragment.
        if (fragments.contains(currentFragment)){
            binding.tabBar.setVisibility(View.VISIBLE);
            binding.upgradeView.setVisibility(View.GONE);
            if (currentFragment instanceof Btr15SettingsFragment){
                binding.defaultActionView.setVisibility(View.GONE);
                binding.settingsActionView.setVisibility(View.VISIBLE);
            }else {
                binding.defaultActionView.setVisibility(View.VISIBLE);
                binding.settingsActionView.setVisibility(View.GONE);
            }
            for (int j = 0; j < 4; j++) {
                Fragment f = fragments.get(j);
                ImageButton tab = (ImageButton) tabLayouts.get(j);
                TextView tabText = (TextView) tabTexts.get(j);
                // isUnselected is true for every page except the current one and drives both the
                // icon and the text color. A page that is not a TabProvider keeps whatever its tab
                // showed before. The loop needs at least four entries in each of the three lists.
                boolean isUnselected = f != currentFragment;
                if (f instanceof TabProvider){
                    TabProvider tab2 = (TabProvider) f;
                    tab.setImageResource(tab2.getTabIcon(isUnselected));
                    tabText.setText(tab2.getTabTitle(this));
                    tabText.setTextColor(ContextColors.getColor(this,tab2.getTabTextColor(isUnselected)));
                }
            }
        }else {
            binding.defaultActionView.setVisibility(View.GONE);
            binding.settingsActionView.setVisibility(View.GONE);
            binding.tabBar.setVisibility(View.GONE);
            if (currentFragment instanceof Btr15UpgradeFragment){
                binding.upgradeView.setVisibility(View.VISIBLE);
            }else {
                binding.upgradeView.setVisibility(View.GONE);
            }
        }
    }
}
