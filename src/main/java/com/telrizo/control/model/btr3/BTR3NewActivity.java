/*
 * Hosts a four-tab control screen for device type 1, with state, EQ, filter and explanation pages
 * sharing one fragment container. super.onCreate first lets ServiceActivity register its handler
 * and send the opening command. onCreate then reads the hideNavigation preference, sets the
 * layout, registers with ActivityManager and builds the toolbar, the tab bar and the fragments. A
 * tab click hides the current page and shows or adds the chosen one, so each page is created once
 * and keeps its state, while ChangeUIState recolours the bar. Status strings from the service go
 * to whichever of the first three pages is visible, and a connection failure or message 1 closes
 * the screen.
 */
package com.telrizo.control.model.btr3;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import core.debug.log.util.DebugLog;
import core.device.app.util.PreferenceStore;
import core.device.app.util.ToastHelper;
import com.telrizo.controlmoduel.manager.ActivityManager;
import core.device.app.screen.btr3.BackNavigationListener;

import com.telrizo.control.R;
import com.telrizo.control.model.btr3.eq.ui.EQFm;
import com.telrizo.control.model.btr3.fragment.ExplainFragment;
import com.telrizo.control.model.btr3.fragment.FilterFragment;
import com.telrizo.control.model.btr3.fragment.StateFragment;

import java.util.ArrayList;
import java.util.List;

public class BTR3NewActivity extends ServiceActivity implements View.OnClickListener {

    public static final String TAG = "BTR3NewActivity ";
    public ImageButton imageButton_state, imageButton_eq, imageButton_filter, imageButton_explain;
    public LinearLayout state_click, eq_click, filter_click, explain_click;
    /**
     * The page now on screen; switchContent_keep hides it and then replaces it with the target.
     */
    public Fragment currentFragment;
    public TextView bottomStateText, bottomEQText, bottomFilterText, bottomExplainText;
    /**
     * Tab codes for ChangeUIState; any value other than 1, 2 or 3 selects the explanation tab.
     */
    public final int PARAMTER_STATE = 1;
    public final int PARAMTER_EQ = 2;
    public final int PARAMTER_FILTER = 3;
    public final int PARAMTER_EXPLAIN = 4;
    //当前全屏或者正常模式
    public boolean isHidden;
    public TextView tv_toolbar;
    /**
     * Order must stay state, EQ, filter, explanation, because onClick picks pages by index 0 to 3.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public StateFragment stateFragment;
    public FilterFragment filterFragment;
    public EQFm eqFragment;
    public ExplainFragment explainFragment;
    public ProgressBar pb_loading;

    /**
     * Every tab starts with its normal icon and grey text, then only the selected tab gets its
     * pressed icon and white text, so exactly one tab is highlighted. For example, paramter 3 sets
     * the pressed filter icon and white filter text while state, EQ and explanation stay grey.
     */
    private void ChangeUIState(int stringId, int paramter) {
        tv_toolbar.setText(stringId);
        // These are colour resource ids, resolved to colours through ContextCompat.getColor below.
        int COLOR_WHITE = R.color.white;
        int COLOR_GREY = R.color.grey;
        int img_s = R.drawable.bottom_bar_state_normal;
        int img_eq = R.drawable.bottom_bar_eq_normal;
        int img_filter = R.drawable.bottom_bar_filter_normal;
        int img_explain = R.drawable.bottom_bar_explain_normal;
        int color_s = COLOR_GREY;
        int color_eq = COLOR_GREY;
        int color_filter = COLOR_GREY;
        int color_explain = COLOR_GREY;
        if (paramter == PARAMTER_STATE) {
            img_s = R.drawable.bottom_bar_state_pressed;
            color_s = COLOR_WHITE;
        } else if (paramter == PARAMTER_EQ) {
            img_eq = R.drawable.bottom_bar_eq_pressed;
            color_eq = COLOR_WHITE;
        } else if (paramter == PARAMTER_FILTER) {
            img_filter = R.drawable.bottom_bar_filter_pressd;
            color_filter = COLOR_WHITE;
        } else {
            img_explain = R.drawable.bottom_bar_explain_pressed;
            color_explain = COLOR_WHITE;
        }

        imageButton_state.setImageResource(img_s);
        bottomStateText.setTextColor(ContextCompat.getColor(getApplicationContext(), color_s));
        imageButton_eq.setImageResource(img_eq);
        bottomEQText.setTextColor(ContextCompat.getColor(getApplicationContext(), color_eq));
        imageButton_filter.setImageResource(img_filter);
        bottomFilterText.setTextColor(ContextCompat.getColor(getApplicationContext(), color_filter));
        imageButton_explain.setImageResource(img_explain);
        bottomExplainText.setTextColor(ContextCompat.getColor(getApplicationContext(), color_explain));

    }

    private void init() {
        state_click = findViewById(R.id.btr3_state_click);
        state_click.setOnClickListener(this);
        eq_click = findViewById(R.id.btr3_eq_click);
        eq_click.setOnClickListener(this);
        filter_click = findViewById(R.id.btr3_filter_click);
        filter_click.setOnClickListener(this);
        explain_click = findViewById(R.id.btr3_explain_click);
        explain_click.setOnClickListener(this);
        imageButton_state = findViewById(R.id.state_ib);
        imageButton_eq = findViewById(R.id.eq_ib);
        imageButton_filter = findViewById(R.id.filter_ib);
        imageButton_explain = findViewById(R.id.explain_ib);

        bottomStateText = findViewById(R.id.text_state);
        bottomEQText = findViewById(R.id.text_eq);
        bottomFilterText = findViewById(R.id.text_filter);
        bottomExplainText = findViewById(R.id.text_explain);
        // Runs after every bar view is found and after initToolbar has set tv_toolbar, both of
        // which ChangeUIState needs.
        initFragment();

    }

    private void initFragment() {
        // Removes fragments already in fragment_container, such as ones the FragmentManager
        // restored after the activity was recreated, so the new set is not stacked on top of them.
        FragmentTransaction cleanup = getSupportFragmentManager().beginTransaction();
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            if (old != null && old.getId() == R.id.fragment_container) {
                cleanup.remove(old);
            }
        }
        // Not commitNow: StateFragment.onDetach needs the dialog made in onCreateView.
        cleanup.commit();
        stateFragment = new StateFragment();
        eqFragment = new EQFm();
        filterFragment = new FilterFragment();
        explainFragment = new ExplainFragment();
        fragments.add(stateFragment);
        fragments.add(eqFragment);
        fragments.add(filterFragment);
        fragments.add(explainFragment);
        // The state page is added first and made current, to match the highlight set on the next
        // line.
        showFragment(stateFragment);
        ChangeUIState(R.string.state_title, PARAMTER_STATE);

    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        tv_toolbar = findViewById(R.id.tv_title);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackNavigationListener(this));
        findViewById(R.id.right_img).setVisibility(View.GONE);
    }

    @Override
    public int getDeviceType() {
        // ServiceActivity sends this value with command 327682 while super.onCreate runs.
        return 1;
    }

    @Override
    public void handleMessageFromService(Message msg) {
        switch (msg.what) {
            case 262144:
                // msg.obj must be a String, or this cast throws ClassCastException.
                String codeStr = (String) msg.obj;
                DebugLog.log("handleMessageFromService :  statuscode : ", codeStr);
                if (codeStr == null || codeStr.isEmpty())
                    return;
                // Only the first visible page, checked in the order state, EQ, filter, receives
                // the string; the explanation page never does, and the string is dropped when none
                // of the three is visible.
                if (stateFragment != null && stateFragment.isVisible()) {
                    stateFragment.handlerMessageFromService(codeStr);
                    return;
                }

                if (eqFragment != null && eqFragment.isVisible()) {
                    eqFragment.handlerMsgFromServer(codeStr);
                    return;
                }

                if (filterFragment != null && filterFragment.isVisible()) {
                    filterFragment.handlerMessageFromService(codeStr);
                    return;
                }
                break;
            case 262146:
                ToastHelper.getInstance().show(getString(R.string.connect_failed));
                // Message 1 comes back through this same method via ServiceHandler and reaches
                // case 1 after 2000 ms.
                mHandler.sendEmptyMessageDelayed(1, 2000);
                // 继续执行 finish()
            case 1:
                finish();
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btr3_state_click:
                switchContent_keep(currentFragment, fragments.get(0));
                ChangeUIState(R.string.state_title, PARAMTER_STATE);
                break;
            case R.id.btr3_eq_click:
                // version stays 0 until setVersion runs, so EQ is refused until then. The float is
                // widened to double for the comparison; 1.2f becomes about 1.2000000477, so a
                // version set to 1.2f passes.
                if (getVersion() >= 1.2) {
                    switchContent_keep(currentFragment, fragments.get(1));
                    ChangeUIState(R.string.eq_title, PARAMTER_EQ);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.need_update), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btr3_filter_click:
                switchContent_keep(currentFragment, fragments.get(2));
                ChangeUIState(R.string.filter_title, PARAMTER_FILTER);
                break;
            case R.id.btr3_explain_click:
                switchContent_keep(currentFragment, fragments.get(3));
                ChangeUIState(R.string.explain_title, PARAMTER_EXPLAIN);
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, which is why it sits between
        // super.onCreate and the layout.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        PreferenceStore store = new PreferenceStore("setting");
        // Defaults to true when the "setting" store has no hideNavigation entry.
        isHidden = store.preferences.getBoolean("hideNavigation", true);
        setContentView(R.layout.activity_btr3);
        // Paired with removeActivity in onDestroy.
        ActivityManager.getInstance().addActivity(this);
        initToolbar();
        init();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Does nothing when both arguments are the same page. Otherwise the old page is only hidden,
     * never removed, so its views and state survive; the target is added to fragment_container on
     * its first visit and simply shown after that.
     */
    public void switchContent_keep(Fragment from, Fragment to) {
        if (from == to) return;
        currentFragment = to;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.fragment_container, to).commit();
        } else {
            transaction.hide(from).show(to).commit();
        }
    }


    //展示fragment
    private void showFragment(Fragment fragment) {
        // Adds without hiding any other page; it is only called for the first page.
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    private void showToast() {
        mHandler.sendEmptyMessage(16);
    }
}
