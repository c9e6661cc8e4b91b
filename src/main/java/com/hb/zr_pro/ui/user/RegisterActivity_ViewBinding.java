/*
 * Connects RegisterActivity's layout to its fields. The three text inputs are only looked up,
 * while the five clickable views also get debounced listeners that all forward to the activity's
 * single onClick. Each clickable view is kept in its own field so unbind can detach its listener.
 * unbind also nulls every activity field and may run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and its null check rejects a repeated unbind.
   */
  private RegisterActivity target;

  /**
   * This and the four view fields below are held so unbind can remove listeners after the
   * activity's own fields are nulled.
   */
  private View backView;

  private View registerView;

  private View psdControlView;

  private View spsdControlView;

  private View privacyView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and type cast are split so the same view can also receive a listener. The description
    // names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.ra_iv_back, "field 'mRaIvBack' and method 'onClick'");
    target.mRaIvBack = Utils.castView(view, R.id.ra_iv_back, "field 'mRaIvBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRaEtUserName = Utils.findRequiredViewAsType(source, R.id.ra_et_user_name, "field 'mRaEtUserName'", EditText.class);
    target.mRaEtPsd = Utils.findRequiredViewAsType(source, R.id.ra_et_psd, "field 'mRaEtPsd'", EditText.class);
    target.mRaEtSPsd = Utils.findRequiredViewAsType(source, R.id.ra_et_sPsd, "field 'mRaEtSPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ra_btn_register, "field 'mRaBtnRegister' and method 'onClick'");
    target.mRaBtnRegister = Utils.castView(view, R.id.ra_btn_register, "field 'mRaBtnRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ra_chktv_psd_control, "field 'mRaChktvPsdControl' and method 'onClick'");
    target.mRaChktvPsdControl = Utils.castView(view, R.id.ra_chktv_psd_control, "field 'mRaChktvPsdControl'", CheckedTextView.class);
    psdControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ra_chktv_spsd_control, "field 'mRaChktvSpsdControl' and method 'onClick'");
    target.mRaChktvSpsdControl = Utils.castView(view, R.id.ra_chktv_spsd_control, "field 'mRaChktvSpsdControl'", CheckedTextView.class);
    spsdControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ra_tv_privacy_policy, "field 'raTvPrivacyPolicy' and method 'onClick'");
    target.raTvPrivacyPolicy = Utils.castView(view, R.id.ra_tv_privacy_policy, "field 'raTvPrivacyPolicy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRaIvBack = null;
    target.mRaEtUserName = null;
    target.mRaEtPsd = null;
    target.mRaEtSPsd = null;
    target.mRaBtnRegister = null;
    target.mRaChktvPsdControl = null;
    target.mRaChktvSpsdControl = null;
    target.raTvPrivacyPolicy = null;

    // Detaching listeners stops the views from holding the anonymous classes that reference the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    psdControlView.setOnClickListener(null);
    psdControlView = null;
    spsdControlView.setOnClickListener(null);
    spsdControlView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
