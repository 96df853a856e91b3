/*
 * Runs a four-page control screen on NewBaseUpgradeActivity, backed by a data-bound layout and
 * Sp3ViewModel. initViews creates the view model, initData fills the inherited fragments list and
 * shows the main page, and observeData sends the view model's tab, upgrade and title LiveData to
 * observers bound to this activity. updateTabState rebuilds the title, control strips, tab bar and
 * upgrade button from the current fragment. Pages in the list show the tab bar; any other page
 * hides it.
 */
package com.telrizo.controlmoduel.model.sp3N.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.base.activity.NewBaseUpgradeActivity;

import db.Sp3ActivityNBinding;
import fb.MainFragment;
import fb.SettingsFragment;
import gb.Sp3ViewModel;
import eb.ViewObserver;
import f4.ResultObserver;
import compat.ContextColors;
import tab.TabProvider;
import u2.TitleProvider;
import ub.AmbientFragment;
import ub.Btr15SettingsFragment;
import ub.Btr15UpgradeFragment;

public class Sp3ActivityN extends NewBaseUpgradeActivity<Sp3ActivityNBinding, Sp3ViewModel> {
    public static final int DEFAULT_TAB_INDEX = 0;

    @Override
    public final void initViews() {
        // The view model is built directly from the application rather than through
        // ViewModelProvider, so each activity instance gets its own fresh view model.
        viewModel = new Sp3ViewModel(getApplication());
    }

    @Override
    public final void initData() {
        // Index 0 matches the main page switched to below.
        currentIndex = 0;
        MainFragment mainFragment = new MainFragment();
        Btr15SettingsFragment settingsFragment = new Btr15SettingsFragment();
        AmbientFragment ambientSoundFragment = new AmbientFragment();
        // Slots 2 and 3 hold two separate AmbientFragment instances. The identity checks in
        // updateTabState therefore treat them as different pages.
        AmbientFragment fragment = new AmbientFragment();

        fragments.add(mainFragment);
        fragments.add(settingsFragment);
        fragments.add(ambientSoundFragment);
        fragments.add(fragment);
        switchFragment(mainFragment);
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        binding.bottomBar.setVisibility(View.GONE);
        // the fourth slot repeats the ambient page: its tab stays hidden, the third is the ambient tab
        binding.llExplain.setVisibility(View.GONE);
    }

    @Override
    public final void observeData() {
        super.observeData();
        viewModel.tabData.observe(this, new ViewObserver(this, 0));
        viewModel.upgradeData.observe(this, new ResultObserver(9, this));
        viewModel.titleData.observe(this, new ViewObserver(this, 1));
    }

    @Override
    public final void showControlDialog() {
        // The generic SettingsFragment is not in fragments, so updateTabState treats it as a
        // detail page and hides the tab bar and both control strips.
        switchFragment(new SettingsFragment());
    }

    @Override
    public final void updateTabState() {
        // A page without TitleProvider sets an empty title, so the previous page's title never
        // lingers.
        if (currentFragment instanceof TitleProvider) {
            String title = ((TitleProvider) currentFragment).getTitle(this);
            viewModel.setTitle(title);
        } else {
            viewModel.setTitle("");
        }
        if (fragments.contains(currentFragment)) {
            binding.tabBar.setVisibility(View.VISIBLE);
            binding.upgradeButton.setVisibility(View.GONE);
            // Only the settings page swaps the ambient strip for the settings strip. Every other
            // listed page shows ambientControls.
            if (currentFragment instanceof Btr15SettingsFragment) {
                binding.ambientControls.setVisibility(View.GONE);
                binding.settingsControls.setVisibility(View.VISIBLE);
            } else {
                binding.ambientControls.setVisibility(View.VISIBLE);
                binding.settingsControls.setVisibility(View.GONE);
            }

            // The fixed bound of 4 requires fragments, tabLayouts and tabTexts to hold at least
            // four entries each; fewer would throw IndexOutOfBoundsException.
            for (int i = 0; i < 4; i++) {
                Fragment frag = fragments.get(i);
                ImageView iconView = (ImageButton) tabLayouts.get(i);
                TextView labelView = (TextView) tabTexts.get(i);
                // The flag is true for every tab except the current one and selects the icon and
                // text color. For example, on the main page index 0 gets false and indices 1 to 3
                // get true.
                boolean isFocused = (frag != currentFragment);

                // A page that doesn't implement TabProvider leaves its tab icon and label
                // unchanged.
                if (frag instanceof TabProvider) {
                    TabProvider p = (TabProvider) frag;
                    iconView.setImageResource(p.getTabIcon(isFocused));
                    labelView.setText(p.getTabTitle(this));
                    labelView.setTextColor(ContextColors.getColor(this, p.getTabTextColor(isFocused)));
                }
            }
        } else {
            binding.ambientControls.setVisibility(View.GONE);
            binding.settingsControls.setVisibility(View.GONE);
            binding.tabBar.setVisibility(View.GONE);

            // Outside the list, the upgrade button appears only for Btr15UpgradeFragment.
            if (currentFragment instanceof Btr15UpgradeFragment) {
                binding.upgradeButton.setVisibility(View.VISIBLE);
            } else {
                binding.upgradeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final int getDeviceType() {
        return 28;
    }
}
