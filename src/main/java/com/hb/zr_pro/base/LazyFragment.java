/*
 * Reports fragment visibility through setUserVisibleHint, keeping userVisible in step and calling
 * onVisible or onInvisible; onVisible triggers loadLazyData.
 */
package com.hb.zr_pro.base;

import androidx.fragment.app.Fragment;

/**
 * 懒加载Fragment
 *
 */

public abstract class LazyFragment extends Fragment {
    protected boolean userVisible;

    // Fragment lifecycle:
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it; each visible call reloads, not just the
        // first.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        loadLazyData();
    }

    protected abstract void loadLazyData();

    protected void onInvisible() {}
}
