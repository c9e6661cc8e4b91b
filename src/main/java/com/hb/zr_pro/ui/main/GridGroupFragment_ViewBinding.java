/*
 * Binds GridGroupFragment's six view fields to views found by id in the source view and clears
 * them again on unbind. The constructor checks each view's type while assigning it. unbind may run
 * only once: it clears the stored target first, so a second call throws IllegalStateException.
 */
package com.hb.zr_pro.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class GridGroupFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private GridGroupFragment target;

  @UiThread
  public GridGroupFragment_ViewBinding(GridGroupFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail with an exception naming the
    // field.
    target.istTvNotice = Utils.findRequiredViewAsType(source, R.id.ist_tv_notice, "field 'istTvNotice'", TextView.class);
    target.istIvAdd = Utils.findRequiredViewAsType(source, R.id.ist_iv_add, "field 'istIvAdd'", ImageView.class);
    target.ggfRv = Utils.findRequiredViewAsType(source, R.id.ggf_rv, "field 'ggfRv'", RecyclerView.class);
    target.ggfLlNoGroupSubscribe = Utils.findRequiredViewAsType(source, R.id.ggf_ll_no_group_subscribe, "field 'ggfLlNoGroupSubscribe'", LinearLayout.class);
    target.ggfSrl = Utils.findRequiredViewAsType(source, R.id.ggf_srl, "field 'ggfSrl'", SwipeRefreshLayout.class);
    target.ggfLlRoot = Utils.findRequiredViewAsType(source, R.id.ggf_ll_root, "field 'ggfLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridGroupFragment target = this.target;
    // Guards against a second unbind after the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.istTvNotice = null;
    target.istIvAdd = null;
    target.ggfRv = null;
    target.ggfLlNoGroupSubscribe = null;
    target.ggfSrl = null;
    target.ggfLlRoot = null;
  }
}
