/*
 * Butterknife binding for AddGroupActivity: the constructor assigns each bound field from a source
 * view, and unbind clears them. The one-argument constructor uses the activity's window decor view
 * as the source, so the content view must be set before binding. Each lookup throws an exception
 * naming the field when the id is missing or the view has another type, so the layout and the
 * fields must match.
 */
package com.hb.zr_pro.ui.subscribe;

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

/**
 * Binds AddGroupActivity fields to views looked up by id in source; unbind() releases them.
 */
public class AddGroupActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; whether it is null tells if the bindings are still live.
   */
  private AddGroupActivity target;

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAgaEtName = Utils.findRequiredViewAsType(source, R.id.aga_et_name, "field 'mAgaEtName'", EditText.class);
    target.mAgaBtnSave = Utils.findRequiredViewAsType(source, R.id.aga_btn_save, "field 'mAgaBtnSave'", Button.class);
    target.mAgaLlUpdate = Utils.findRequiredViewAsType(source, R.id.aga_ll_update, "field 'mAgaLlUpdate'", LinearLayout.class);
    target.mAgaLlAddSubview = Utils.findRequiredViewAsType(source, R.id.aga_ll_add_subview, "field 'mAgaLlAddSubview'", LinearLayout.class);
    target.mAgaLlAddView = Utils.findRequiredViewAsType(source, R.id.aga_ll_add_view, "field 'mAgaLlAddView'", LinearLayout.class);
    target.mAgaBtnAdd = Utils.findRequiredViewAsType(source, R.id.aga_btn_add, "field 'mAgaBtnAdd'", Button.class);
    target.mAgaLlAdd = Utils.findRequiredViewAsType(source, R.id.aga_ll_add, "field 'mAgaLlAdd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object no longer refers to the activity.
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mAgaEtName = null;
    target.mAgaBtnSave = null;
    target.mAgaLlUpdate = null;
    target.mAgaLlAddSubview = null;
    target.mAgaLlAddView = null;
    target.mAgaBtnAdd = null;
    target.mAgaLlAdd = null;
  }
}
