package com.hb.zr_pro.ui.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.i_2;
import androidx.annotation.w0;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.c.c_2;
import butterknife.c.g_2;

import com.hb.rssai.R;

/**
 * Binds GridActivity views and routes ga_iv_close clicks to onClick; a() undoes both.
 */
public class GridActivity_ViewBinding implements Unbinder {
  private GridActivity target;

  private View clickView;

  @w0
  public GridActivity_ViewBinding(GridActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public GridActivity_ViewBinding(final GridActivity target, View source) {
    this.target = target;

    target.gaTvTitle = g_2.c(source, R.id.ga_tv_title, "field 'gaTvTitle'", TextView.class);
    View view;
    // The close view is looked up once and reused for both the field and the click listener.
    view = g_2.a(source, R.id.ga_iv_close, "field 'gaIvClose' and method 'onClick'");
    target.gaIvClose = g_2.a(view, R.id.ga_iv_close, "field 'gaIvClose'", ImageView.class);
    // Kept so a() can detach the listener later.
    clickView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.gaTvLabel = g_2.c(source, R.id.ga_tv_label, "field 'gaTvLabel'", TextView.class);
    target.gaRv = g_2.c(source, R.id.ga_rv, "field 'gaRv'", RecyclerView.class);
    target.gaSrl = g_2.c(source, R.id.ga_srl, "field 'gaSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @i_2
  public void a() {
    GridActivity target = this.target;
    // Unbinding is single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gaTvTitle = null;
    target.gaIvClose = null;
    target.gaTvLabel = null;
    target.gaRv = null;
    target.gaSrl = null;

    // Removing the listener drops the listener's reference to the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
