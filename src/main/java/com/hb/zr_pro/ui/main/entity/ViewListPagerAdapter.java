/*
 * Shows a prebuilt list of views as pager pages. instantiateItem adds the view at a position to
 * the container and returns that view as the page key. destroyItem removes it again, and
 * isViewFromObject matches a page to its key by identity.
 */
package com.hb.zr_pro.ui.main.entity;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;


public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each view must have no parent when its page is created, because ViewGroup.addView throws
        // IllegalStateException for a child that already has one.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view when its page is destroyed lets it be added again if the page comes
        // back.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
