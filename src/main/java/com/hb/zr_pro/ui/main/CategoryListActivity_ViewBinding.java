/*
 * Binds the five annotated view fields of the category list screen to views found by id, and
 * clears them again on unbind.
 */
package com.hb.zr_pro.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class CategoryListActivity_ViewBinding implements Unbinder {
  private CategoryListActivity target;

  @UiThread
  public CategoryListActivity_ViewBinding(CategoryListActivity target) {
    // With no source given, lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name is used in that error message.
    target.mClaRv = Utils.findRequiredViewAsType(source, R.id.cla_rv, "field 'mClaRv'", RecyclerView.class);
    target.mClaTvLabel = Utils.findRequiredViewAsType(source, R.id.cla_tv_label, "field 'mClaTvLabel'", TextView.class);
    target.mClaIvClose = Utils.findRequiredViewAsType(source, R.id.cla_iv_close, "field 'mClaIvClose'", ImageView.class);
    target.mClaTvTitle = Utils.findRequiredViewAsType(source, R.id.cla_tv_title, "field 'mClaTvTitle'", TextView.class);
    target.mClaBtnSubscribeAll = Utils.findRequiredViewAsType(source, R.id.cla_btn_subscribe_all, "field 'mClaBtnSubscribeAll'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClaRv = null;
    target.mClaTvLabel = null;
    target.mClaIvClose = null;
    target.mClaTvTitle = null;
    target.mClaBtnSubscribeAll = null;
  }
}
