/*
 * Binds the message-detail views into MessageDetailActivity's fields and clears them again. The
 * one-argument constructor looks views up in the activity window's decor view and hands off to the
 * two-argument one. That constructor finds each id and casts it to the field's type. unbind then
 * nulls the same eight fields. unbind may run only once per binding, because a second call finds
 * target already null and throws.
 */
package com.hb.zr_pro.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if an id is missing or its view has another type; the quoted
    // field name goes into that message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMcLlNoData = Utils.findRequiredViewAsType(source, R.id.mc_ll_no_data, "field 'mMcLlNoData'", LinearLayout.class);
    target.mMcTvTitle = Utils.findRequiredViewAsType(source, R.id.mc_tv_title, "field 'mMcTvTitle'", TextView.class);
    target.mMcIvImg = Utils.findRequiredViewAsType(source, R.id.mc_iv_img, "field 'mMcIvImg'", ImageView.class);
    target.mMcTvPubTime = Utils.findRequiredViewAsType(source, R.id.mc_tv_pubTime, "field 'mMcTvPubTime'", TextView.class);
    target.mMcTvContent = Utils.findRequiredViewAsType(source, R.id.mc_tv_content, "field 'mMcTvContent'", TextView.class);
    target.mMcTvUrl = Utils.findRequiredViewAsType(source, R.id.mc_tv_url, "field 'mMcTvUrl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind trips the check above instead
    // of running again.
    this.target = null;

    target.mTvTitle = null;
    target.mToolbar = null;
    target.mMcLlNoData = null;
    target.mMcTvTitle = null;
    target.mMcIvImg = null;
    target.mMcTvPubTime = null;
    target.mMcTvContent = null;
    target.mMcTvUrl = null;
  }
}
