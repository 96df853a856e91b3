/*
 * Hosts a device control screen with four pages (state, equalizer, audio, about) in one container,
 * and a bottom bar with one tab per page. A tab click calls showFragment, which hides the current
 * page and then adds or shows the target. showFragment then repaints every tab's icon, text and
 * color, and the toolbar title. showFragment, onClick and handleMessageFromService all look pages
 * up by fixed index in fragmentList, so they depend on the insertion order in initFragment.
 * Service messages are either passed to the visible page, close the screen, or report a failed
 * disconnect.
 */
package com.telrizo.control.model.btr5control.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.control.app.util.PreferenceStore;
import lib.control.app.util.ToastHelper;
import com.telrizo.controlmoduel.manager.ActivityManager;
import lib.control.app.device.btr5.ui.Btr5ActivityNavListener;
import com.telrizo.controlmoduel.views.CommonDialog;

import com.telrizo.control.R;
import com.telrizo.control.model.btr3.ServiceActivity;
import com.telrizo.control.model.btr3.eq.ui.EQFm;
import com.telrizo.control.model.btr5control.fragment.Btr5AboutFragment;
import com.telrizo.control.model.btr5control.fragment.Btr5AudioFragment;
import com.telrizo.control.model.btr5control.fragment.Btr5BaseFragment;
import com.telrizo.control.model.btr5control.fragment.Btr5StateFragment;

import java.util.ArrayList;
import java.util.List;

public class Btr5Activity extends ServiceActivity implements View.OnClickListener {
    public static final String TAG = "Btr5Activity";
    public TextView tv_toolbar;
    /**
     * Order is 0 state, 1 EQFm, 2 audio, 3 about, as set in initFragment.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds the page on display, and stays null until the first showFragment call adds a page.
     */
    public Fragment currentFragment;
    /**
     * Read from the "setting" preferences in onCreate, and true when the hideNavigation key is
     * absent.
     */
    public boolean isHidden;
    public LinearLayout state_click,eq_click,explain_click,filter_click;
    public ImageButton ib_state,ib_eq,ib_about,ib_filter;
    public TextView tv_state,tv_eq,tv_about,tv_bottom_filter;
    /**
     * Request code used when opening Btr5MoreActivity. The activity closes when that screen
     * returns BTR5_RESULT_CODE_RESTORE.
     */
    public static final int BTR5_REQUEST_CODE_RESTORE = 12;
    public static final int BTR5_RESULT_CODE_RESTORE = 13;
    /**
     * Built on first use and then reused; only its message text changes between calls.
     */
    public CommonDialog notificationDialog;

    /**
     * Returns the fixed device type value 4, the same value Btr5FilterActivity returns.
     */
    @Override
    public int getDeviceType() {
        return 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android throws if requestFeature runs after content is set, so this call must stay
        // before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        isHidden = new PreferenceStore("setting").preferences.getBoolean("hideNavigation",true);
        setContentView(R.layout.activity_btr5);
        // Paired with the unregister call in onDestroy.
        ActivityManager.getInstance().register(this);
        initToolbar();
        // initToolbar and initView must run before initFragment, because showFragment writes to
        // tv_toolbar and the tab views, which would otherwise still be null.
        initView();
        initFragment();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        tv_toolbar = findViewById(R.id.tv_toolbar_title);
        toolbar.setNavigationIcon(R.mipmap.nav);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new Btr5ActivityNavListener(this));
        ImageView setting_menu = findViewById(R.id.ib_activity_more);
        setting_menu.setOnClickListener(this);
    }


    private void initView() {
         state_click = findViewById(R.id.layout_state);
         ib_state = findViewById(R.id.ib_go_state);
         tv_state = findViewById(R.id.tv_state);
        state_click.setOnClickListener(this);

        eq_click = findViewById(R.id.layout_eq);
        ib_eq = findViewById(R.id.ib_go_eq);
        tv_eq = findViewById(R.id.tv_eq);
        eq_click.setOnClickListener(this);

        filter_click = findViewById(R.id.layout_filter);
        ib_filter = findViewById(R.id.ib_go_filter);
        tv_bottom_filter = findViewById(R.id.tv_filter);
        filter_click.setOnClickListener(this);

        explain_click = findViewById(R.id.layout_about);
        ib_about = findViewById(R.id.ib_go_about);
        tv_about = findViewById(R.id.tv_about);
        explain_click.setOnClickListener(this);
    }

    private void initFragment(){
        // Emptying the list first keeps the fixed indices 0..3 valid if this method runs again.
        if (!fragmentList.isEmpty()) fragmentList.clear();
        // Pages restored by the framework after recreation are removed, since a fresh set is built below.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment restored;
        // Loops until no page is left in the container. commitNow removes each page synchronously,
        // so the next lookup already sees the removal.
        while ((restored = fragmentManager.findFragmentById(R.id.frame_display)) != null) {
            fragmentManager.beginTransaction().remove(restored).commitNow();
        }
        Btr5StateFragment stateFragment = new Btr5StateFragment();
        EQFm eqFragment = new EQFm();
        Btr5AudioFragment btr5AudioFragment = new Btr5AudioFragment();
        Btr5AboutFragment btr5AboutFragment = new Btr5AboutFragment();
        // This order fixes the indices used elsewhere, and the casts in showFragment and
        // handleMessageFromService would fail if it changed.
        fragmentList.add(stateFragment);
        fragmentList.add(eqFragment);
        fragmentList.add(btr5AudioFragment);
        fragmentList.add(btr5AboutFragment);
        // currentFragment is still null here, so the state page is added directly without hiding
        // anything.
        showFragment(stateFragment);
    }

    /**
     * With a different current page, it hides that page and then adds the target (first visit) or
     * shows it (already added). With no current page, it just adds the target. Passing the current
     * page or null changes no pages, but the tabs are still repainted whenever a page is current.
     */
    private void showFragment(Fragment fragment){
        if (currentFragment != null && fragment != null && currentFragment != fragment){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Pages are added lazily and only hidden afterwards, so each one keeps its view and
            // state between tab switches.
            if (!fragment.isAdded()){
                transaction.hide(currentFragment).add(R.id.frame_display,fragment).commit();
            }else{
                transaction.hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;
        }else if (fragment != null && currentFragment == null){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frame_display,fragment).commit();
            currentFragment = fragment;
        }
        // Each tab's flag is true when its page is not current. For example, after tapping the
        // about tab, hideState, isEqHide and isHide are true and showState is false. So only the
        // about tab takes the false branch of getResourceId and getTitleColor.
        if (currentFragment != null){
            Btr5StateFragment btr5StateFragment = (Btr5StateFragment) fragmentList.get(0);
            boolean hideState = btr5StateFragment != currentFragment;
            ib_state.setImageResource(btr5StateFragment.getResourceId(hideState));
            tv_state.setText(btr5StateFragment.getTitle(getApplicationContext()));
            tv_state.setTextColor(ContextCompat.getColor(getApplicationContext(), btr5StateFragment.getTitleColor(hideState)));

            // EQFm is not a page with getResourceId or getTitleColor, so its tab uses fixed
            // drawables and colors chosen here.
            boolean isEqHide = !(currentFragment instanceof EQFm);
            tv_eq.setText(getString(R.string.equalizer));
            ib_eq.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), isEqHide? R.mipmap.maineq_hide:R.mipmap.maineq_show));
            tv_eq.setTextColor(ContextCompat.getColor(getApplicationContext(),isEqHide?R.color.common_textColor_tab_unselect:R.color.common_textColor_tab_select));

            Btr5AudioFragment audioFragment = (Btr5AudioFragment) fragmentList.get(2);
            boolean isHide = audioFragment != currentFragment;
            ib_filter.setImageResource(audioFragment.getResourceId(isHide));
            tv_bottom_filter.setText(audioFragment.getTitle(getApplicationContext()));
            tv_bottom_filter.setTextColor(ContextCompat.getColor(getApplicationContext(),audioFragment.getTitleColor(isHide)));

            Btr5AboutFragment aboutFragment = (Btr5AboutFragment) fragmentList.get(3);
            boolean showState = aboutFragment != currentFragment;
            ib_about.setImageResource(aboutFragment.getResourceId(showState));
            tv_about.setText(aboutFragment.getTitle(getApplicationContext()));
            tv_about.setTextColor(ContextCompat.getColor(getApplicationContext(),aboutFragment.getTitleColor(showState)));

            // Base pages supply their own toolbar title, and the equalizer page uses the equalizer
            // string.
            if (currentFragment instanceof Btr5BaseFragment){
                tv_toolbar.setText(((Btr5BaseFragment) currentFragment).getTitle(getApplicationContext()));
            }else if (currentFragment instanceof EQFm){
                tv_toolbar.setText(getString(R.string.equalizer));
            }
        }
    }

    /**
     * Builds the dialog once, cancelable, with fixed style, layout and view ids, and routes one
     * view's clicks to this activity's onClick. Later calls only replace the text of its message
     * view before showing it.
     */
    private void showNotificationDialog(String message){
        if (notificationDialog == null){
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setStyle(2131624435);
            builder.setView(2131492907);
            builder.cancelable = true;
            builder.setViewOnClickListener(2131296305, this);
            builder.setGravity(17);
            notificationDialog = builder.build();
        }
        ((TextView) notificationDialog.getView(2131296717)).setText(message);
        notificationDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_activity_more:
                // Opens Btr5MoreActivity and waits for its result under request code 12.
                Intent intent = new Intent(this,Btr5MoreActivity.class);
                startActivityForResult(intent,BTR5_REQUEST_CODE_RESTORE);
                break;
            case R.id.layout_state:
                showFragment(fragmentList.get(0));
                break;
            case R.id.layout_eq:
                showFragment(fragmentList.get(1));
                break;
            case R.id.layout_filter:
                showFragment(fragmentList.get(2));
                break;
            case R.id.layout_about:
                showFragment(fragmentList.get(3));
                break;
        }
    }

    @Override
    public void handleMessageFromService(Message msg) {
        // Handles three message kinds and ignores every other what value.
        switch (msg.what) {
            case 1:
                // Message 1 closes the screen, and the 262146 case below queues it.
                finish();
                break;
            case 262144:
                // command string from the service, passed to the visible page
                String cmd = (String) msg.obj;
                 // Null or empty strings are dropped. Otherwise the first visible page among
                 // state, equalizer and audio, checked in that order, receives the string, and the
                 // about page never receives it.
                 if (cmd != null && !cmd.isEmpty()){
                     if(fragmentList.get(0) != null && fragmentList.get(0).isVisible()) {
                         ((Btr5StateFragment)fragmentList.get(0)).handlerMessageFromService(cmd);
                     }else if(fragmentList.get(1) != null && fragmentList.get(1).isVisible()){
                         ((EQFm)fragmentList.get(1)).handlerMsgFromServer(cmd);
                     }else if (fragmentList.get(2) != null && fragmentList.get(2).isVisible()){
                         ((Btr5AudioFragment)fragmentList.get(2)).handlerMessageFromService(cmd);
                     }
                 }
                break;
            case 262146:
                // Shows a toast, then queues what 1 on mHandler with a 2000 ms delay.
                ToastHelper.getInstance().show(getString(R.string.disconnect_failed_toast));
                mHandler.sendEmptyMessageDelayed(1, 2000);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match: request 12 from the more button and result 13 from that screen.
        // Any other pair leaves this screen open while the base class still sees the result.
        if (requestCode ==  BTR5_REQUEST_CODE_RESTORE && resultCode == BTR5_RESULT_CODE_RESTORE){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().unregister(this);
    }


}
