/*
 * Binds the subscription screen's title, toolbar, list and refresh layout into
 * MySubscribeActivity's fields, and nulls them again in unbind. The one-argument constructor
 * resolves views from the activity's decor view. unbind may run only once, since a second call
 * finds target null and throws.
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

public class MySubscribeActivity_ViewBinding implements Unbinder {
  private MySubscribeActivity target;

  @UiThread
  public MySubscribeActivity_ViewBinding(MySubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySubscribeActivity_ViewBinding(MySubscribeActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSubRecyclerView = Utils.findRequiredViewAsType(source, R.id.sub_recycler_view, "field 'mSubRecyclerView'", RecyclerView.class);
    // Both the list and the refresh layout are required; a missing id or a wrong view type throws
    // IllegalStateException naming the field.
    target.mSubSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sub_swipe_layout, "field 'mSubSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind fails at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mSubRecyclerView = null;
    target.mSubSwipeLayout = null;
  }
}
