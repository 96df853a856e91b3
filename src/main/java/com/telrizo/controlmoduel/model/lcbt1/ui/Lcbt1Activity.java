/*
 * Hosts a four-tab device control screen: a bottom bar of state, EQ, audio and about tabs swaps
 * fragments inside frame_fragment and recolors each tab's icon and label. The fragments list is
 * filled once in onCreate and fixes the tab order; onClick, switchFragment and onServiceMessage
 * all index into it by position. A service message either closes the screen or has its non-empty
 * string forwarded to whichever of the first three fragments is visible. Results from sub-screens
 * are pushed into the state or audio fragment. The settings button opens Lcbt1SettingActivity,
 * passing the version the state fragment reports.
 */
package com.telrizo.controlmoduel.model.lcbt1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;

import java.util.ArrayList;

import com.telrizo.controlmoduel.model.btr5control.fragment.Btr5BaseFragment;
import com.telrizo.controlmoduel.model.lcbt1.fragment.Lcbt1AboutFragment;
import com.telrizo.controlmoduel.model.lcbt1.fragment.Lcbt1AudioFragment;
import com.telrizo.controlmoduel.model.lcbt1.fragment.Lcbt1EqualizerFragment;
import com.telrizo.controlmoduel.model.lcbt1.fragment.Lcbt1StateFragment;
import transition.FragmentTransitionHelper;
import navigation.BackClickListener;
import manager.DeviceManager;

public class Lcbt1Activity extends ServiceActivity implements View.OnClickListener {
    /**
     * Fragment now shown in frame_fragment, and null only until the first switchFragment call in
     * onCreate. switchFragment compares it by identity to decide whether a transaction is needed.
     */
    public Fragment currentFragment;
    /**
     * The state and audio fragments are also kept in their own fields, so onActivityResult and the
     * settings button can reach them without going through the list.
     */
    public Lcbt1StateFragment stateFragment;
    public Lcbt1AudioFragment voiceFragment;
    public ImageButton stateButton;
    public TextView titleText, stateText, eqText, filterText, explainText;
    public ImageButton eqButton;
    public ImageButton filterButton;
    public ImageButton explainButton;
    /**
     * Raw list in fixed tab order: 0 state, 1 EQ, 2 audio, 3 about. Every index lookup and cast in
     * this class relies on that order, so inserting or reordering entries breaks the casts in
     * switchFragment and onServiceMessage.
     */
    public ArrayList fragments = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_btr3);
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        titleText = (TextView) findViewById(R.id.tv_toolbar);
        ImageView ivControl = findViewById(R.id.ib_control);

        LinearLayout llState = findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        stateText = findViewById(R.id.tv_bottom_state);
        // The whole tab row receives clicks, not only its icon, and onClick matches on the row ids
        // ll_state, ll_eq, ll_filter and ll_explain.
        llState.setOnClickListener(this);

        LinearLayout llEq = findViewById(R.id.ll_eq);
        eqButton = findViewById(R.id.ib_eq);
        eqText = findViewById(R.id.tv_bottom_eq);
        llEq.setOnClickListener(this);

        LinearLayout llFilter = findViewById(R.id.ll_filter);
        filterButton = findViewById(R.id.ib_filter);
        filterText = findViewById(R.id.tv_bottom_filter);
        llFilter.setOnClickListener(this);

        LinearLayout llExplain = findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        explainText = findViewById(R.id.tv_bottom_explain);
        llExplain.setOnClickListener(this);

        ImageButton ibSettings = findViewById(R.id.ib_control);
        //初始化Fragment
        if (!fragments.isEmpty()) fragments.clear();
        stateFragment = new Lcbt1StateFragment();
        Lcbt1EqualizerFragment eqFragment = new Lcbt1EqualizerFragment();
        voiceFragment = new Lcbt1AudioFragment();
        Lcbt1AboutFragment explainFragment = new Lcbt1AboutFragment();
        // The add order must match the indices used elsewhere: state 0, EQ 1, audio 2, about 3.
        fragments.add(stateFragment);
        fragments.add(eqFragment);
        fragments.add(voiceFragment);
        fragments.add(explainFragment);

        // On this first call currentFragment is still null, so switchFragment adds the state
        // fragment and draws the tab bar with state highlighted. It must come after the list is
        // filled, because the tab refresh reads all four entries.
        switchFragment(stateFragment);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // ib_control is the same view that onClick handles by opening the settings screen.
        ivControl.setOnClickListener(this);
    }

    @Override
    public final int getDeviceId() {
        // Device id 10, the same value Lcbt1SettingActivity returns.
        return 10;
    }

    @Override
    public final void onServiceMessage(Message msg) {
        // Codes with no case here are ignored.
        switch (msg.what) {
            case 1:
                // Message 1 closes the screen, and case 262146 queues this same code after a
                // delay.
                finish();
                break;
            case 262146:
                DeviceManager deviceManager = DeviceManager.getInstance();
                // Shows the disconnect toast, then queues message 1 on messageHandler 2000 ms
                // later, which leaves that gap between the toast and the finish done in case 1.
                String tip = getString(R.string.fiio_q5_disconnect);
                deviceManager.showToast(tip);
                messageHandler.sendEmptyMessageDelayed(1, 2000);
                break;
            case 262144:
                String msgStr = (String) msg.obj;
                // A null or empty payload is dropped before any fragment is checked.
                if (msgStr == null || msgStr.isEmpty()) {
                    return;
                }
                // Only the first visible fragment among indices 0 to 2 receives the string,
                // checked in that order. The about fragment at index 3 never receives it, and if
                // none is visible the message is discarded.
                if (fragments.get(0) != null && ((Fragment) (fragments.get(0))).isVisible()) {//state
                    Lcbt1StateFragment statefragmentg = (Lcbt1StateFragment) (fragments.get(0));
                    statefragmentg.handlerMessageFromService(msgStr);
                } else if (fragments.get(1) != null && ((Fragment) (fragments.get(1))).isVisible()) {//eq
                    Lcbt1EqualizerFragment eqFragment = (Lcbt1EqualizerFragment) (fragments.get(1));
                    eqFragment.handlerMessageFromService(msgStr);
                } else if (fragments.get(2) != null && ((Fragment) (fragments.get(2))).isVisible()) {//voice
                    Lcbt1AudioFragment voiceFragment = (Lcbt1AudioFragment) (fragments.get(2));
                    voiceFragment.handlerMessageFromService(msgStr);
                }
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void switchFragment(Fragment fragment) {
        // Three cases: switching to a different fragment once one is showing; the very first show;
        // and otherwise (null or already current) no transaction at all. The tab refresh below
        // still runs in that last case.
        if (currentFragment != null && fragment != null && currentFragment != fragment) {
            FragmentManager childFragmentManager = getSupportFragmentManager();
            FragmentTransaction fm = childFragmentManager.beginTransaction();
            //添加判断，若未添加则隐藏当前显示的并添加新的，若已经添加则隐藏当前显示的并显示需要显示的
            if (!fragment.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                fm.hide(currentFragment);
                // Fragments are never removed, so once each has been opened every later switch
                // takes the hideAndShow branch and the fragment keeps its state.
                fm.add(R.id.frame_fragment, fragment, null);
                fm.commit();
            } else {
                // 隐藏当前的fragment，显示下一个
                FragmentTransitionHelper.hideAndShow(fm, currentFragment, fragment);
            }
            // Updated after the transaction so the tab refresh below compares against the new
            // fragment.
            currentFragment = fragment;
        } else if (fragment != null && currentFragment == null) {
            FragmentManager childFragmentManager = getSupportFragmentManager();
            FragmentTransaction fm = childFragmentManager.beginTransaction();
            // There is no hide step here because nothing is showing yet.
            fm.add(R.id.frame_fragment, fragment, null);
            fm.commit();
            currentFragment = fragment;
        }

        if (currentFragment != null) {
            //底部四个button的切换，状态
            boolean isStateCheck = false;
            // isStateCheck is true when the state tab is not current, and then picks the _n
            // drawable. For example, after tapping EQ the state, audio and about tabs get their _n
            // images and EQ gets btn_q5s_tabbar_eq_p.
            if (fragments.get(0) != currentFragment) {
                isStateCheck = true;
            } else {
                isStateCheck = false;
            }
            Lcbt1StateFragment stateFragment = (Lcbt1StateFragment) fragments.get(0);
            stateButton.setImageResource(isStateCheck ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p);
            stateText.setText(R.string.new_btr3_state);
            // The state fragment supplies the label color for the given flag, as the audio and
            // about fragments do below. The EQ label instead uses the fixed colors white_60 and
            // new_btr3_bottom_text_color.
            stateText.setTextColor(ContextCompat.getColor(getApplicationContext(), stateFragment.getTitleColor(isStateCheck)));

            boolean isEqCheck = false;
            if ((Lcbt1EqualizerFragment) fragments.get(1) != currentFragment) {
                isEqCheck = true;
            } else {
                isEqCheck = false;
            }
            eqText.setText(getString(R.string.fiio_eq));
            eqButton.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), isEqCheck ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p));
            eqText.setTextColor(ContextCompat.getColor(getApplicationContext(), isEqCheck ? R.color.white_60 : R.color.new_btr3_bottom_text_color));

            boolean isVoiceCheck = false;
            if (fragments.get(2) != currentFragment) {
                isVoiceCheck = true;
            } else {
                isVoiceCheck = false;
            }
            Lcbt1AudioFragment voiceFragment = (Lcbt1AudioFragment) fragments.get(2);
            // The audio tab is drawn with the filter* views from the ll_filter row.
            filterButton.setImageResource(isVoiceCheck ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p);

            filterText.setText(R.string.audio);
            filterText.setTextColor(ContextCompat.getColor(getApplicationContext(), voiceFragment.getTitleColor(isVoiceCheck)));

            boolean isExplainCheck = false;
            if (fragments.get(3) != currentFragment) {
                isExplainCheck = true;
            } else {
                isExplainCheck = false;
            }
            Lcbt1AboutFragment explainFragment = (Lcbt1AboutFragment) fragments.get(3);
            explainButton.setImageResource(isExplainCheck ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p);
            explainText.setText(R.string.new_btr3_explain);
            explainText.setTextColor(ContextCompat.getColor(getApplicationContext(), explainFragment.getTitleColor(isExplainCheck)));

            // Btr5BaseFragment is checked first, so an EQ fragment that is also one shows its
            // own title. Any other fragment leaves the title unchanged.
            if (currentFragment instanceof Btr5BaseFragment) {
                Btr5BaseFragment currentBaseFragment = (Btr5BaseFragment) currentFragment;
                titleText.setText(currentBaseFragment.getTitle());
            } else if (currentFragment instanceof Lcbt1EqualizerFragment) {
                titleText.setText(getString(R.string.fiio_eq));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 4097 is what Lcbt1EncodingActivity.finish sets, with the codec flags under
        // "value". Code 4099 carries a value that is passed to setDacFilter. -1 is the default for
        // a missing extra and is ignored.
        if (resultCode == 4097 && data != null) {
            int filterResultBack = data.getIntExtra("value", -1);
            // The isAdded check keeps the value from being pushed into a fragment that is not
            // attached to this activity.
            if (filterResultBack != -1 && stateFragment != null && stateFragment.isAdded()) {
                byte[] codecBytes = new byte[]{(byte) filterResultBack};
                HexUtils.bytesToHexString(codecBytes);
                stateFragment.setCodecBit(filterResultBack);
            }
        } else if (resultCode == 4099 && data != null) {
            int voiceResultBack = data.getIntExtra("value", -1);
            if (voiceResultBack != -1 && voiceFragment != null && voiceFragment.isAdded()) {
                voiceFragment.setDacFilter(voiceResultBack);
            }
        }
        // super runs last, after the fragments have been updated, and it runs for every result
        // code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tab rows map to list indices 0 to 3, and tapping the current tab only refreshes the bar.
        if (id == R.id.ll_state) {
            switchFragment((Fragment) fragments.get(0));
        } else if (id == R.id.ll_eq) {
            switchFragment((Fragment) fragments.get(1));
        } else if (id == R.id.ll_filter) {
            switchFragment((Fragment) fragments.get(2));
        } else if (id == R.id.ll_explain) {
            switchFragment((Fragment) fragments.get(3));
        } else if (id == R.id.ib_control) {
            Intent intent = new Intent(this, Lcbt1SettingActivity.class );
            // The settings screen appends this version string to its first menu row.
            intent.putExtra("version", stateFragment.getVersion());
            startActivity(intent);
        }
    }
}
