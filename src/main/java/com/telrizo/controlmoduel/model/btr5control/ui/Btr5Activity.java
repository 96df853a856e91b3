/*
 * Hosts a four-tab control screen with a state page, an EQ page, an audio page and an about page,
 * shown one at a time in frame_fragment by switchFragment. switchFragment also restyles the bottom
 * tabs and the toolbar title. onCreate reads the device type and name from the launching intent,
 * builds the pages and shows the state page. Service messages carrying a string go to whichever of
 * the first three pages is visible. The more button opens Btr5MoreActivity with request 12, and
 * onActivityResult acts on its result codes 13 and 14.
 */
package com.telrizo.controlmoduel.model.btr5control.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.btr5control.fragment.Btr5AboutFragment;
import com.telrizo.controlmoduel.model.btr5control.fragment.Btr5AudioFragment;
import com.telrizo.controlmoduel.model.btr5control.fragment.Btr5BaseFragment;
import com.telrizo.controlmoduel.model.btr5control.fragment.Btr5StateFragment;

import equalizer.EqFragment;

import compat.ContextColors;
import manager.DeviceManager;

import java.util.ArrayList;

public class Btr5Activity extends ServiceActivity implements View.OnClickListener {
    /**
     * Defaults to 4 and is replaced by the btr5_device_type extra. It is handed to the audio and
     * about pages, and to the state page only when a name is present.
     */
    public int deviceType = 4;

    public ImageButton stateButton;   //菜单-状态按钮
    public ImageButton eqButton;      //菜单-eq按钮
    public ImageButton filterButton;  //菜单-音频按钮
    public ImageButton explainButton; //菜单-说明按钮

    public TextView stateText;   //菜单-状态文本
    public TextView eqText;      //菜单-eq文本
    public TextView filterText;  //菜单-音频文本
    public TextView explainText; //菜单-说明文本


    /**
     * Raw list whose positions are fixed: 0 state, 1 EQ, 2 audio, 3 about. onServiceMessage,
     * onClick, onActivityResult and the tab restyling in switchFragment all index and cast by
     * position, so changing the insertion order in onCreate breaks those casts.
     */
    public ArrayList fragments = new ArrayList<>();
    /**
     * Null until the first switchFragment call adds a page; later switches hide this page before
     * showing the next.
     */
    public Fragment currentFragment;
    public TextView toolbarTitle;
    /**
     * Stays null when the intent has no name extra, and is passed on to Btr5MoreActivity as it is.
     */
    public String deviceName = null;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_btr3);

        deviceType = getIntent().getIntExtra("btr5_device_type", 4);
        deviceName=getIntent().getStringExtra("name");
        Toolbar toolbar = findViewById(R.id.tb_toolbar);
        toolbarTitle = findViewById(R.id.tv_toolbar);
        toolbar.setNavigationIcon(R.drawable.btn_nav_packup);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        ((ImageView) findViewById(R.id.ib_control)).setOnClickListener(this);//菜单：更多

        LinearLayout stateLayout = findViewById(R.id.ll_state);
        stateButton = findViewById(R.id.ib_state);
        stateText = findViewById(R.id.tv_bottom_state);
        stateLayout.setOnClickListener(this);

        LinearLayout eqLayout = findViewById(R.id.ll_eq);
        eqButton = findViewById(R.id.ib_eq);
        eqText = findViewById(R.id.tv_bottom_eq);
        eqLayout.setOnClickListener(this);

        LinearLayout filterLayout = findViewById(R.id.ll_filter);
        filterButton = findViewById(R.id.ib_filter);
        filterText = findViewById(R.id.tv_bottom_filter);
        filterLayout.setOnClickListener(this);


        LinearLayout explainLayout = findViewById(R.id.ll_explain);
        explainButton = findViewById(R.id.ib_explain);
        explainText = findViewById(R.id.tv_bottom_explain);
        explainLayout.setOnClickListener(this);


        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        // Pages restored into frame_fragment after recreation are removed, so only the new set
        // below is shown.
        if (savedInstanceState != null) {
            FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.frame_fragment) removal.remove(restored);
            }
            // commitNow runs the removal synchronously, so the restored pages are gone before
            // switchFragment below adds the fresh state page.
            removal.commitNow();
        }
        Btr5StateFragment stateFragment = new Btr5StateFragment();
        // Without a name, the state page is never given the device type either.
        if (deviceName != null) {
            stateFragment.setDeviceTypeAndDeviceName(deviceType, deviceName);
        }
        EqFragment eqFragment = new EqFragment();
        Btr5AudioFragment voiceFragment = new Btr5AudioFragment();
        voiceFragment.setDeviceType(deviceType);
        Btr5AboutFragment explainFragment = new Btr5AboutFragment();
        explainFragment.setDeviceType(deviceType);

        fragments.add(stateFragment);
        fragments.add(eqFragment);
        fragments.add(voiceFragment);
        fragments.add(explainFragment);

        // currentFragment is still null here, so this takes the add-only branch of switchFragment.
        switchFragment(stateFragment); //初始化显示
    }


    @Override
    public final int getDeviceId() {
        // Returns 4 regardless of the btr5_device_type extra.
        return 4;
    }

    @Override
    public final void onServiceMessage(Message msg) {
        switch (msg.what) {
            // Code 262144 carries a string in obj; null or empty strings are dropped.
            case 262144:
                String message = (String) msg.obj;
                if (message==null||message.isEmpty()){
                    return;
                }


                // Only the first visible page among positions 0, 1 and 2 receives the string,
                // checked in that order. The about page at position 3 gets nothing, and if no page
                // is visible the message is dropped; isVisible is true only for a page that is
                // added and not hidden.
                if (fragments.get(0)!=null&&((Fragment)fragments.get(0)).isVisible()){
                    ((Btr5BaseFragment) fragments.get(0)).handlerMessageFromService(message);
                }else if (fragments.get(1)!=null&&((Fragment)fragments.get(1)).isVisible()){
                    ((EqFragment)fragments.get(1)).handleMessage(message);
                }else if (fragments.get(2)!=null&&((Fragment)fragments.get(2)).isVisible()){
                    ((Btr5BaseFragment) fragments.get(2)).handlerMessageFromService(message);
                }
                break;
            case 1:
                finish();
                break;
            // After the toast, this queues message 1 with a 2000 ms delay, the same code that the
            // case 1 branch answers with finish().
            case 262146:
                DeviceManager.getInstance().showToast(getString(R.string.fiio_q5_disconnect));
                messageHandler.sendEmptyMessageDelayed(1,2000);
                break;
        }
    }

    /**
     * With a current page and a different target, the current page is hidden and the target is
     * added on first use or shown afterwards. With no current page, the target is simply added.
     * With the same page or a null target, no transaction runs, but the tabs are still restyled
     * whenever a page is current.
     */
    public final void switchFragment(Fragment toFragment) {
        if (currentFragment != null && toFragment != null && currentFragment != toFragment) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!toFragment.isAdded()) {
                transaction.hide(currentFragment);
                transaction.add(R.id.frame_fragment, toFragment);
                // commit is asynchronous, so currentFragment is updated before the page is
                // actually attached.
                transaction.commit();
            } else {
                transaction.hide(this.currentFragment).show(toFragment).commit();
            }

            currentFragment = toFragment;
        } else if (toFragment != null && currentFragment == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frame_fragment, toFragment);
            transaction.commit();
            currentFragment = toFragment;
        }


        if (currentFragment != null) {

            // For each tab, temp is true when that tab's page is not current; it picks the _n or
            // _p drawable and is passed to getTitleColor. The casts rely on the fixed list order.
            Btr5BaseFragment mFragment = (Btr5StateFragment) fragments.get(0);
            boolean temp = mFragment != currentFragment;
            stateButton.setImageResource(temp ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p);
            stateText.setText(R.string.new_btr3_state);
            stateText.setTextColor(ContextColors.getColor(this.getApplicationContext(), mFragment.getTitleColor(temp)));

            // EQ is checked by type and uses fixed colors instead of getTitleColor.
            temp = !(currentFragment instanceof EqFragment);
            eqText.setText(getString(R.string.fiio_eq));
            eqButton.setImageDrawable(ContextColors.DrawableHelper.getDrawable(this.getApplicationContext(), temp ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p));
            eqText.setTextColor(ContextColors.getColor(this.getApplicationContext(), temp ? R.color.white_60 : R.color.new_btr3_bottom_text_color));


            mFragment = (Btr5AudioFragment) fragments.get(2);
            temp = mFragment != currentFragment;
            filterButton.setImageResource(temp ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p);
            filterText.setText(R.string.audio);
            filterText.setTextColor(ContextColors.getColor(this.getApplicationContext(), mFragment.getTitleColor(temp)));

            mFragment = (Btr5AboutFragment) fragments.get(3);
            temp = mFragment != currentFragment;
            explainButton.setImageResource(temp ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p);
            explainText.setText(R.string.new_btr3_explain);
            explainText.setTextColor(ContextColors.getColor(this.getApplicationContext(), mFragment.getTitleColor(temp)));
            // Base pages supply their own title through getTitle, while the EQ page gets a fixed
            // string.
            if (currentFragment instanceof Btr5BaseFragment) {
                toolbarTitle.setText(((Btr5BaseFragment) currentFragment).getTitle());
            } else if (currentFragment instanceof EqFragment) {
                toolbarTitle.setText(getString(R.string.fiio_eq));
            }

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Request 12 is the Btr5MoreActivity launch in onClick. That screen sets result 13 after
        // its restore dialog is confirmed, so the EQ page is released and this screen closes too.
        if (requestCode == 12 && resultCode == 13) {
            ((EqFragment) fragments.get(1)).release();
            finish();
        } else if (requestCode == 12 && resultCode == 14) {
            // After a rename, the state tab asks for the name again (1068 with an empty payload).
            // It is skipped while that tab has no model.
            ((Btr5StateFragment) fragments.get(0)).getDeviceName();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_state) {
            switchFragment((Fragment) fragments.get(0));
        } else if (i == R.id.ll_eq) {
            switchFragment((Fragment) fragments.get(1));
        } else if (i == R.id.ll_filter) {
            switchFragment((Fragment) fragments.get(2));
        } else if (i == R.id.ll_explain) {
            switchFragment((Fragment) fragments.get(3));
        } else if (i == R.id.ib_control) {
            // Btr5MoreActivity reads these as deviceName and a float version. At 1.6 or below, or
            // when no float arrives and it falls back to 0, it hides the rename and clear-pairing
            // rows.
            Intent intent = new Intent(Btr5Activity.this, Btr5MoreActivity.class);
            intent.putExtra("deviceName", deviceName);
            intent.putExtra("version", firmwareVersion);
            startActivityForResult(intent, 12);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
