/*
 * Hosts a two-tab screen with a StateFragment and a FilterFragment, and passes service replies to
 * whichever tab is visible. The lists fragments, buttons and texts are parallel: position 0 is the
 * state tab and position 1 is the filter tab. switchFragment walks all three by index to restyle
 * the bottom bar. onCreate builds the toolbar and then the views, and initViews ends by showing
 * the default tab. Taps on the two bottom rows go through TabClickListener into switchFragment,
 * which adds a fragment on first use and later only hides and shows.
 */
package com.telrizo.controlmoduel.model.q5Controller.ui;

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

import java.util.ArrayList;

import compat.ContextColors;
import manager.DeviceManager;
import fragments.FilterFragment;
import fragments.StateFragment;
import fragments.TabPage;
import transition.FragmentTransitionHelper;

public class Q5Activity extends ServiceActivity {
    public TextView toolbar_tv;
    /**
     * Indexed the same as buttons and texts; switchFragment reads buttons.get(i) and texts.get(i)
     * for each fragment, so all three need the same length and order.
     */
    public ArrayList<Fragment> fragments;
    public ArrayList<ImageButton> buttons;
    public ArrayList<TextView> texts;
    public ImageButton ib_state;
    public ImageButton ib_filter;
    public TextView tv_state;
    public TextView tv_filter;
    // 当前的Fragement
    public Fragment currentFragment;
    /**
     * Index into fragments of the tab shown at start, 0 being the state tab.
     */
    public static final int DEFAULT_TAB = 0;// 默认选中

    public final TabClickListener mClickListener = new TabClickListener();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_btr3);
        initToolbar();
        initViews();
    }

    @Override
    public final void onServiceMessage(Message msg) {
        switch (msg.what){
            // A reply goes only to a visible tab, checking the state tab first; when neither is
            // visible the reply is dropped. msg.obj is cast to String, so it must hold one.
            case 262144:
                if (fragments.get(0) != null && fragments.get(0).isVisible()){
                    ((StateFragment)fragments.get(0)).handleResponse(msg.arg1, (String) msg.obj);
                }else if (fragments.get(1) != null && fragments.get(1).isVisible()){
                    ((FilterFragment)fragments.get(1)).handleResponse(msg.arg1, (String) msg.obj);
                }
                break;
            case 262146:
                DeviceManager.getInstance().showMessage(getString(R.string.fiio_q5_disconnect));
                // Queues what=1 on messageHandler with a 2000 ms delay; what=1 is the code this
                // method answers by finishing the activity.
                messageHandler.sendEmptyMessageDelayed(1,2000);
                break;
            case 1://关闭当前界面
                finish();
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    private void initToolbar() {
        Toolbar mToolbar = findViewById(R.id.tb_toolbar);
        toolbar_tv = findViewById(R.id.tv_toolbar);
        mToolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> finish());
        ImageView control = findViewById(R.id.ib_control);
        control.setVisibility(View.GONE);
    }

    private void initViews() {
        fragments = new ArrayList<>();
        buttons = new ArrayList<>();
        texts = new ArrayList<>();
        LinearLayout ll_state = findViewById(R.id.ll_state);
        ib_state = findViewById(R.id.ib_state);
        tv_state = findViewById(R.id.tv_bottom_state);
        ll_state.setOnClickListener(mClickListener);

        LinearLayout ll_eq = findViewById(R.id.ll_eq);
        // The layout also holds eq and explain rows; only the state and filter rows are shown and
        // take clicks.
        ll_eq.setVisibility(View.GONE);
        LinearLayout ll_filter = findViewById(R.id.ll_filter);
        ib_filter = findViewById(R.id.ib_filter);
        tv_filter = findViewById(R.id.tv_bottom_filter);
        ll_filter.setOnClickListener(mClickListener);

        LinearLayout ll_explain = findViewById(R.id.ll_explain);
        ll_explain.setVisibility(View.GONE);

        // Must match the fragment order below: state at 0, filter at 1.
        buttons.add(ib_state);
        buttons.add(ib_filter);
        texts.add(tv_state);
        texts.add(tv_filter);

        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        StateFragment stateFragment = new StateFragment();
        FilterFragment filterFragment = new FilterFragment();
        fragments.add(stateFragment);
        fragments.add(filterFragment);

        switchFragment(fragments.get(DEFAULT_TAB));
    }


    /**
     * Shows fragment to in frame_fragment, then restyles every tab and the toolbar title. If to
     * has not been added yet, it is added and the current fragment is hidden. If it was already
     * added, the open transaction goes to FragmentTransitionHelper.hideAndShow. Passing the
     * current fragment skips the transaction but still restyles, and passing null just clears
     * currentFragment.
     */
    public final void switchFragment(Fragment to) {
        if (currentFragment != null && to != null) {
            if (currentFragment != to) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                if (!to.isAdded()) { // 先判断是否被add过
                    // 隐藏当前的fragment，add下一个到Activity中
                    transaction.hide(currentFragment);
                    transaction.add(R.id.frame_fragment, to, null);
                    transaction.commit();
                } else {
                    // 隐藏当前的fragment，显示下一个
                    FragmentTransitionHelper.hideAndShow(transaction, currentFragment, to);
                }
            }
        } else if (to != null && currentFragment == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // First call, from initViews: there is nothing to hide, so the fragment is only added.
            transaction.add(R.id.frame_fragment, to, null);
            transaction.commit();
        }
        currentFragment = to;
        // 改变底部图标、文本及其颜色
        if (to != null) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment daughter = fragments.get(i);
                ImageButton imageButton = buttons.get(i);
                TextView textView = texts.get(i);
                // True for every tab other than to. For example, switching to the filter tab gives
                // true at i=0 and false at i=1, so the state tab gets getIcon(true) and white_60
                // text.
                boolean selected = (daughter != to);
                if (daughter != null) {
                    // Every fragment in the list must implement TabPage, or this cast throws
                    // ClassCastException.
                    imageButton.setImageResource(((TabPage) daughter).getIcon(
                            selected));
                    textView.setText(((TabPage) daughter).getTitle());
                    textView.setTextColor(ContextColors.getColor(
                            Q5Activity.this, selected ? R.color.white_60 : R.color.new_btr3_bottom_text_color));
                }
            }
            // 改变顶部文本
            if (currentFragment instanceof TabPage) {
                toolbar_tv.setText(((TabPage) currentFragment).getTitle());
            }
        }
    }

    @Override
    public final int getDeviceId() {
        return 0;
    }

    /**
     * The ids map to indices 0 and 1, which depend on the order set in initViews; other ids are
     * ignored.
     */
    private final class TabClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ll_state) {//状态
                switchFragment(fragments.get(0));
            } else if (id == R.id.ll_filter) {//滤波
                switchFragment(fragments.get(1));
            }
        }
    }
}
