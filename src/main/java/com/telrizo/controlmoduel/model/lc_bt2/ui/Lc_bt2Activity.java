/*
 * Hosts a four-tab screen for a connected device. onCreate fills the shared fragments list in a
 * fixed order: state, EQ, audio and about. Bottom-bar clicks pick one of these by index and pass
 * it to switchFragment, which shows it, records it in currentFragment and repaints every tab icon,
 * label colour and the toolbar title. Service messages either close the screen after a disconnect
 * or forward text data to whichever of the first three fragments is visible. The settings button
 * opens a second screen for a result, and one result from it closes this screen too.
 */
package com.telrizo.controlmoduel.model.lc_bt2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.lc_bt2.fragment.Lc_bt2AboutFragment;
import com.telrizo.controlmoduel.model.lc_bt2.fragment.Lc_bt2AudioFragment;
import com.telrizo.controlmoduel.model.lc_bt2.fragment.Lc_bt2BaseFragment;
import com.telrizo.controlmoduel.model.lc_bt2.fragment.Lc_bt2StateFragment;

import equalizer.EqFragment;

import java.util.ArrayList;

import manager.DeviceManager;
import transition.FragmentTransitionHelper;

public class Lc_bt2Activity extends ServiceActivity implements View.OnClickListener  {

    /**
     * Bottom-bar icons and labels plus the toolbar title. onCreate must fill all of them before
     * its first switchFragment call, because switchFragment dereferences each one.
     */
    public ImageButton ibExplain, ibEq, ibState, ibFilter;
    public TextView tvBottomExplain, tvBottomEq, tvBottomState, tvBottomFilter, tvToolbar;
    /**
     * The fragment now on screen. It is null only until the first switchFragment call at the end
     * of onCreate.
     */
    public Fragment currentFragment;
    /**
     * The same instance as fragments index 2, kept with its own type so setDeviceVersion can reach
     * it without a cast.
     */
    public Lc_bt2AudioFragment voiceFragment;

    /**
     * The state tab reports the firmware version here. The audio tab shows channel balance only
     * from 1.3 on, so it is told too.
     */
    public void setDeviceVersion(float version) {
        setVersion(version);
        if (voiceFragment != null) {
            voiceFragment.setVersion(version);
        }
    }
    /**
     * A raw list read by position: 0 state, 1 EQ, 2 audio, 3 about. onClick, switchFragment and
     * onServiceMessage all depend on this order, so reordering or inserting entries would route
     * clicks and data to the wrong fragment and break the casts.
     */
    public ArrayList fragments = new ArrayList<>();
    /**
     * Read from the "name" intent extra. It is given to the state fragment and forwarded to the
     * settings screen as the "deviceName" extra.
     */
    public String deviceName = null;

    @Override
    public final int getDeviceId() {
        return 6;
    }

    @Override
    public final void onServiceMessage(Message message) {
        // Code 1 finishes the activity. Code 262146 shows a disconnect toast and then queues code
        // 1 on messageHandler 2000 ms later, so the toast is seen before the screen closes. Code
        // 262144 carries a String payload.
        switch (message.what) {
            case 1:
                finish();
                break;
            case 262146:
                DeviceManager.getInstance().showToast(getString(R.string.fiio_q5_disconnect));
                messageHandler.sendEmptyMessageDelayed(1, 2000L);
                break;
            case 262144:
                String data = (String) message.obj;
                // Null or empty payloads are dropped before any fragment sees them.
                if (data == null ||data.isEmpty()) return;
                // Only the first visible fragment among indices 0 to 2 gets the data. The about
                // fragment at index 3 never receives it, and the payload is discarded when none of
                // the three is visible.
                if (fragments.get(0) != null && ((Fragment) (fragments.get(0))).isVisible()){
                    ((Lc_bt2StateFragment) fragments.get(0)).handlerMessageFromService(data);
                }else if (fragments.get(1) != null && ((Fragment) (fragments.get(1))).isVisible()){
                    ((EqFragment) fragments.get(1)).handleMessage(data);
                }else if (fragments.get(2) != null && ((Fragment) (fragments.get(2))).isVisible()){
                    ((Lc_bt2AudioFragment) fragments.get(2)).handlerMessageFromService(data);
                }
                break;
        }
    }


    /**
     * 主界面切换fragment
     *
     * @param fragment 目标fragment
     */
    public final void switchFragment(Fragment fragment) {
        boolean state, eq, filter, explain;
        // First call, while currentFragment is still null: the target is added straight into
        // frame_fragment. A null target skips the transaction entirely.
        if (currentFragment == null || fragment == null) {
            if (fragment != null &&currentFragment == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.frame_fragment,fragment).commit();
                currentFragment = fragment;
            }
        } else if (currentFragment != fragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!fragment.isAdded()){

                transaction.hide(currentFragment).add(R.id.frame_fragment, fragment).commit();
            }else {
                FragmentTransitionHelper.replaceFragment(transaction, currentFragment, fragment);
            }
            currentFragment = fragment;
        }

        // A tab is drawn with its _p drawable and the accent text colour only when its fragment is
        // currentFragment; otherwise it gets the _n drawable and white_60. For example, after an
        // ll_filter click currentFragment is fragments.get(2), so only filter is false and only
        // the audio tab lights up.
        if (currentFragment != null) {
            state = (Lc_bt2StateFragment) fragments.get(0) != currentFragment;
            ibState.setImageResource(state ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p);
            tvBottomState.setText(R.string.new_btr3_state);
            tvBottomState.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    state ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            // EQ is matched by type rather than against fragments.get(1), so any EqFragment
            // instance lights the EQ tab.
            eq = !(currentFragment instanceof EqFragment);
            tvBottomEq.setText(getString(R.string.fiio_eq));
            ibEq.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                    eq ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p));
            tvBottomEq.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    eq ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            filter = (Lc_bt2AudioFragment) fragments.get(2) != currentFragment;
            ibFilter.setImageResource(filter ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p);
            tvBottomFilter.setText(R.string.audio);
            tvBottomFilter.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    filter ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            explain = (Lc_bt2AboutFragment) fragments.get(3) != currentFragment;
            ibExplain.setImageResource(explain ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p);
            tvBottomExplain.setText(R.string.new_btr3_explain);
            tvBottomExplain.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    explain ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            // Lc_bt2BaseFragment wins. EqFragment falls back to the EQ string. Any other fragment
            // leaves the previous title.
            if (currentFragment instanceof Lc_bt2BaseFragment) {
                tvToolbar.setText(((Lc_bt2BaseFragment) currentFragment).getTitle());
            } else if (currentFragment instanceof EqFragment) {
                tvToolbar.setText(getString(R.string.fiio_eq));
            }

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 12 is the settings screen opened from onClick. Lc_bt2MoreActivity sets result 13
        // after sending its restore command, so that result closes this screen as well.
        if (requestCode == 12 && resultCode == 13) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The four tab layouts map to list indices 0 to 3. ib_control starts the settings screen
        // under request code 12 so that onActivityResult can recognise its result.
        int id = v.getId();
        if (id == R.id.ll_state) {
            switchFragment((Fragment) fragments.get(0));
        } else if (id == R.id.ll_eq) {
            switchFragment((Fragment) fragments.get(1));
        } else if (id == R.id.ll_filter) {
            switchFragment((Fragment) fragments.get(2));
        } else if (id == R.id.ll_explain) {
            switchFragment((Fragment) fragments.get(3));
        } else if (id == R.id.ib_control) {
            Intent intent = new Intent(Lc_bt2Activity.this, Lc_bt2MoreActivity.class);
            intent.putExtra("deviceName", deviceName);
            startActivityForResult(intent, 12);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_btr3);
        deviceName = getIntent().getStringExtra("name");
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        tvToolbar = findViewById(R.id.tv_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.ib_control).setOnClickListener(this);
        LinearLayout llState = findViewById(R.id.ll_state);
        ibState = findViewById(R.id.ib_state);
        tvBottomState = findViewById(R.id.tv_bottom_state);
        llState.setOnClickListener(this);
        LinearLayout llEq = findViewById(R.id.ll_eq);
        ibEq = findViewById(R.id.ib_eq);
        tvBottomEq = findViewById(R.id.tv_bottom_eq);
        llEq.setOnClickListener(this);
        LinearLayout llFilter = findViewById(R.id.ll_filter);
        ibFilter = findViewById(R.id.ib_filter);
        tvBottomFilter = findViewById(R.id.tv_bottom_filter);
        llFilter.setOnClickListener(this);
        LinearLayout llExplain = findViewById(R.id.ll_explain);
        ibExplain = findViewById(R.id.ib_explain);
        tvBottomExplain = findViewById(R.id.tv_bottom_explain);
        llExplain.setOnClickListener(this);
        // Emptied first so the four adds below land exactly at indices 0 to 3.
        if (!fragments.isEmpty()){
            fragments.clear();
        }
        Lc_bt2StateFragment stateFragment = new Lc_bt2StateFragment(deviceName);
        EqFragment eqFragment = new EqFragment();
        voiceFragment = new Lc_bt2AudioFragment();
        Lc_bt2AboutFragment explainFragment = new Lc_bt2AboutFragment();
        fragments.add(stateFragment);
        fragments.add(eqFragment);
        fragments.add(voiceFragment);
        fragments.add(explainFragment);
        // The state tab shows first. Because currentFragment is still null, this call takes the
        // add branch and also paints the initial bottom bar.
        switchFragment(stateFragment);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
