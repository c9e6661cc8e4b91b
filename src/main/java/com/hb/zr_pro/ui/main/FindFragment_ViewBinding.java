/*
 * Binds FindFragment's layout views to its fields and forwards taps on the scan image to the
 * fragment's onClick. The constructor looks up each view by id inside the source view, checks its
 * type and assigns it straight into a field of the target. The scan view is also kept in this
 * object, so unbind can detach its listener after the target's field has been cleared. unbind may
 * run only once: it clears the stored target first, so a second call throws IllegalStateException.
 */
package com.hb.zr_pro.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hb.rssai.R;
import com.hb.zr_pro.ui.main.entity.MyNestedScrollView;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null afterwards means the bindings are already cleared.
   */
  private FindFragment target;

  /**
   * Kept here because unbind nulls target.mIftIvScan, and this is then the only reference left for
   * removing the click listener.
   */
  private View scanView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view has another
    // type; the quoted text names the field in that error.
    target.mFfRvOfficial = Utils.findRequiredViewAsType(source, R.id.ff_rv_official, "field 'mFfRvOfficial'", RecyclerView.class);
    target.mFfRvDesign = Utils.findRequiredViewAsType(source, R.id.ff_rv_design, "field 'mFfRvDesign'", RecyclerView.class);
    target.mFfRvEvent = Utils.findRequiredViewAsType(source, R.id.ff_rv_event, "field 'mFfRvEvent'", RecyclerView.class);
    target.mFfIvDesign = Utils.findRequiredViewAsType(source, R.id.ff_iv_design, "field 'mFfIvDesign'", ImageView.class);
    target.mFfIvEvent = Utils.findRequiredViewAsType(source, R.id.ff_iv_event, "field 'mFfIvEvent'", ImageView.class);
    target.mFfLlDesign = Utils.findRequiredViewAsType(source, R.id.ff_ll_design, "field 'mFfLlDesign'", LinearLayout.class);
    target.mFfLlEvent = Utils.findRequiredViewAsType(source, R.id.ff_ll_event, "field 'mFfLlEvent'", LinearLayout.class);
    target.mFfRvOne = Utils.findRequiredViewAsType(source, R.id.ff_rv_one, "field 'mFfRvOne'", RecyclerView.class);
    target.mFfTvAll = Utils.findRequiredViewAsType(source, R.id.ff_tv_all, "field 'mFfTvAll'", TextView.class);
    target.mIftEtSearch = Utils.findRequiredViewAsType(source, R.id.ift_et_search, "field 'mIftEtSearch'", EditText.class);
    target.mFfSrl = Utils.findRequiredViewAsType(source, R.id.ff_srl, "field 'mFfSrl'", SwipeRefreshLayout.class);
    target.mFfTvDesignTitle = Utils.findRequiredViewAsType(source, R.id.ff_tv_design_title, "field 'mFfTvDesignTitle'", TextView.class);
    target.mFfTvDesignLabel = Utils.findRequiredViewAsType(source, R.id.ff_tv_design_label, "field 'mFfTvDesignLabel'", TextView.class);
    target.mFfTvTodayEventTitle = Utils.findRequiredViewAsType(source, R.id.ff_tv_today_event_title, "field 'mFfTvTodayEventTitle'", TextView.class);
    target.mFfTvTodayEventLabel = Utils.findRequiredViewAsType(source, R.id.ff_tv_today_event_label, "field 'mFfTvTodayEventLabel'", TextView.class);
    target.mFfZrLabel2 = Utils.findRequiredViewAsType(source, R.id.ff_zr_label2, "field 'mFfZrLabel2'", LinearLayout.class);
    target.mFfZrLabel1 = Utils.findRequiredViewAsType(source, R.id.ff_zr_label1, "field 'mFfZrLabel1'", LinearLayout.class);
    // Looked up untyped first because the same view serves both as the field and as the click
    // source; castView then checks that it is an ImageView.
    View view = Utils.findRequiredView(source, R.id.ift_iv_scan, "field 'mIftIvScan' and method 'onClick'");
    target.mIftIvScan = Utils.castView(view, R.id.ift_iv_scan, "field 'mIftIvScan'", ImageView.class);
    scanView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so the
    // fragment is not asked to act twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMfMnsv = Utils.findRequiredViewAsType(source, R.id.mf_mnsv, "field 'mMfMnsv'", MyNestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // Guards against a second unbind, which would otherwise find every field already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFfRvOfficial = null;
    target.mFfRvDesign = null;
    target.mFfRvEvent = null;
    target.mFfIvDesign = null;
    target.mFfIvEvent = null;
    target.mFfLlDesign = null;
    target.mFfLlEvent = null;
    target.mFfRvOne = null;
    target.mFfTvAll = null;
    target.mIftEtSearch = null;
    target.mFfSrl = null;
    target.mFfTvDesignTitle = null;
    target.mFfTvDesignLabel = null;
    target.mFfTvTodayEventTitle = null;
    target.mFfTvTodayEventLabel = null;
    target.mFfZrLabel2 = null;
    target.mFfZrLabel1 = null;
    target.mIftIvScan = null;
    target.mMfMnsv = null;

    // The anonymous listener captures the fragment, so removing it ends the view's reference to
    // the unbound fragment.
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
