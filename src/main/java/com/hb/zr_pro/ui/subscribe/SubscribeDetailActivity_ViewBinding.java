/*
 * Binds the views of SubscribeDetailActivity's layout into the activity's fields and forwards taps
 * on the subscribe button to the activity's onClick. It implements ButterKnife's Unbinder so that
 * the same object can undo the binding later. The constructor looks up each view by id in the
 * given root and casts it to the field's type. A missing or wrongly typed view fails right there,
 * with a message naming the field. After construction, unbind nulls every bound field and removes
 * the click listener, and a second call throws.
 */
package com.hb.zr_pro.ui.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hb.rssai.R;

public class SubscribeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here is how unbind detects that the
   * bindings were already cleared.
   */
  private SubscribeDetailActivity target;

  /**
   * Kept only so that unbind can remove the listener it installed on the subscribe button.
   */
  private View viewSubscribe;

  @UiThread
  public SubscribeDetailActivity_ViewBinding(SubscribeDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeDetailActivity_ViewBinding(final SubscribeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mCsdRv = Utils.findRequiredViewAsType(source, R.id.csd_rv, "field 'mCsdRv'", RecyclerView.class);
    target.mSdaIvLogoBg = Utils.findRequiredViewAsType(source, R.id.sda_iv_logo_bg, "field 'mSdaIvLogoBg'", ImageView.class);
    target.mSlaTvTitle = Utils.findRequiredViewAsType(source, R.id.sla_tv_title, "field 'mSlaTvTitle'", TextView.class);
    target.mSlaTvDesc = Utils.findRequiredViewAsType(source, R.id.sla_tv_desc, "field 'mSlaTvDesc'", TextView.class);
    // Fetched as a plain View first, so the same reference serves the field cast, the click
    // listener and viewSubscribe.
    view = Utils.findRequiredView(source, R.id.sla_btn_subscribe, "field 'mSlaBtnSubscribe' and method 'onClick'");
    target.mSlaBtnSubscribe = Utils.castView(view, R.id.sla_btn_subscribe, "field 'mSlaBtnSubscribe'", ImageView.class);
    viewSubscribe = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mSlaIvLogo = Utils.findRequiredViewAsType(source, R.id.sla_iv_logo, "field 'mSlaIvLogo'", ImageView.class);
    target.mSlaCv = Utils.findRequiredViewAsType(source, R.id.sla_cv, "field 'mSlaCv'", CardView.class);
    target.mSdaTvCount = Utils.findRequiredViewAsType(source, R.id.sda_tv_count, "field 'mSdaTvCount'", TextView.class);
    target.mSdaLlBottom = Utils.findRequiredViewAsType(source, R.id.sda_ll_bottom, "field 'mSdaLlBottom'", LinearLayout.class);
    target.mSdaIvMore = Utils.findRequiredViewAsType(source, R.id.sda_iv_more, "field 'mSdaIvMore'", ImageView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCsdNsv = Utils.findRequiredViewAsType(source, R.id.csd_nsv, "field 'mCsdNsv'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the fields were already nulled on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarLayout = null;
    target.mAppBar = null;
    target.mCsdRv = null;
    target.mSdaIvLogoBg = null;
    target.mSlaTvTitle = null;
    target.mSlaTvDesc = null;
    target.mSlaBtnSubscribe = null;
    target.mSlaIvLogo = null;
    target.mSlaCv = null;
    target.mSdaTvCount = null;
    target.mSdaLlBottom = null;
    target.mSdaIvMore = null;
    target.mLlBottom = null;
    target.mTvTitle = null;
    target.mCsdNsv = null;

    // Removing the listener drops the anonymous class's reference to the activity, which it holds
    // through target.
    viewSubscribe.setOnClickListener(null);
    viewSubscribe = null;
  }
}
