/*
 * Binds RecordActivity's title, toolbar, list and pull-to-refresh container from its layout into
 * fields, and nulls them in unbind, which may run only once.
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

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // Searches from the decor view, so the content view must be set before this constructor is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    // Throws if any of these four ids is missing from source or the view has a different type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecordRecyclerView = Utils.findRequiredViewAsType(source, R.id.record_recycler_view, "field 'mRecordRecyclerView'", RecyclerView.class);
    target.mRecordSwipeLayout = Utils.findRequiredViewAsType(source, R.id.record_swipe_layout, "field 'mRecordSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mRecordRecyclerView = null;
    target.mRecordSwipeLayout = null;
  }
}
