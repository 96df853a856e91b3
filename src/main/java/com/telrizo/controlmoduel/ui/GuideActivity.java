/*
 * Shows a swipeable image guide, with one dot per page as the position indicator. Opened from
 * settings (is_from_setting true), it has all five images; otherwise it has only the first three.
 * In both cases only the final page gets true as GuideFragment's second argument. gotoHome ends
 * the guide and starts HomeActivity only when the guide did not come from settings.
 */
package com.telrizo.controlmoduel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseActivity;

import com.telrizo.controlmoduel.ui.fragment.GuideFragment;

import java.util.ArrayList;

import adapter.PageFragmentAdapter;

public class GuideActivity extends BaseActivity {
    public ArrayList pages;
    public ViewPager2 pager;
    public PageFragmentAdapter pagerAdapter;
    public ImageView[] dots;
    public boolean fromSettings;
    public static final int[] guideImages = new int[]{R.drawable.view_guide_1,
            R.drawable.view_guide_2, R.drawable.view_guide_3,
            R.drawable.view_guide_4, R.drawable.view_guide_5,};

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        fromSettings = intent.getBooleanExtra("is_from_setting", false);
        setContentView(R.layout.activity_guide);
        pages = new ArrayList<>();
        pages.add(new GuideFragment(guideImages[0], false));
        pages.add(new GuideFragment(guideImages[1], false));
        if (fromSettings) {
            pages.add(new GuideFragment(guideImages[2], false));
            pages.add(new GuideFragment(guideImages[3], false));
            pages.add(new GuideFragment(guideImages[4], true));
        } else {
            pages.add(new GuideFragment(guideImages[2], true));
        }
        pagerAdapter = new PageFragmentAdapter(getSupportFragmentManager(), getLifecycle(), pages);
        pager = findViewById(R.id.guide_viewpager);
        pager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, which covers the whole three-page
        // guide.
        pager.setOffscreenPageLimit(2);
        LinearLayout layout = findViewById(R.id.ll_dots_layout);
        int w = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
        // All dots share one params object: a square dp_8 side with half of that as left and right
        // margin, so neighbouring dots sit one dot-width apart.
        layoutParams.setMargins(w / 2, 0, w / 2, 0);
        dots = new ImageView[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.dot_selector);
            // Only the first dot starts selected, matching the pager's initial page 0.
            imageView.setSelected(i == 0);
            dots[i] = imageView;
            layout.addView(imageView);
        }
        pager.registerOnPageChangeCallback(pageListener);
    }

    /**
     * Instance initializers run at construction, before onCreate, so this callback already exists
     * when onCreate registers it.
     */
    public final ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            for (int i = 0; i < dots.length; i++) {
                dots[i].setSelected(position == i);
            }
        }
    };

    /** The guide's last page was confirmed: home opens unless the guide came from the settings. */
    public final void gotoHome() {
        if (!fromSettings) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering drops the pager's reference to this activity's callback.
        pager.unregisterOnPageChangeCallback(pageListener);
    }
}
