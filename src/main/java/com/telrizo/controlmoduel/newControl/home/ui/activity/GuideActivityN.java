/*
 * Shows a fourteen-page image guide in a ViewPager2 with one indicator dot per page, then leaves
 * either by just finishing, when opened from settings, or by clearing the first-run flag and
 * opening the home screen. onCreate inflates and checks the layout, builds one GuideFragment per
 * image, attaches the adapter and the dots, and registers the page callback that onDestroy removes
 * again. Later code reaches the pager only through the binding set in onCreate.
 */
package com.telrizo.controlmoduel.newControl.home.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.c_2;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseActivity;

import session.SyncSession;

import adapter.FragmentListAdapter;

import common.WindowInsetsHandler;

import java.util.ArrayList;
import java.util.WeakHashMap;

import pages.GuideFragment;

import viewutil.ViewFinder;

import compat.ViewCompatApi;
import compat.ViewCompatState;

import statusbar.StatusBarUtils;

import preferences.PreferenceHelper;
import preferences.PreferenceStore;

public class GuideActivityN extends BaseActivity {
    /**
     * Page order follows this array, and the loop in onCreate assumes exactly 14 entries.
     */
    public static final int[] guideImages = {R.drawable.view_new_guide_1, R.drawable.view_new_guide_2, R.drawable.view_new_guide_3,
            R.drawable.view_new_guide_4, R.drawable.view_new_guide_5, R.drawable.view_new_guide_6, R.drawable.view_new_guide_7,
            R.drawable.view_new_guide_8, R.drawable.view_new_guide_9, R.drawable.view_new_guide_10, R.drawable.view_new_guide_11,
            R.drawable.view_new_guide_12, R.drawable.view_new_guide_13, R.drawable.view_new_guide_14};
    public SyncSession binding;
    public boolean fromSetting;
    public ArrayList fragments;
    public ImageView[] dots;

    public final c_2 pageChangeCallback = new c_2(this, 2);

    /**
     * From settings it only finishes; otherwise it writes is_first_in = false to the "setting"
     * preferences, after PreferenceHelper.init with that name, and starts HomeActivityN before
     * finishing.
     */
    public final void exitGuide() {
        if (fromSetting) {
            finish();
        } else {
            PreferenceHelper.init(this, "setting");
            ((SharedPreferences) PreferenceStore.instance.preferences).edit().putBoolean("is_first_in", false).apply();
            startActivity(new Intent(this, HomeActivityN.class));
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent extra means false, so a normal launch takes the path that records the
        // first-run flag on exit.
        fromSetting = getIntent().getBooleanExtra("is_from_setting", false);
        StatusBarUtils.setDecorFitsSystemWindows(getWindow(), false);
        View root = getLayoutInflater().inflate(R.layout.activity_guide, null, false);
        // missingId always holds the id being checked, so the exception below names the first view
        // not found, e.g. ll_dots_layout when only the pager exists.
        int missingId = R.id.guide_viewpager;
        ViewPager2 viewPager = (ViewPager2) ViewFinder.findChild(missingId, root);
        if (viewPager != null) {
            missingId = R.id.ll_dots_layout;
            if (ViewFinder.findChild(missingId, root) != null) {
                RelativeLayout rootLayout = (RelativeLayout) root;
                binding = new SyncSession(rootLayout, 29, viewPager);
                // Goes through the setContentView override below, which puts an insets handler on
                // the root; the pager gets its own handler right after.
                setContentView(rootLayout);
                // loads the shared view compat state before installing the insets listener
                WeakHashMap viewMap = ViewCompatState.map;
                ViewCompatApi.setOnApplyWindowInsetsListener((ViewPager2) binding.primary, new WindowInsetsHandler(25));
                fragments = new ArrayList<>();
                for (int i = 0; i < 14; i++) {
                    int btnPosition;
                    // Button position per page: the last page (i = 13) gets 0, pages 3, 5, 7 and
                    // 12 get 1, every other page gets 2, so i = 4 yields 2.
                    if (i == 13) {
                        btnPosition = 0;
                    } else if (i == 3 || i == 5 || i == 7 || i == 12) {
                        btnPosition = 1;
                    } else {
                        btnPosition = 2;
                    }
                    Fragment fragment = new GuideFragment();
                    Bundle args = new Bundle();
                    args.putInt("key_image", guideImages[i]);
                    args.putInt("key_btn_position", btnPosition);
                    fragment.setArguments(args);
                    fragments.add(fragment);
                }
                FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
                ((ViewPager2) binding.primary).setAdapter(adapter);
                ((ViewPager2) binding.primary).setOffscreenPageLimit(2);
                // Must run after fragments is filled, since the dot count comes from its size.
                initIndicator();
                ((ViewPager2) binding.primary).b(pageChangeCallback);
                return;
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void initIndicator() {
        LinearLayout dotsLayout = findViewById(R.id.ll_dots_layout);
        // One LayoutParams object is shared by all dots; half-size margins on each side leave one
        // dot width between neighbours, e.g. 24 px dots with 12 px margins give a 24 px gap.
        int dotSize = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        int margin = dotSize / 2;
        dotParams.setMargins(margin, 0, margin, 0);
        dots = new ImageView[fragments.size()];
        for (int i = 0; i < fragments.size(); i++) {
            ImageView dot = new ImageView(this);
            dot.setLayoutParams(dotParams);
            dot.setImageResource(R.drawable.dot_selector);
            // Only the first dot starts selected, matching the pager's initial page 0.
            dot.setSelected(i == 0);
            dots[i] = dot;
            dotsLayout.addView(dot);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((ArrayList) ((ViewPager2) binding.primary).c.b).remove(pageChangeCallback);
        binding = null;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        WeakHashMap viewMap = ViewCompatState.map;
        ViewCompatApi.setOnApplyWindowInsetsListener(view, new WindowInsetsHandler(26));
    }
}
