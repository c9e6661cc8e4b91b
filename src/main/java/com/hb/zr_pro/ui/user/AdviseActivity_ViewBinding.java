/*
 * Finds the five views AdviseActivity needs and stores them in its fields, then sets those fields
 * back to null on unbind. The one-argument constructor searches from the window's decor view. The
 * other constructor takes any root view. unbind works once; after that the binder holds no
 * activity.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hb.rssai.R;

public class AdviseActivity_ViewBinding implements Unbinder {
    private AdviseActivity target;

    @UiThread
    public AdviseActivity_ViewBinding(AdviseActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdviseActivity_ViewBinding(AdviseActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has a different type. The
        // quoted field name only describes that failure.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAaRv = Utils.findRequiredViewAsType(source, R.id.aa_rv, "field 'mAaRv'", RecyclerView.class);
        target.mAaSrl = Utils.findRequiredViewAsType(source, R.id.aa_srl, "field 'mAaSrl'", SwipeRefreshLayout.class);
        target.mAaFab = Utils.findRequiredViewAsType(source, R.id.aa_fab, "field 'mAaFab'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdviseActivity target = this.target;
        // target is read and then nulled before the fields are cleared, so a second call finds
        // null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolbar = null;
        target.mAaRv = null;
        target.mAaSrl = null;
        target.mAaFab = null;
    }
}
