/*
 * Hosts three pages (a state page, an EQ page and an about page) in one content container,
 * switching between them by hiding the current page and adding or showing the chosen one. After
 * each switch it restyles the bottom tabs and the toolbar title. onCreate builds the toolbar, then
 * the tab views, then the pages. The pages must come last because showFragment writes to the tab
 * views. Service messages go to whichever of the state or EQ page is visible. The more button
 * opens Eh3MoreActivity for a result, and this activity finishes when that screen returns the
 * restore result code.
 */
package com.telrizo.control.model.eh3control.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.common.core.util.PreferenceStore;
import lib.common.core.util.ToastHelper;
import com.telrizo.controlmoduel.manager.ActivityManager;
import lib.common.core.feature.eh3.listener.NavigationClickListener;
import com.telrizo.controlmoduel.views.CommonDialog;

import com.telrizo.control.R;
import com.telrizo.control.model.btr3.ServiceActivity;
import com.telrizo.control.model.btr3.eq.ui.EQFm;
import com.telrizo.control.model.eh3control.fragment.Eh3AboutFragment;
import com.telrizo.control.model.eh3control.fragment.Eh3BaseFragment;
import com.telrizo.control.model.eh3control.fragment.Eh3StateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * EH3的fragment主页
 */
public class Eh3Activity extends ServiceActivity implements View.OnClickListener {
    public static final String TAG = "Eh3Activity";
    public LinearLayout state_click, eq_click, filter_click, explain_click;
    public TextView tv_toolbar, tv_state, tv_eq, tv_about;
    public ImageButton ib_state, ib_eq, ib_about;
    /**
     * Pages are held in a fixed order: state at 0, EQ at 1, about at 2. showFragment, onClick and
     * handleMessageFromService index and cast by these positions.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The page now on screen; it stays null until the first showFragment call adds a page.
     */
    public Fragment currentFragment;
    public CommonDialog notificationDialog;
    /**
     * Request code used when opening the more screen; onActivityResult checks it together with
     * EH3_RESULT_CODE_RESTORE.
     */
    public static final int EH3_REQUEST_CODE_RESTORE = 10;
    public static final int EH3_RESULT_CODE_RESTORE = 11;
    public boolean isHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, or Android throws; the order here keeps
        // that.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Reads the hideNavigation flag from the "setting" store, defaulting to true when it has
        // never been saved.
        isHidden = new PreferenceStore("setting").preferences.getBoolean("hideNavigation", true);
        setContentView(R.layout.activity_eh3_main);
        // Registered with ActivityManager here and removed again in onDestroy.
        ActivityManager.getInstance().addActivity(this);
        initToolbar();
        // initView must run before initFragment, because showFragment sets images and text on
        // ib_state, tv_state and the other tab views.
        initView();
        initFragment();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_toolbar = (TextView) findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.nav_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        // The iv_music view serves as the more button; its click is handled in onClick.
        ImageView iv_more = (ImageView) findViewById(R.id.iv_music);
        iv_more.setOnClickListener(this);
    }

    private void initView() {
        LinearLayout stateLayout = (LinearLayout) findViewById(R.id.home_state);
        ib_state = (ImageButton) findViewById(R.id.home_state_ib);
        tv_state = (TextView) findViewById(R.id.home_state_tv);
        stateLayout.setOnClickListener(this);

        LinearLayout eqLayout = (LinearLayout) findViewById(R.id.home_eq);
        ib_eq = (ImageButton) findViewById(R.id.home_eq_ib);
        tv_eq = (TextView) findViewById(R.id.home_eq_tv);
        eqLayout.setOnClickListener(this);

        LinearLayout aboutLayout = (LinearLayout) findViewById(R.id.home_about);
        ib_about = (ImageButton) findViewById(R.id.home_about_ib);
        tv_about = (TextView) findViewById(R.id.home_about_tv);
        aboutLayout.setOnClickListener(this);

        ((LinearLayout) findViewById(R.id.home_filter)).setVisibility(View.GONE);
    }

    private void initFragment() {
        // The list is cleared first so the three pages added below land at positions 0, 1 and 2.
        if (!fragmentList.isEmpty()) {
            fragmentList.clear();
        }
        // Pages restored after recreation are dropped so only the pages created below are shown.
        List<Fragment> restoredFragments = getSupportFragmentManager().getFragments();
        // The null and empty checks skip this transaction on a first launch, when there are no
        // saved pages.
        if (restoredFragments != null && !restoredFragments.isEmpty()) {
            FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : restoredFragments) {
                if (restored != null) {
                    removeTransaction.remove(restored);
                }
            }
            // Transactions run in commit order, so these removals happen before the add that
            // showFragment commits below.
            removeTransaction.commit();
        }
        Eh3StateFragment stateFragment = new Eh3StateFragment();
        EQFm eqFragment = new EQFm();
        Eh3AboutFragment eh3AboutFragment = new Eh3AboutFragment();
        fragmentList.add(stateFragment);
        fragmentList.add(eqFragment);
        fragmentList.add(eh3AboutFragment);
        // currentFragment is still null here, so showFragment takes its first-page branch and adds
        // the state page.
        showFragment(stateFragment);
    }

    private void showFragment(Fragment fragment) {
        // A transaction runs only for a different page. Clicking the current tab skips it but
        // still reruns the styling below.
        if (currentFragment != null && fragment != null && currentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A page is added to R.id.content on its first visit and only shown on later visits,
            // so hidden pages keep their state instead of being recreated.
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.content, fragment).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;
        } else if (fragment != null && currentFragment == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
            currentFragment = fragment;
        }

        // Every tab is drawn "off" unless its page is current. For example, with the about page
        // current, isStateOff is true and isAboutOff is false, so only the about tab gets the on
        // image and color.
        if (currentFragment != null) {
            Eh3StateFragment eh3StateFragment = (Eh3StateFragment) fragmentList.get(0);
            boolean isStateOff = eh3StateFragment != currentFragment;
            ib_state.setImageResource(eh3StateFragment.getResourceId(isStateOff));
            tv_state.setText(eh3StateFragment.getTitle(this));
            tv_state.setTextColor(ContextCompat.getColor(this, (eh3StateFragment.getTitleColor(isStateOff))));

            // isSelected is true whenever the EQ page is not current: true picks ic_eq2 and
            // white_70, false picks ic_eq and white_divide.
            boolean isSelected = !(currentFragment instanceof EQFm);
            //eq模式
            tv_eq.setText(getString(R.string.equilibrium));
            ib_eq.setImageDrawable(ContextCompat.getDrawable(this, isSelected ? R.drawable.ic_eq2 : R.drawable.ic_eq));
            tv_eq.setTextColor(ContextCompat.getColor(this, isSelected ? R.color.white_70 : R.color.white_divide));

            Eh3AboutFragment eh3AboutFragment = (Eh3AboutFragment) fragmentList.get(2);
            boolean isAboutOff = eh3AboutFragment != currentFragment;
            ib_about.setImageResource(eh3AboutFragment.getResourceId(isAboutOff));
            tv_about.setText(eh3AboutFragment.getTitle(this));
            tv_about.setTextColor(ContextCompat.getColor(this, eh3AboutFragment.getTitleColor(isAboutOff)));
            // Pages extending Eh3BaseFragment supply their own toolbar title; the EQ page uses the
            // equilibrium string.
            if (currentFragment instanceof Eh3BaseFragment) {
                tv_toolbar.setText(((Eh3BaseFragment) currentFragment).getTitle(getApplicationContext()));
            } else if (currentFragment instanceof EQFm) {
                tv_toolbar.setText(getString(R.string.equilibrium));
            }
        }
    }

    @Override
    public void handleMessageFromService(Message msg) {
        switch (msg.what) {
            case 262144://处理消息
                // msg.obj is expected to be a String; a null or empty result is dropped before any
                // page sees it.
                String result = (String) msg.obj;
                if (result == null || result.isEmpty()) {
                    return;
                }
                // The state page takes priority; the EQ page gets the result only when the state
                // page is hidden. When the about page is shown, the result is dropped.
                if (fragmentList.get(0) != null && fragmentList.get(0).isVisible()) {
                    ((Eh3StateFragment) fragmentList.get(0)).handlerMessageFromService(result);
                } else if (fragmentList.get(1) != null && fragmentList.get(1).isVisible()) {
                    ((EQFm) fragmentList.get(1)).handlerMsgFromServer(result);
                }
                break;
            case 1:
                finish();
                break;
            case 262146:
                ToastHelper.getInstance().show(getString(R.string.connect_fail));
                // finish after 2s via message 1
                mHandler.sendEmptyMessageDelayed(1, 2000);
                break;
        }
    }

    @Override
    public int getDeviceType() {
        // Same device type value as Eh3MoreActivity returns.
        return 3;
    }


    @Override
    public void onClick(View v) {
        // Tab ids map to list positions: home_state to 0, home_eq to 1, home_about to 2.
        switch (v.getId()) {
            case R.id.iv_music:
                // Started for a result so onActivityResult can also finish this activity after a
                // restore.
                startActivityForResult(new Intent(this, Eh3MoreActivity.class), EH3_REQUEST_CODE_RESTORE);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.home_state://首页
                showFragment(fragmentList.get(0));
                break;
            case R.id.home_about://关于
                showFragment(fragmentList.get(2));
                break;
            case R.id.home_eq://EQ界面
                showFragment(fragmentList.get(1));
                break;
            default:
                break;

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The dialog is built once and reused; later calls only replace the message text before
     * showing it.
     */
    private void showNotificationDialog(String message) {
        if (notificationDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(Eh3Activity.this);
            builder.setStyle(R.style.default_dialog_style);
            builder.setLayout(R.layout.dialog_common);
            builder.cancelable = true;
            builder.setOnClickListener(R.id.ok, Eh3Activity.this);
            builder.setGravity(Gravity.CENTER);
            notificationDialog = builder.build();
        }
        ((TextView) notificationDialog.getView(R.id.message)).setText(message);
        notificationDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match; any other result only passes through to super.
        if (requestCode == EH3_REQUEST_CODE_RESTORE && resultCode == EH3_RESULT_CODE_RESTORE) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
