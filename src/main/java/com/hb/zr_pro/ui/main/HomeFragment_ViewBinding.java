/*
 * Binds the fragment's five required views by id when it is constructed and clears them again on
 * unbind, following Butter Knife's Unbinder contract.
 */
package com.hb.zr_pro.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hb.rssai.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mSysTabLayout = Utils.findRequiredViewAsType(source, R.id.sys_tabLayout, "field 'mSysTabLayout'", TabLayout.class);
    target.mFtViewPager = Utils.findRequiredViewAsType(source, R.id.ft_viewPager, "field 'mFtViewPager'", ViewPager.class);
    target.mHfLlRoot = Utils.findRequiredViewAsType(source, R.id.hf_ll_root, "field 'mHfLlRoot'", LinearLayout.class);
    target.mIttIvDataGroup = Utils.findRequiredViewAsType(source, R.id.itt_iv_data_group, "field 'mIttIvDataGroup'", ImageView.class);
    target.ittIvSearch = Utils.findRequiredViewAsType(source, R.id.itt_iv_search, "field 'ittIvSearch'", ImageView.class);
  }

  /**
   * target is cleared before the fields, so a second unbind throws; nulling the fields means the
   * fragment no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSysTabLayout = null;
    target.mFtViewPager = null;
    target.mHfLlRoot = null;
    target.mIttIvDataGroup = null;
    target.ittIvSearch = null;
  }
}
