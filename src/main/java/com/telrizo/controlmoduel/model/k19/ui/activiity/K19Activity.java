/*
 * Sets up a device screen on the shared upgrade-capable base activity: it builds four tab pages,
 * creates its view model, and binds that model's LiveData to the switch, control button and title.
 * updateTabState redraws the bars for whatever page is current, with tab pages showing the bottom
 * bar and other pages (control, extra) hiding it. The title flows from the current page through
 * the view model into tvTitle.
 */
package com.telrizo.controlmoduel.model.k19.ui.activiity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import compat.ContextColors;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.activity.NewBaseUpgradeActivity;
import effects.AmbientFragment;
import k19model.K19Model;
import k19pages.K19ControlFragment;
import k19pages.K19EqFragment;
import k19pages.K19ExtraFragment;
import k19pages.K19StateFragment;
import k19pages.K19TestFragment;
import k19viewmodel.K19ViewModel;
import providers.TabProvider;
import u2.TitleProvider;

public class K19Activity extends NewBaseUpgradeActivity<K19Model, K19ViewModel> {
    public static final int DEFAULT_PAGE = 0;

    @Override
    public final void initData() {
        // binding exists from here on (NewBaseDeviceActivity.onCreate): the tab K19 has no page for
        // stays hidden (the audio slot is its EQ page's tab)
        binding.llExtraTab.setVisibility(View.GONE);
        // Index 0 is the test page added first below, which is also the page shown first.
        currentIndex = DEFAULT_PAGE;
        K19TestFragment fragmentTest = new K19TestFragment();
        K19StateFragment fragmentState = new K19StateFragment();
        K19EqFragment fragmentEq = new K19EqFragment();
        AmbientFragment fragmentAmbient = new AmbientFragment();
        // List order sets the tab slot order: test, state, EQ, ambient.
        fragments.add(fragmentTest);
        fragments.add(fragmentState);
        fragments.add(fragmentEq);
        fragments.add(fragmentAmbient);
        switchFragment(fragmentTest);
    }

    @Override
    public final void initViews() {
        initViewModel();
    }

    public final void initViewModel() {
        // Created directly with the application rather than through ViewModelProvider, so each
        // activity instance gets a new one.
        viewModel = new K19ViewModel(getApplication());
    }

    @Override
    public final void observeData() {
        // Base observers are registered before this screen's own.
        super.observeData();
        viewModel.switchChecked.observe(this, aBoolean -> {
            // Detaching the listener keeps the programmatic setChecked from being sent back as a
            // user change.
            binding.eqSwitch.setOnCheckedChangeListener(null);
            binding.eqSwitch.setChecked(aBoolean);
            binding.eqSwitch.setOnCheckedChangeListener(checkedChangeListener);
        });
        viewModel.upgradeEvent.observe(this, viewObserver -> {
            // Every upgrade event shows the same fixed notification message.
            showNotificationDialog(getString(R.string.upgrade_platform_not_exit));
        });
        viewModel.controlVisible.observe(this, aBoolean -> {
            binding.ibControl.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
        });
        viewModel.title.observe(this, binding.tvTitle::setText);
    }

    @Override
    public final int getDeviceType() {
        return 29;
    }

    @Override
    public final void showControlDialog() {
        // The control page is not in fragments, so updateTabState hides the bottom bar for it.
        K19ControlFragment controlFragment = new K19ControlFragment();
        switchFragment(controlFragment);
    }

    @Override
    public final void updateTabState() {
        if (currentFragment instanceof TitleProvider) {
            TitleProvider titleProvider = (TitleProvider) currentFragment;
            // The title goes through the view model and reaches tvTitle via the observer in
            // observeData.
            viewModel.setTitle(titleProvider.getTitle(this));
        } else {
            viewModel.setTitle("");
        }
        if (fragments.contains(currentFragment)) {
            binding.llBottom.setVisibility(View.VISIBLE);
            binding.btnExtra.setVisibility(View.GONE);
            // The state page shows the EQ switch in place of the control button.
            if (currentFragment instanceof K19StateFragment) {
                binding.ibControl.setVisibility(View.GONE);
                binding.eqSwitch.setVisibility(View.VISIBLE);
            } else {
                binding.ibControl.setVisibility(View.VISIBLE);
                binding.eqSwitch.setVisibility(View.GONE);
            }
            // Fixed at four slots; each tab page must implement TabProvider, and tabLayouts and
            // tabTexts must hold an ImageButton and a TextView at indices 0 to 3, or the casts
            // throw.
            for (int i = 0; i < 4; i++) {
                Fragment fragmentItem = fragments.get(i);
                ImageButton buttonViewItem = (ImageButton) tabLayouts.get(i);
                TextView tvLabelItem = (TextView) tabTexts.get(i);
                boolean isOther = fragmentItem != currentFragment;
                TabProvider provider = (TabProvider) fragmentItem;
                buttonViewItem.setImageResource(provider.getIconRes(isOther));
                tvLabelItem.setText(provider.getTabText(this));
                tvLabelItem.setTextColor(ContextColors.getColor(this, provider.getTextColorRes(isOther)));
            }
        } else {
            binding.ibControl.setVisibility(View.GONE);
            binding.eqSwitch.setVisibility(View.GONE);
            binding.llBottom.setVisibility(View.GONE);
            // The extra button is shown only for the extra page.
            if (currentFragment instanceof K19ExtraFragment) {
                binding.btnExtra.setVisibility(View.VISIBLE);
            } else {
                binding.btnExtra.setVisibility(View.GONE);
            }
        }
    }
}
