/*
 * Fills the four view fields of TopicListActivity by id and clears them again on unbind. The
 * constructor looks up each id under the source view and fails if a view is missing or has another
 * type. unbind sets the fields to null and drops the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.hb.zr_pro.ui.main;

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

public class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    // By default the source is the window's decor view, so ids anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTlaRv = Utils.findRequiredViewAsType(source, R.id.tla_rv, "field 'mTlaRv'", RecyclerView.class);
    target.mTlaSrl = Utils.findRequiredViewAsType(source, R.id.tla_srl, "field 'mTlaSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mTlaRv = null;
    target.mTlaSrl = null;
  }
}
