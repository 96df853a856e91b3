/*
 * Hosts a four-tab device control screen on TinyOtaUpgradeActivity. When OTA is not supported,
 * onCreate inflates the binding, wires the tab and back clicks, builds the state, EQ, audio and
 * explain pages and connects three view models to observers. showFragment is the one path for
 * changing pages: it adds or transitions fragments in frame_fragment, keeps one step of back
 * history, and restyles the title, switch, bottom bar, help button and tab icons. The state switch
 * writes its value through TinyViewModel to the controller.
 */
package com.telrizo.controlmoduel.model.tiny.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;

import java.util.ArrayList;
import java.util.Objects;

import transition.FragmentTransitionHelper;
import compat.ContextColors;
import clickaction.ButtonClickAction;
import observer.DeviceObserver;
import ib.ExplainObserver;
import ib.StateObserver;
import jb.AudioFragment;
import jb.EqFragment;
import jb.ExplainFragment;
import jb.StateFragment;
import kb.TinyController;
import wrapper.ViewModelWrapper;
import fragments.BaseFragment;
import lb.TinyExtraViewModel;
import lb.TinyViewModel;
import databinding.ActivityBt11UsbBinding;

public class TinyActivity extends TinyOtaUpgradeActivity implements View.OnClickListener {
    /**
     * previousFragment holds only the page shown before the last real switch, so back history is a
     * single step.
     */
    public Fragment currentFragment, previousFragment;
    public ActivityBt11UsbBinding binding;
    /**
     * iconViews and labelViews run parallel to fragments: 0 state, 1 EQ, 2 audio, 3 explain.
     */
    public ArrayList<ImageView> iconViews = new ArrayList<>();
    public ArrayList<TextView> labelViews = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public final CheckedChangeListener checkedListener = new CheckedChangeListener();
    public static final int DEFAULT_TAB_INDEX = 0;
    public ViewModelWrapper deviceViewModel;
    public TinyViewModel viewModel;
    public boolean isLoaded = false;

    @Override
    public final void onFragmentVisible() {
        if (currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).refresh();
        }
    }

    @Override
    public final void onBackPressed() {
        Objects.toString(currentFragment);
        Objects.toString(previousFragment);
        // Back from a tab page, or with no earlier page, uses the default behaviour. From a page
        // outside the list it returns to previousFragment. For example, a detail page opened from
        // EQ goes back to EQ, which then records the detail page as its previous page.
        if (fragments.contains(currentFragment) || previousFragment == null) super.onBackPressed();
        else showFragment(previousFragment);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // When the OTA path leaves fragments empty, tab clicks are ignored before fragments.get
        // can fail, and only back still acts.
        if (fragments.isEmpty() && viewId != R.id.btn_back) return;
        if (viewId == R.id.ll_state) {
            showFragment(fragments.get(0));
        } else if (viewId == R.id.ll_eq) {
            showFragment(fragments.get(1));
        } else if (viewId == R.id.ll_audio) {
            showFragment(fragments.get(2));
        } else if (viewId == R.id.ll_explain) {
            showFragment(fragments.get(3));
        } else if (viewId == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBt11UsbBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.stateSwitch.setOnCheckedChangeListener(checkedListener);
        binding.backButton.setOnClickListener(this);
        binding.helpButton.setVisibility(View.VISIBLE);
        binding.helpButton.setOnClickListener(new ButtonClickAction(12, this));
        binding.llState.setOnClickListener(this);
        binding.llEq.setOnClickListener(this);
        binding.llAudio.setOnClickListener(this);
        binding.llExplain.setOnClickListener(this);
        // The order added here must match the fragment order below, because showFragment pairs
        // them by index.
        iconViews.add(binding.stateIcon);
        iconViews.add(binding.eqIcon);
        iconViews.add(binding.audioIcon);
        iconViews.add(binding.explainIcon);
        labelViews.add(binding.stateLabel);
        labelViews.add(binding.eqLabel);
        labelViews.add(binding.audioLabel);
        labelViews.add(binding.explainLabel);

        // Pages and observers are created only without OTA support. Otherwise fragments stays
        // empty and viewModel stays null.
        if (!isSupportOTA) {
            if (!fragments.isEmpty()) fragments.clear();
            StateFragment stateFragment = new StateFragment();
            EqFragment eqFragment = new EqFragment();
            AudioFragment audioFragment = new AudioFragment();
            ExplainFragment explainFragment = new ExplainFragment();
            fragments.add(stateFragment);
            fragments.add(eqFragment);
            fragments.add(audioFragment);
            fragments.add(explainFragment);
            showFragment(stateFragment);
            // Each model comes from this activity's ViewModelProvider, so repeated lookups of the
            // same class within the activity return the same instance.
            viewModel = new ViewModelProvider(this).get(TinyViewModel.class);
            viewModel.stateData.observe(this, new StateObserver(this));
            deviceViewModel = new ViewModelProvider(this).get(ViewModelWrapper.class);
            deviceViewModel.resultData.observe(this, new DeviceObserver(this));
            TinyExtraViewModel extraViewModel = new ViewModelProvider(this).get(TinyExtraViewModel.class);
            extraViewModel.stateData.observe(this, new ExplainObserver(this));
        }
    }

    @Override
    public final void onCleanup() {

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // deviceViewModel is released on every stop. It is null when the OTA path skipped setup,
        // hence the check.
        if (deviceViewModel != null) deviceViewModel.release();
    }

    /**
     * Shows the given page and restyles the screen around it. The first call only adds the page
     * and makes it current.
     */
    public final void showFragment(Fragment fragment) {
        // After this first add, fragment equals currentFragment, so the switch block below is
        // skipped and only the styling runs.
        if (currentFragment == null) {
            FragmentManager fg = getSupportFragmentManager();
            FragmentTransaction beginTransaction = fg.beginTransaction();
            beginTransaction.add(R.id.frame_fragment, fragment);
            beginTransaction.commit();
            currentFragment = fragment;
        }
        if (fragment != currentFragment) {
            FragmentManager fg = getSupportFragmentManager();
            FragmentTransaction beginTransaction = fg.beginTransaction();
            // A page not yet added is added and the current one hidden. A page already added is
            // swapped by FragmentTransitionHelper.
            if (!fragment.isAdded()) {
                beginTransaction.hide(currentFragment);
                beginTransaction.add(R.id.frame_fragment, fragment);
                beginTransaction.commit();
            } else {
                FragmentTransitionHelper.transition(beginTransaction, currentFragment, fragment);
            }
            // History changes only on a real switch, so showing the current page again keeps
            // previousFragment.
            previousFragment = currentFragment;
            currentFragment = fragment;
        }
        binding.titleView.setText(fragment instanceof BaseFragment ? getString(((BaseFragment) fragment).getTitleRes()) : "");
        // EQ shows the switch and bottom bar, state shows the bottom bar and help button, other
        // listed pages show only the bottom bar, and pages outside the list hide all three.
        if (fragment instanceof EqFragment) {
            binding.stateSwitch.setVisibility(View.VISIBLE);
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.helpButton.setVisibility(View.GONE);
        } else if (fragment instanceof StateFragment) {
            binding.stateSwitch.setVisibility(View.GONE);
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.helpButton.setVisibility(View.VISIBLE);
        } else if (fragments.contains(fragment)) {
            binding.stateSwitch.setVisibility(View.GONE);
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.helpButton.setVisibility(View.GONE);
        } else {
            binding.stateSwitch.setVisibility(View.GONE);
            binding.bottomBar.setVisibility(View.GONE);
            binding.helpButton.setVisibility(View.GONE);
        }
        // The loop runs over the four iconViews and reads fragments by the same index, so
        // fragments must hold four pages whenever this runs.
        for (int i = 0; i < iconViews.size(); i++) {
            Fragment frag = fragments.get(i);
            ImageView iconView = (ImageButton) iconViews.get(i);
            TextView labelView = labelViews.get(i);
            // The flag is true for every tab except the one just shown, and it selects the icon
            // and text color.
            boolean isFocused = (frag != fragment);
            if (frag instanceof BaseFragment) {
                iconView.setImageResource(((BaseFragment) frag).getIconRes(isFocused));
                labelView.setText(getString(((BaseFragment) frag).getTitleRes()));
                labelView.setTextColor(ContextColors.getColor(this, ((BaseFragment) frag).getTextColorRes(isFocused)));
            }
        }
    }

    /**
     * Reacts only while the switch is pressed, so programmatic setChecked calls don't send a
     * command back to the device.
     */
    private final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(CompoundButton button, boolean checked) {
            if (button.isPressed()) {
                TinyViewModel tinyViewModel = viewModel;
                // The new state is stored before the command is sent.
                tinyViewModel.stateData.setValue(checked);
                // Turning the switch on resends the current valueData; that value must be
                // non-null, or intValue throws NullPointerException.
                if (checked) {
                    ((TinyController) tinyViewModel.controller).sendValue(tinyViewModel.valueData.getValue().intValue());
                } else {
                    // fixed value sent when the switch is turned off
                    ((TinyController) tinyViewModel.controller).sendValue(240);
                }
            }
        }
    }
}
