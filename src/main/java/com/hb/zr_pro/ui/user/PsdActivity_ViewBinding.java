/*
 * Binds eight views of PsdActivity's layout into its fields by id and clears them again in unbind.
 * A binding must be constructed before those fields are used. unbind may be called only once.
 */
package com.hb.zr_pro.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class PsdActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null marks a binding that has already been
   * cleared.
   */
  private PsdActivity target;

  @UiThread
  public PsdActivity_ViewBinding(PsdActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PsdActivity_ViewBinding(PsdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not the given type, so a
    // layout lacking any of these ids stops binding.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPaEtOldPsd = Utils.findRequiredViewAsType(source, R.id.pa_et_old_psd, "field 'mPaEtOldPsd'", EditText.class);
    target.mPaEtNewPsd = Utils.findRequiredViewAsType(source, R.id.pa_et_new_psd, "field 'mPaEtNewPsd'", EditText.class);
    target.mPaEtNewSpsd = Utils.findRequiredViewAsType(source, R.id.pa_et_new_spsd, "field 'mPaEtNewSpsd'", EditText.class);
    target.mMfLlMySet = Utils.findRequiredViewAsType(source, R.id.mf_ll_my_set, "field 'mMfLlMySet'", LinearLayout.class);
    target.mPaBtnSure = Utils.findRequiredViewAsType(source, R.id.pa_btn_sure, "field 'mPaBtnSure'", Button.class);
    target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'mLlRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PsdActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mPaEtOldPsd = null;
    target.mPaEtNewPsd = null;
    target.mPaEtNewSpsd = null;
    target.mMfLlMySet = null;
    target.mPaBtnSure = null;
    target.mLlRootView = null;
  }
}
