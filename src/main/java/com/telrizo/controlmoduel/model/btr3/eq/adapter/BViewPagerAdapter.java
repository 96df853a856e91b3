/*
 * Serves a fixed list of EQ page fragments to a ViewPager, one page per list entry, in list order.
 */
package com.telrizo.controlmoduel.model.btr3.eq.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of EQ band seek bars (EqFm1, EqFm2) in a ViewPager. */
public class BViewPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;

    public BViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour only the page on screen is resumed; the others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
