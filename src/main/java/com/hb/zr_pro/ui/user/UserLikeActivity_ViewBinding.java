/*
 * Binds UserLikeActivity's title, toolbar, list and swipe layout to its fields by resource id, and
 * clears them in unbind(). Each lookup is required, so the layout must contain all four ids with
 * matching view types or the constructor throws. The one-argument constructor searches the
 * window's decor view, so the content view must be set first. unbind() can succeed once; a second
 * call throws IllegalStateException.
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

public class UserLikeActivity_ViewBinding implements Unbinder {
  private UserLikeActivity target;

  @UiThread
  public UserLikeActivity_ViewBinding(UserLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLikeActivity_ViewBinding(UserLikeActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUlaRecyclerView = Utils.findRequiredViewAsType(source, R.id.ula_recycler_view, "field 'mUlaRecyclerView'", RecyclerView.class);
    target.mUlaSwipeLayout = Utils.findRequiredViewAsType(source, R.id.ula_swipe_layout, "field 'mUlaSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mUlaRecyclerView = null;
    target.mUlaSwipeLayout = null;
  }
}
