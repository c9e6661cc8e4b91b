/*
 * Finds the four views CheckInActivity needs and stores them in its fields, then sets them back to
 * null on unbind. The one-argument constructor searches from the window's decor view. unbind may
 * run only once.
 */
package com.hb.zr_pro.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class CheckInActivity_ViewBinding implements Unbinder {
    private CheckInActivity target;

    @UiThread
    public CheckInActivity_ViewBinding(CheckInActivity target) {
        // Using the decor view as the root lets every id in the activity's content be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckInActivity_ViewBinding(CheckInActivity target, View source) {
        this.target = target;

        // Each lookup throws at once if the id is missing or has the wrong type. The quoted field
        // name only labels that failure.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCiaRecyclerView = Utils.findRequiredViewAsType(source, R.id.cia_recycler_view, "field 'mCiaRecyclerView'", RecyclerView.class);
        target.mCiaSwipeLayout = Utils.findRequiredViewAsType(source, R.id.cia_swipe_layout, "field 'mCiaSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckInActivity target = this.target;
        // Nulling target first makes unbind one-shot, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolbar = null;
        target.mCiaRecyclerView = null;
        target.mCiaSwipeLayout = null;
    }
}
