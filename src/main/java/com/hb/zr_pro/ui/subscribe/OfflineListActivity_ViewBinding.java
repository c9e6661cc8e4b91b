/*
 * Binds the views of OfflineListActivity: the constructor looks up each view by its layout id and
 * assigns it to the matching activity field, and unbind sets all those fields back to null.
 * Construction must come after the activity's layout is set, because each lookup is required and
 * Butter Knife's Utils throws when a view is missing or has the wrong type.
 */
package com.hb.zr_pro.ui.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class OfflineListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private OfflineListActivity target;

  @UiThread
  public OfflineListActivity_ViewBinding(OfflineListActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineListActivity_ViewBinding(OfflineListActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised if this id is absent or bound to a
    // different view type.
    target.mSysTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mSysTvTitle'", TextView.class);
    target.mSysToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mSysToolbar'", Toolbar.class);
    target.mOalLl = Utils.findRequiredViewAsType(source, R.id.oal_ll, "field 'mOalLl'", LinearLayout.class);
    target.mLlfBtnReTry = Utils.findRequiredViewAsType(source, R.id.llf_btn_re_try, "field 'mLlfBtnReTry'", Button.class);
    target.mOalRecyclerView = Utils.findRequiredViewAsType(source, R.id.oal_recycler_view, "field 'mOalRecyclerView'", RecyclerView.class);
    target.mOalSwipeLayout = Utils.findRequiredViewAsType(source, R.id.oal_swipe_layout, "field 'mOalSwipeLayout'", SwipeRefreshLayout.class);
    target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'mLlRootView'", LinearLayout.class);
    target.include_no_data = Utils.findRequiredViewAsType(source, R.id.include_no_data, "field 'include_no_data'", LinearLayout.class);
    target.include_load_fail = Utils.findRequiredViewAsType(source, R.id.include_load_fail, "field 'include_load_fail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineListActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    target.mSysTvTitle = null;
    target.mSysToolbar = null;
    target.mOalLl = null;
    target.mLlfBtnReTry = null;
    target.mOalRecyclerView = null;
    target.mOalSwipeLayout = null;
    target.mLlRootView = null;
    target.include_no_data = null;
    target.include_load_fail = null;
  }
}
