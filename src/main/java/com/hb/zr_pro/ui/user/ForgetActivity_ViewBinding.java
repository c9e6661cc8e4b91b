/*
 * Binds the views that ForgetActivity declares as fields to the matching views in its layout, and
 * clears them again. The one-argument constructor searches the activity window's decor view, and
 * the two-argument constructor looks up each id under the given root, checks its type and assigns
 * it to the field. unbind nulls the stored target before clearing the fields, so it works once and
 * a second call throws.
 */
package com.hb.zr_pro.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that the bindings were already
   * cleared.
   */
  private ForgetActivity target;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // The decor view is the root of the whole window, so every view inflated by setContentView is
    // found under it; the layout must already be set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under the root or the view is not of the
    // given class; the quoted string names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFaRbEmail = Utils.findRequiredViewAsType(source, R.id.fa_rb_email, "field 'mFaRbEmail'", AppCompatRadioButton.class);
    target.mFaRbRepresentation = Utils.findRequiredViewAsType(source, R.id.fa_rb_representation, "field 'mFaRbRepresentation'", AppCompatRadioButton.class);
    target.mFaRg = Utils.findRequiredViewAsType(source, R.id.fa_rg, "field 'mFaRg'", RadioGroup.class);
    target.mFaEtEmail = Utils.findRequiredViewAsType(source, R.id.fa_et_email, "field 'mFaEtEmail'", EditText.class);
    target.mFaEtUserName = Utils.findRequiredViewAsType(source, R.id.fa_et_user_name, "field 'mFaEtUserName'", EditText.class);
    target.mFaEtUserMobile = Utils.findRequiredViewAsType(source, R.id.fa_et_user_mobile, "field 'mFaEtUserMobile'", EditText.class);
    target.mFaBtnSure = Utils.findRequiredViewAsType(source, R.id.fa_btn_sure, "field 'mFaBtnSure'", Button.class);
    target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'mLlRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    // Reading into a local and nulling the field first makes a repeated unbind fail fast instead
    // of clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mFaRbEmail = null;
    target.mFaRbRepresentation = null;
    target.mFaRg = null;
    target.mFaEtEmail = null;
    target.mFaEtUserName = null;
    target.mFaEtUserMobile = null;
    target.mFaBtnSure = null;
    target.mLlRootView = null;
  }
}
