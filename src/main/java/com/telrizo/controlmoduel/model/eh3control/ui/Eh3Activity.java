/*
 * Hosts the device control screen: a toolbar, a settings button and three bottom tabs that switch
 * the state, equalizer and about fragments inside frame_fragment. onCreate builds the three
 * fragments in a fixed order in the fragments list. switchFragment, onClick and onServiceMessage
 * all look them up by index 0, 1 and 2, so that order must hold. switchFragment adds or shows the
 * chosen fragment, hides the previous one, and repaints every tab and the toolbar title. Service
 * messages that carry a response string go to the visible state or equalizer fragment, and a
 * disconnect message shows a notice and posts a delayed message 1.
 */
package com.telrizo.controlmoduel.model.eh3control.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.eh3control.fragment.Eh3AboutFragment;
import com.telrizo.controlmoduel.model.eh3control.fragment.Eh3BaseFragment;
import com.telrizo.controlmoduel.model.eh3control.fragment.Eh3StateFragment;

import java.util.ArrayList;

import compat.ContextColors;
import equalizer.EqFragment;
import manager.DeviceManager;
import transition.FragmentTransitionHelper;

public class Eh3Activity extends ServiceActivity implements View.OnClickListener {

    /**
     * Holds the state, equalizer and about fragments at indices 0, 1 and 2, in that order. The
     * casts in switchFragment and onServiceMessage depend on it, and a different order would throw
     * ClassCastException.
     */
    public ArrayList fragments = new ArrayList<>();
    public ImageButton ibState, ibEq, ibExplain;

    /**
     * Fragment now shown in frame_fragment. It is null until the first switchFragment call, which
     * then adds a fragment without hiding anything.
     */
    public Fragment currentFragment;
    public TextView eqTitle;
    public TextView stateTitle;
    public TextView explainTitle;
    public TextView toolbarTitle;
    /**
     * Name from the "name" extra, forwarded to the state fragment and then to the settings screen.
     * It stays null when the extra is absent.
     */
    public String deviceName = null;

    @Override
    public final int getDeviceId() {
        return 3;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_btr3);
        deviceName = getIntent().getStringExtra("name");
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        ImageView ibControl = findViewById(R.id.ib_control);
        ibControl.setOnClickListener(this);
        LinearLayout llState = findViewById(R.id.ll_state);
        ibState = findViewById(R.id.ib_state);
        stateTitle = findViewById(R.id.tv_bottom_state);
        llState.setOnClickListener(this);
        LinearLayout llEq = findViewById(R.id.ll_eq);
        ibEq = findViewById(R.id.ib_eq);
        eqTitle = findViewById(R.id.tv_bottom_eq);
        llEq.setOnClickListener(this);

        LinearLayout llExplain = findViewById(R.id.ll_explain);
        ibExplain = findViewById(R.id.ib_explain);
        explainTitle = findViewById(R.id.tv_bottom_explain);
        llExplain.setOnClickListener(this);

        LinearLayout llFilter = findViewById(R.id.ll_filter);

        llFilter.setVisibility(View.GONE);
        if (!fragments.isEmpty())
            fragments.clear();
        // Fragments restored into frame_fragment are dropped, so only the new set below is shown.
        if (savedInstanceState != null) {
            FragmentManager restoredFm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction removal = restoredFm.beginTransaction();
            for (Fragment restored : restoredFm.getFragments()) {
                if (restored != null && restored.getId() == R.id.frame_fragment) {
                    removal.remove(restored);
                }
            }
            // commitNow applies the removal at once, before switchFragment queues the add of the
            // new state fragment, so stale and new fragments never share the container.
            removal.commitNow();
        }
        Eh3StateFragment stateFragment = new Eh3StateFragment();
        // Eh3StateFragment keeps its own default name when no extra was passed.
        if (deviceName != null){
            stateFragment.setDeviceName(deviceName);
        }
        EqFragment eqFragment = new EqFragment();
        Eh3AboutFragment explainFragment = new Eh3AboutFragment();
        fragments.add(stateFragment);
        fragments.add(eqFragment);
        fragments.add(explainFragment);
        // Takes the currentFragment == null branch of switchFragment, which adds the state
        // fragment and highlights its tab.
        switchFragment(stateFragment);
    }

    /**
     * 切换fragment
     */
    public final void switchFragment(Fragment fragment) {
        // For a different, non-null target, a fragment not yet added is added with the old one
        // hidden, and an added one goes through FragmentTransitionHelper.hideAndShow. Reselecting
        // the current tab skips any transaction but still repaints the tabs below.
        if (currentFragment != null && fragment != null && currentFragment != fragment) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, fragment, null);
                transaction.commit();
            } else {
                FragmentTransitionHelper.hideAndShow(transaction, currentFragment, fragment);
            }
            currentFragment = fragment;
        } else if (fragment != null && currentFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.frame_fragment, fragment, null);
            transaction.commit();
            currentFragment = fragment;
        }

        // A tab whose fragment is current gets its _p icon and new_btr3_bottom_text_color text;
        // the others get their _n icon and white_60. For example, after the EQ tab is tapped,
        // eqState is false, so EQ shows btn_q5s_tabbar_eq_p while state and about show their _n
        // icons.
        if (currentFragment != null) {
            Eh3StateFragment desCheck = (Eh3StateFragment) fragments.get(0);
            boolean desState = desCheck != currentFragment;
            ibState.setImageResource(desState ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p);
            stateTitle.setText(desCheck.getTitle(this));
            stateTitle.setTextColor(ContextColors.getColor(this, desState ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            boolean eqState = !(currentFragment instanceof EqFragment);
            eqTitle.setText(getString(R.string.fiio_eq));
            ibEq.setImageDrawable(ContextColors.DrawableLoader.getDrawable(this,
                    eqState ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p));
            eqTitle.setTextColor(ContextColors.getColor(this, eqState ? R.color.white_60:R.color.new_btr3_bottom_text_color));

            Eh3AboutFragment explainCheck = (Eh3AboutFragment) fragments.get(2);
            boolean explainState = explainCheck != currentFragment;
            ibExplain.setImageResource(explainState ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p);
            explainTitle.setText(explainCheck.getTitle(this));
            explainTitle.setTextColor(ContextColors.getColor(this, explainState ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
            // If the current fragment is neither an Eh3BaseFragment nor an EqFragment, the toolbar
            // title keeps its previous text.
            if (currentFragment instanceof Eh3BaseFragment) {
                toolbarTitle.setText(((Eh3BaseFragment) currentFragment).getTitle(getApplicationContext()));
            } else if (currentFragment instanceof EqFragment) {
                toolbarTitle.setText(getString(R.string.fiio_eq));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Eh3MoreActivity is started with request 10 and sets result 11 after restore is
        // confirmed. Returning from a restore therefore closes this screen too.
        if (requestCode == 10 && resultCode == 11) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_state) {
            switchFragment((Fragment) fragments.get(0));

        } else if (id == R.id.ll_eq) {
            switchFragment((Fragment) fragments.get(1));

        } else if (id == R.id.ll_explain) {
            switchFragment((Fragment) fragments.get(2));
        } else if (id == R.id.ib_control) {
            // Opens the settings screen with the device name and firmware version. Request code 10
            // is matched in onActivityResult.
            Intent intent = new Intent(this, Eh3MoreActivity.class);
            intent.putExtra("deviceName",deviceName);
            intent.putExtra("version",firmwareVersion);
            startActivityForResult(intent, 10);
            overridePendingTransition(R.anim.push_right_in, R.anim.right_no);
        }
    }

    @Override
    public final void onServiceMessage(Message msg) {
        switch (msg.what) {
            // Message 1 closes the screen.
            case 1:
                finish();
                break;
            case 262144:
                String response = (String) msg.obj;
                // A null or empty response is dropped. Otherwise only the visible fragment
                // receives it, the state fragment first and then the equalizer, so responses that
                // arrive while the about tab is shown are discarded.
                if (response == null || response.isEmpty()) return;
                if (fragments.get(0) != null && ((Fragment) fragments.get(0)).isVisible()) {
                    ((Eh3StateFragment) fragments.get(0)).handlerMessageFromService(response);
                } else if (fragments.get(1) != null && ((Fragment) fragments.get(1)).isVisible()) {
                    ((EqFragment) fragments.get(1)).handleMessage(response);
                }
                break;
            case 262146:
                // Shows the disconnect notice, then posts message 1 to messageHandler with a 2000
                // ms delay.
                DeviceManager.getNotifier().showText(getString(R.string.fiio_q5_disconnect));
                messageHandler.sendEmptyMessageDelayed(1, 2000);
                break;
        }
    }
}
