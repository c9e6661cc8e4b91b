/*
 * Links the view fields of TabDataFragment to views found by id under a given root view, and
 * clears them again on unbind.
 */
package com.hb.zr_pro.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class TabDataFragment_ViewBinding implements Unbinder {
  private TabDataFragment target;

  @UiThread
  public TabDataFragment_ViewBinding(TabDataFragment target, View source) {
    this.target = target;

    target.mHfLl = Utils.findRequiredViewAsType(source, R.id.hf_ll, "field 'mHfLl'", LinearLayout.class);
    target.mFtdRecyclerView = Utils.findRequiredViewAsType(source, R.id.ftd_recycler_view, "field 'mFtdRecyclerView'", RecyclerView.class);
    target.mFtdSwipeLayout = Utils.findRequiredViewAsType(source, R.id.ftd_swipe_layout, "field 'mFtdSwipeLayout'", SwipeRefreshLayout.class);
    target.mLlfBtnReTry = Utils.findRequiredViewAsType(source, R.id.llf_btn_re_try, "field 'mLlfBtnReTry'", Button.class);
    target.mIncludeNoData = Utils.findRequiredView(source, R.id.include_no_data, "field 'mIncludeNoData'");
    target.mIncludeLoadFail = Utils.findRequiredView(source, R.id.include_load_fail, "field 'mIncludeLoadFail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TabDataFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to the old view hierarchy.
    target.mHfLl = null;
    target.mFtdRecyclerView = null;
    target.mFtdSwipeLayout = null;
    target.mLlfBtnReTry = null;
    target.mIncludeNoData = null;
    target.mIncludeLoadFail = null;
  }
}
