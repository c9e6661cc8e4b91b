/*
 * Looks up the eighteen views of UpdateSubscribeActivity's layout by id, stores them in the
 * activity's fields, and clears them again through Unbinder's unbind. Each lookup uses
 * Utils.findRequiredViewAsType, which throws if the id is absent or the view has the wrong class.
 * A layout change that drops or retypes one of these views therefore fails at bind time. No
 * listeners are set here; the activity installs its own, so unbind only nulls fields.
 */
package com.hb.zr_pro.ui.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class UpdateSubscribeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; nulling it marks the bindings as cleared.
   */
  private UpdateSubscribeActivity target;

  @UiThread
  public UpdateSubscribeActivity_ViewBinding(UpdateSubscribeActivity target) {
    // Searches from the decor view, so setContentView must have run before this constructor is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateSubscribeActivity_ViewBinding(UpdateSubscribeActivity target, View source) {
    this.target = target;

    // The first missing or mistyped view throws at once, leaving every field after it in this
    // sequence unset.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUsaEtName = Utils.findRequiredViewAsType(source, R.id.usa_et_name, "field 'mUsaEtName'", EditText.class);
    target.mUsaIvDataType = Utils.findRequiredViewAsType(source, R.id.usa_iv_data_type, "field 'mUsaIvDataType'", ImageView.class);
    target.mUsaSpDataType = Utils.findRequiredViewAsType(source, R.id.usa_sp_data_type, "field 'mUsaSpDataType'", Spinner.class);
    target.mUsaEtUrl = Utils.findRequiredViewAsType(source, R.id.usa_et_url, "field 'mUsaEtUrl'", EditText.class);
    target.mUsaEtImgUrl = Utils.findRequiredViewAsType(source, R.id.usa_et_img_url, "field 'mUsaEtImgUrl'", EditText.class);
    target.mUsaEtSort = Utils.findRequiredViewAsType(source, R.id.usa_et_sort, "field 'mUsaEtSort'", EditText.class);
    target.mUsaEtAbstract = Utils.findRequiredViewAsType(source, R.id.usa_et_abstract, "field 'mUsaEtAbstract'", EditText.class);
    target.mUsaRbIsRecommendYes = Utils.findRequiredViewAsType(source, R.id.usa_rb_is_recommend_yes, "field 'mUsaRbIsRecommendYes'", AppCompatCheckBox.class);
    target.mUsaBtnSure = Utils.findRequiredViewAsType(source, R.id.usa_btn_sure, "field 'mUsaBtnSure'", Button.class);
    target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'mLlRootView'", LinearLayout.class);
    target.mUsaTvCollect = Utils.findRequiredViewAsType(source, R.id.usa_tv_collect, "field 'mUsaTvCollect'", TextView.class);
    target.mUsaTvLimit = Utils.findRequiredViewAsType(source, R.id.usa_tv_limit, "field 'mUsaTvLimit'", TextView.class);
    target.mUsaLlName = Utils.findRequiredViewAsType(source, R.id.usa_ll_name, "field 'mUsaLlName'", LinearLayout.class);
    target.mUsaLlUrl = Utils.findRequiredViewAsType(source, R.id.usa_ll_url, "field 'mUsaLlUrl'", LinearLayout.class);
    target.mUsaLlImgUrl = Utils.findRequiredViewAsType(source, R.id.usa_ll_img_url, "field 'mUsaLlImgUrl'", LinearLayout.class);
    target.mUsaLlDesc = Utils.findRequiredViewAsType(source, R.id.usa_ll_desc, "field 'mUsaLlDesc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateSubscribeActivity target = this.target;
    // A second unbind throws rather than silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object is still
    // referenced elsewhere.
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mUsaEtName = null;
    target.mUsaIvDataType = null;
    target.mUsaSpDataType = null;
    target.mUsaEtUrl = null;
    target.mUsaEtImgUrl = null;
    target.mUsaEtSort = null;
    target.mUsaEtAbstract = null;
    target.mUsaRbIsRecommendYes = null;
    target.mUsaBtnSure = null;
    target.mLlRootView = null;
    target.mUsaTvCollect = null;
    target.mUsaTvLimit = null;
    target.mUsaLlName = null;
    target.mUsaLlUrl = null;
    target.mUsaLlImgUrl = null;
    target.mUsaLlDesc = null;
  }
}
