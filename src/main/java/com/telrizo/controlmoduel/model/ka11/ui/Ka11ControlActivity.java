/*
 * Adapts the inherited Q11 control screen to three bottom tabs: state, audio and explain.
 * setupFragments rebuilds the inherited fragments list in that order and shows the state tab
 * first. bindBottomViews appends the tab icons and labels to iconButtons and textViews in the same
 * order, so index i in all three lists means the same tab. onClick maps tab row ids to those
 * indexes and the control button to openSettings. openSettings starts Q11SettingActivity with
 * device_type 107.
 */
package com.telrizo.controlmoduel.model.ka11.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.q11.ui.Q11ControlActivity;
import com.telrizo.controlmoduel.model.q11.ui.Q11SettingActivity;

import java.util.ArrayList;

import control.ControlFragment2;
import device.DeviceController;
import ka11fragment.AudioFragment;
import ka11fragment.ExplainFragment;
import ka11fragment.StateFragment;

public class Ka11ControlActivity extends Q11ControlActivity{

    @Override
    public final void setupFragments() {
        // Clearing first keeps the list at three entries if setupFragments runs again; otherwise a
        // second call would leave six, and indexes 0–2 would still point at the old instances.
        if (!fragments.isEmpty()){
            fragments.clear();
        }
        // 创建对应的Fragment并添加到容器中
        StateFragment stateFragment = new StateFragment();
        AudioFragment audioFragment = new AudioFragment();
        ExplainFragment explainFragment = new ExplainFragment();
        // Insertion order fixes the indexes onClick uses: 0 state, 1 audio, 2 explain.
        fragments.add(stateFragment);
        fragments.add(audioFragment);
        fragments.add(explainFragment);
        // 默认选中第一个Fragment
        showFragment(stateFragment);
        // The title matches the state tab because that is the fragment shown by default.
        titleView.setText(getString(R.string.new_btr3_state));
    }

    @Override
    public final void bindBottomViews() {
        LinearLayout llState = findViewById(R.id.ll_state);
        ImageButton ibState = findViewById(R.id.ib_state);
        TextView tvState = findViewById(R.id.tv_bottom_state);
        // The activity itself handles these clicks, and onClick tells the tabs apart by view id.
        llState.setOnClickListener(this);
        LinearLayout llAudio = findViewById(R.id.ll_audio);
        ImageButton ibAudio = findViewById(R.id.ib_audio);
        TextView tvAudio = findViewById(R.id.tv_bottom_audio);
        llAudio.setOnClickListener(this);
        LinearLayout llExplain = findViewById(R.id.ll_explain);
        ImageButton ibExplain = findViewById(R.id.ib_explain);
        TextView tvExplain = findViewById(R.id.tv_bottom_explain);
        llExplain.setOnClickListener(this);
        // Appended in the same order as fragments so the inherited code can pair icon, label and
        // fragment by index.
        iconButtons.add(ibState);
        iconButtons.add(ibAudio);
        iconButtons.add(ibExplain);
        textViews.add(tvState);
        textViews.add(tvAudio);
        textViews.add(tvExplain);
    }

    @Override
    public final void refreshStateFragment() {
        StateFragment stateFragment = null;
        // The double cast through the raw ArrayList lets the loop treat each element as
        // ControlFragment2; an element of another type would throw ClassCastException. If several
        // StateFragments were present, the last one wins.
        for (ControlFragment2 fragment : (ArrayList<ControlFragment2>) (ArrayList) fragments) {
            if (fragment instanceof StateFragment) {
                stateFragment = (StateFragment) fragment;
            }
        }

        // Does nothing when there is no state tab yet or its model has not been set.
        if (stateFragment != null && stateFragment.model != null) {
            stateFragment.model.queryStatus();
        }
    }

    @Override
    public final void openSettings() {
        Intent intent = new Intent(this, Q11SettingActivity.class);
        // 107 is the value the settings screen reads under "device_type" for this model; the KA13
        // screen passes 106 to the same activity.
        intent.putExtra("device_type", 107);
        // Request code 1 marks this launch when a result is returned.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_state) {
            // These fixed indexes depend on setupFragments having filled the list; with an empty
            // list, get throws IndexOutOfBoundsException.
            showFragment(fragments.get(0));
        } else if (id == R.id.ll_audio) {
            showFragment(fragments.get(1));
        } else if (id == R.id.ll_explain) {
            showFragment(fragments.get(2));
        } else if (id == R.id.ib_control) {
            openSettings();
        }
    }

}
