/*
 * Sets up the control screen for product 20 on top of K9ControlActivity, using its inherited
 * fragments list, switchFragment, eqEnableBox and titleView. initFragments fills that list in tab
 * order, hides the audio tab entry, mirrors the DeviceNameViewModel EQ flag into the checkbox and
 * opens on the state page.
 */
package com.telrizo.controlmoduel.model.q7;

import a8.AudioFragment;
import a8.EqFragment;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.k9.ui.K9ControlActivity;

import ad.DeviceNameViewModel;

import a8.ExplainFragment;
import za.StateFragment;

public class Q7ControlActivity extends K9ControlActivity {
    public static final int DEFAULT_TAB_INDEX = 0;
    @Override
    public final void initFragments() {
        // Clearing first stops a repeated call from appending a second set of four pages, which
        // would shift every index the tabs rely on.
        if (!fragments.isEmpty()) fragments.clear();
        int key = StateFragment.ID;
        // The state and EQ pages get deviceType 20, the same number getProductId returns. The
        // audio and explain pages get no arguments.
        Bundle args=new Bundle();
        args.putInt("deviceType",20);
        StateFragment stateFragment = new StateFragment();
        stateFragment.setArguments(args);
        AudioFragment audioFragment = new AudioFragment();
        EqFragment eqFragment=new EqFragment();
        Bundle args1=new Bundle();
        args1.putInt("deviceType",20);
        eqFragment.setArguments(args1);
        ExplainFragment explainFragment = new ExplainFragment();
        fragments.add(stateFragment);
        // EQ at index 1 and audio at 2, the tab order K9ControlActivity's clicks and tabs index
        fragments.add(eqFragment);
        fragments.add(audioFragment);
        fragments.add(explainFragment);
        // The audio page keeps its slot at index 2, but its tab entry is hidden.
        findViewById(R.id.ll_audio).setVisibility(View.GONE);
        DeviceNameViewModel deviceViewModel = new ViewModelProvider(this).get(DeviceNameViewModel.class);
        // The observer is bound to this activity's lifecycle, so each change of eqEnabled sets the
        // checkbox only while the activity is active.
        deviceViewModel.eqEnabled.observe(this, (Boolean enabled) -> eqEnableBox.setChecked(enabled));
        switchFragment(stateFragment);
        titleView.setText(getString(R.string.new_btr3_state));
    }

    /**
     * Keep this in step with the deviceType 20 passed to the state and EQ fragments above.
     */
    @Override
    public final int getProductId() {
        return 20;
    }

}
