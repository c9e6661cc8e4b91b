/*
 * Connects FullTextActivity to its layout. The constructor finds each view by id and stores it in
 * the activity's field, and for nine views it also installs a debouncing click listener that
 * forwards to target.onClick. unbind may run only once: it nulls those fields and removes the
 * listeners, and a second call throws. The clickable views are also kept in fields of this
 * binding, so unbind can detach them, including the four that the activity has no field for.
 */
package com.hb.zr_pro.ui.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hb.rssai.R;
import com.hb.zr_pro.ui.content.view.AutofitHeightViewPager;
import com.hb.zr_pro.ui.main.entity.MyNestedScrollView;
import com.hb.zr_pro.ui.user.view.WordWrapViewCommon;

/**
 * Fills the reader's view fields and sends the clicks of its buttons to FullTextActivity.onClick.
 */
public class FullTextActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it to detect a second call.
   */
  private FullTextActivity target;

  /**
   * Each view field below holds a view whose listener this binding installed. The resource-url,
   * share, menu and back views exist only here, because the activity has no field for them.
   */
  private View viewBtnResourceUrl;

  private View viewFcaTvSingleCount;

  private View viewIvCollect;

  private View viewCfaIvDown;

  private View viewCfaIvShare;

  private View viewRtaIvPraise;

  private View viewIvMenu;

  private View viewTfaIvBack;

  private View viewRtaTvWhereFrom;

  @UiThread
  public FullTextActivity_ViewBinding(FullTextActivity target) {
    // Searches the whole window through its decor view, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullTextActivity_ViewBinding(final FullTextActivity target, View source) {
    this.target = target;

    // Reused for every lookup. For a clickable view that the activity also has a field for, the
    // same instance is cast into that field and kept in this binding.
    View view;
    // Butter Knife throws if the id is missing or the view has another type, and the quoted text
    // names the field in the message.
    target.mAcfLlAddWv = Utils.findRequiredViewAsType(source, R.id.acf_ll_add_wv, "field 'mAcfLlAddWv'", LinearLayout.class);
    // The description names both the field and onClick because this one view serves both.
    view = Utils.findRequiredView(source, R.id.fca_tv_single_count, "field 'mFcaTvSingleCount' and method 'onClick'");
    target.mFcaTvSingleCount = Utils.castView(view, R.id.fca_tv_single_count, "field 'mFcaTvSingleCount'", TextView.class);
    viewFcaTvSingleCount = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click has
    // been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onClick, which has to tell the buttons apart by the id
        // of p0.
        target.onClick(p0);
      }
    });
    // Views that are only read or filled by the activity get a field and no listener.
    target.mAcfLlAddWp = Utils.findRequiredViewAsType(source, R.id.acf_ll_add_wp, "field 'mAcfLlAddWp'", AutofitHeightViewPager.class);
    view = Utils.findRequiredView(source, R.id.rta_iv_praise, "field 'mRtaIvPraise' and method 'onClick'");
    target.mRtaIvPraise = Utils.castView(view, R.id.rta_iv_praise, "field 'mRtaIvPraise'", ImageView.class);
    viewRtaIvPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cfa_iv_down, "field 'mCfaIvDown' and method 'onClick'");
    target.mCfaIvDown = Utils.castView(view, R.id.cfa_iv_down, "field 'mCfaIvDown'", ImageView.class);
    viewCfaIvDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAcfPb = Utils.findRequiredViewAsType(source, R.id.acf_pb, "field 'mAcfPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onClick'");
    target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRtaTvReadCount = Utils.findRequiredViewAsType(source, R.id.rta_tv_read_count, "field 'mRtaTvReadCount'", TextView.class);
    target.mCfaLlRelevantLabel = Utils.findRequiredViewAsType(source, R.id.cfa_ll_relevant_label, "field 'mCfaLlRelevantLabel'", LinearLayout.class);
    target.mRtaTvDate = Utils.findRequiredViewAsType(source, R.id.rta_tv_date, "field 'mRtaTvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rta_tv_where_from, "field 'mRtaTvWhereFrom' and method 'onClick'");
    target.mRtaTvWhereFrom = Utils.castView(view, R.id.rta_tv_where_from, "field 'mRtaTvWhereFrom'", TextView.class);
    viewRtaTvWhereFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRtaWwv = Utils.findRequiredViewAsType(source, R.id.rta_wwv, "field 'mRtaWwv'", WordWrapViewCommon.class);
    target.mRtaTvTitle = Utils.findRequiredViewAsType(source, R.id.rta_tv_title, "field 'mRtaTvTitle'", TextView.class);
    target.mCfaLlRelevantNews = Utils.findRequiredViewAsType(source, R.id.cfa_ll_relevant_news, "field 'mCfaLlRelevantNews'", LinearLayout.class);
    target.mRtaRecyclerView = Utils.findRequiredViewAsType(source, R.id.rta_recycler_view, "field 'mRtaRecyclerView'", RecyclerView.class);
    target.fullscreenContentControls = Utils.findRequiredViewAsType(source, R.id.fullscreen_content_controls, "field 'fullscreenContentControls'", LinearLayout.class);
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", MyNestedScrollView.class);
    // Bound for its click only: the activity has no field for it, so this binding's field is its
    // only reference here.
    view = Utils.findRequiredView(source, R.id.btn_resource_url, "method 'onClick'");
    viewBtnResourceUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cfa_iv_share, "method 'onClick'");
    viewCfaIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onClick'");
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tfa_iv_back, "method 'onClick'");
    viewTfaIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullTextActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as unbound before any field is touched.
    this.target = null;

    // After these assignments the activity can no longer reach its views, and any later use of
    // these fields throws NullPointerException.
    target.mAcfLlAddWv = null;
    target.mFcaTvSingleCount = null;
    target.mAcfLlAddWp = null;
    target.mRtaIvPraise = null;
    target.mCfaIvDown = null;
    target.mAcfPb = null;
    target.mIvCollect = null;
    target.mRtaTvReadCount = null;
    target.mCfaLlRelevantLabel = null;
    target.mRtaTvDate = null;
    target.mRtaTvWhereFrom = null;
    target.mRtaWwv = null;
    target.mRtaTvTitle = null;
    target.mCfaLlRelevantNews = null;
    target.mRtaRecyclerView = null;
    target.fullscreenContentControls = null;
    target.mNsv = null;

    // Removing each listener stops clicks after unbinding from calling onClick on the released
    // activity. The binding's own references are then dropped.
    viewBtnResourceUrl.setOnClickListener(null);
    viewBtnResourceUrl = null;
    viewFcaTvSingleCount.setOnClickListener(null);
    viewFcaTvSingleCount = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewCfaIvDown.setOnClickListener(null);
    viewCfaIvDown = null;
    viewCfaIvShare.setOnClickListener(null);
    viewCfaIvShare = null;
    viewRtaIvPraise.setOnClickListener(null);
    viewRtaIvPraise = null;
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewTfaIvBack.setOnClickListener(null);
    viewTfaIvBack = null;
    viewRtaTvWhereFrom.setOnClickListener(null);
    viewRtaTvWhereFrom = null;
  }
}
