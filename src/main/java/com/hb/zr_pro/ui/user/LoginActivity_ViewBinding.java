/*
 * Binds LoginActivity's view fields and sends clicks on five views to its onClick. Each clickable
 * view is looked up once; where the activity has a field for it, the view is cast and stored
 * there. Each one is also kept here so unbind can remove its listener. The listeners extend
 * DebouncingOnClickListener, which filters out rapid repeat clicks before doClick forwards the
 * view. unbind clears the target first, so it can run only once.
 */
package com.hb.zr_pro.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These hold the same view objects as the target's fields; they exist so unbind can detach
   * listeners, including from the forget link, which has no field.
   */
  private View backView;
  private View loginButtonView;
  private View registerView;
  private View passwordControlView;
  private View forgetView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view spans the whole window, so the layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first because the same object is needed both for the listener
    // and, after castView checks its class, for the typed field.
    view = Utils.findRequiredView(source, R.id.la_iv_back, "field 'mLaIvBack' and method 'onClick'");
    target.mLaIvBack = Utils.castView(view, R.id.la_iv_back, "field 'mLaIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is forwarded, so onClick can tell the five sources apart by id.
        target.onClick(p0);
      }
    });
    target.mLaEtUserName = Utils.findRequiredViewAsType(source, R.id.la_et_user_name, "field 'mLaEtUserName'", EditText.class);
    target.mLaEtPsd = Utils.findRequiredViewAsType(source, R.id.la_et_psd, "field 'mLaEtPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.la_btn_login, "field 'mLaBtnLogin' and method 'onClick'");
    target.mLaBtnLogin = Utils.castView(view, R.id.la_btn_login, "field 'mLaBtnLogin'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.la_tv_register, "field 'mLaTvRegister' and method 'onClick'");
    target.mLaTvRegister = Utils.castView(view, R.id.la_tv_register, "field 'mLaTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.la_chktv_psd_control, "field 'mLaChktvPsdControl' and method 'onClick'");
    target.mLaChktvPsdControl = Utils.castView(view, R.id.la_chktv_psd_control, "field 'mLaChktvPsdControl'", CheckedTextView.class);
    passwordControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here; the message names just the method because the activity has
    // no field for this view.
    view = Utils.findRequiredView(source, R.id.la_tv_forget, "method 'onClick'");
    forgetView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws rather than clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLaIvBack = null;
    target.mLaEtUserName = null;
    target.mLaEtPsd = null;
    target.mLaBtnLogin = null;
    target.mLaTvRegister = null;
    target.mLaChktvPsdControl = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable after unbind.
    backView.setOnClickListener(null);
    backView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    passwordControlView.setOnClickListener(null);
    passwordControlView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
