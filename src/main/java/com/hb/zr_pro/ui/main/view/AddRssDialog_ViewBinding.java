/*
 * Binding class for AddRssDialog in ButterKnife's form. The constructor fills the five view fields
 * from the inflated view, and each lookup fails at once if its id is missing or has the wrong
 * type. unbind sets those fields back to null and forgets the target, so any later use of the
 * views in AddRssDialog sees null.
 */
package com.hb.zr_pro.ui.main.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hb.rssai.R;

public class AddRssDialog_ViewBinding implements Unbinder {
  private AddRssDialog target;

  @UiThread
  public AddRssDialog_ViewBinding(AddRssDialog target, View source) {
    this.target = target;

    target.mSysTabLayout = Utils.findRequiredViewAsType(source, R.id.sys_tabLayout, "field 'mSysTabLayout'", TabLayout.class);
    target.mFtViewPager = Utils.findRequiredViewAsType(source, R.id.ft_viewPager, "field 'mFtViewPager'", ViewPager.class);
    target.mHfLlRoot = Utils.findRequiredViewAsType(source, R.id.hf_ll_root, "field 'mHfLlRoot'", LinearLayout.class);
    target.mLlCommBot = Utils.findRequiredViewAsType(source, R.id.ll_comm_bot, "field 'mLlCommBot'", LinearLayout.class);
    target.mShareContentLayout = Utils.findRequiredViewAsType(source, R.id.share_content_layout, "field 'mShareContentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRssDialog target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSysTabLayout = null;
    target.mFtViewPager = null;
    target.mHfLlRoot = null;
    target.mLlCommBot = null;
    target.mShareContentLayout = null;
  }
}
