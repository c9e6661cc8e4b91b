/*
 * Wires GuideActivity's views and clicks. The constructor looks up the word-wrap view, confirm
 * button and cancel text in the given root, stores them in the activity's fields, and routes
 * clicks on both buttons to the activity's onClick. The one-argument constructor uses the window's
 * decor view as that root. unbind reverses this by nulling the fields and removing the listeners,
 * and it may run only once.
 */
package com.hb.zr_pro.ui.guide;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hb.rssai.R;
import com.hb.zr_pro.ui.user.view.WordWrapView;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View viewGaBtnSure;

  private View viewGaTvCancel;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout.
    target.mGaWwv = Utils.findRequiredViewAsType(source, R.id.ga_wwv, "field 'mGaWwv'", WordWrapView.class);
    view = Utils.findRequiredView(source, R.id.ga_btn_sure, "field 'mGaBtnSure' and method 'onClick'");
    target.mGaBtnSure = Utils.castView(view, R.id.ga_btn_sure, "field 'mGaBtnSure'", Button.class);
    viewGaBtnSure = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not open the main screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ga_tv_cancel, "field 'mGaTvCancel' and method 'onClick'");
    target.mGaTvCancel = Utils.castView(view, R.id.ga_tv_cancel, "field 'mGaTvCancel'", TextView.class);
    viewGaTvCancel = view;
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
    GuideActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGaWwv = null;
    target.mGaBtnSure = null;
    target.mGaTvCancel = null;

    // The views are kept in their own fields so their listeners can still be removed after the
    // activity fields are cleared.
    viewGaBtnSure.setOnClickListener(null);
    viewGaBtnSure = null;
    viewGaTvCancel.setOnClickListener(null);
    viewGaTvCancel = null;
  }
}
