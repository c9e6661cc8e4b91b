/*
 * Serves a fixed list of fragments as pager pages and takes each page's title from a second list
 * at the same index, so the titles list must have at least as many entries as there are fragments.
 */
package com.hb.zr_pro.ui.main.entity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;


public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    /**
     * The empty initial list is replaced in the constructor by the caller's list, which may be
     * null; getCount then reports zero pages.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
