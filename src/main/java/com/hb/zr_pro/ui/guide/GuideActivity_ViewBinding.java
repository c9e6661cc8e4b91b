package com.hb.zr_pro.ui.guide;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.i_2;
import androidx.annotation.w0;

import butterknife.Unbinder;
import butterknife.c.c_2;
import butterknife.c.g_2;

import com.hb.rssai.R;
import com.hb.zr_pro.ui.user.view.WordWrapView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View viewGaBtnSure;

  private View viewGaTvCancel;

  @w0
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Binding against the decor view lets all three ids be found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.mGaWwv = g_2.c(source, R.id.ga_wwv, "field 'mGaWwv'", WordWrapView.class);
    // The same view supplies the Button field and receives the click listener; both ids route to
    // GuideActivity.onClick, which switches on the view id.
    view = g_2.a(source, R.id.ga_btn_sure, "field 'mGaBtnSure' and method 'onClick'");
    target.mGaBtnSure = g_2.a(view, R.id.ga_btn_sure, "field 'mGaBtnSure'", Button.class);
    viewGaBtnSure = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = g_2.a(source, R.id.ga_tv_cancel, "field 'mGaTvCancel' and method 'onClick'");
    target.mGaTvCancel = g_2.a(view, R.id.ga_tv_cancel, "field 'mGaTvCancel'", TextView.class);
    viewGaTvCancel = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind is rejected, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGaWwv = null;
    target.mGaBtnSure = null;
    target.mGaTvCancel = null;

    // Listeners are detached so the removed views no longer reference the activity.
    viewGaBtnSure.setOnClickListener(null);
    viewGaBtnSure = null;
    viewGaTvCancel.setOnClickListener(null);
    viewGaTvCancel = null;
  }
}
