/*
 * Butterknife binding for GridActivity: the constructor assigns the five view fields from a source
 * view and puts a click listener on the close icon that forwards to target.onClick. unbind clears
 * the fields and detaches that listener, and it may run only once. The one-argument constructor
 * uses the activity's decor view, so the layout must be set first. A missing id or a wrong view
 * type throws an exception naming the field.
 */
package com.hb.zr_pro.ui.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hb.rssai.R;

/**
 * Binds GridActivity views and routes ga_iv_close clicks to onClick; unbind() undoes both.
 */
public class GridActivity_ViewBinding implements Unbinder {
  private GridActivity target;

  private View clickView;

  @UiThread
  public GridActivity_ViewBinding(GridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GridActivity_ViewBinding(final GridActivity target, View source) {
    this.target = target;

    target.gaTvTitle = Utils.findRequiredViewAsType(source, R.id.ga_tv_title, "field 'gaTvTitle'", TextView.class);
    View view;
    // Looked up once as a plain View and then cast, because the same view serves both the field
    // and the click binding.
    view = Utils.findRequiredView(source, R.id.ga_iv_close, "field 'gaIvClose' and method 'onClick'");
    target.gaIvClose = Utils.castView(view, R.id.ga_iv_close, "field 'gaIvClose'", ImageView.class);
    // Kept so unbind() can detach the listener later.
    clickView = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gaTvLabel = Utils.findRequiredViewAsType(source, R.id.ga_tv_label, "field 'gaTvLabel'", TextView.class);
    target.gaRv = Utils.findRequiredViewAsType(source, R.id.ga_rv, "field 'gaRv'", RecyclerView.class);
    target.gaSrl = Utils.findRequiredViewAsType(source, R.id.ga_srl, "field 'gaSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gaTvTitle = null;
    target.gaIvClose = null;
    target.gaTvLabel = null;
    target.gaRv = null;
    target.gaSrl = null;

    // Removing the listener drops its reference to the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
