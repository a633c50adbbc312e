/*
 * Supplies the fragments of a ViewPager from a list that starts empty and is replaced through
 * setViews.
 */
package com.example.trafficmanager3.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的页面适配器
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> views = new ArrayList<>();

    public MyFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setViews(List<Fragment> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment manager calls this only for positions it has no fragment for yet, so
        // replacing the list does not swap fragments already created.
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }
}
