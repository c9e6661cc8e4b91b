/*
 * Binds the views of UserActivity's layout to the activity's fields, then clears them again. A
 * constructor looks up each view by resource id under a root view and writes it straight into the
 * matching field, so those fields are usable only after construction finishes. unbind() sets every
 * one of those fields to null and drops its own reference to the activity. It can succeed once per
 * binding instance.
 */
package com.hb.zr_pro.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the activity. It becomes null after unbind(), and that null is
   * how a second unbind() call is detected.
   */
  private UserActivity target;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view that contains all the ids below; the activity is only where the found
   * views are written.
   */
  @UiThread
  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    // Every lookup is required: Butter Knife throws IllegalStateException naming the quoted field
    // if the id is absent under source, and the lookup also fails if the view has another class.
    // The layout must therefore keep every id here with a matching view type.
    target.mUaTvNickName = Utils.findRequiredViewAsType(source, R.id.ua_tv_nick_name, "field 'mUaTvNickName'", TextView.class);
    target.mUaIvNickName = Utils.findRequiredViewAsType(source, R.id.ua_iv_nick_name, "field 'mUaIvNickName'", ImageView.class);
    target.mUaLlNickName = Utils.findRequiredViewAsType(source, R.id.ua_ll_nick_name, "field 'mUaLlNickName'", LinearLayout.class);
    target.mUaRlNickName = Utils.findRequiredViewAsType(source, R.id.ua_rl_nick_name, "field 'mUaRlNickName'", RelativeLayout.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mUaTvSex = Utils.findRequiredViewAsType(source, R.id.ua_tv_sex, "field 'mUaTvSex'", TextView.class);
    target.mUaIvSex = Utils.findRequiredViewAsType(source, R.id.ua_iv_sex, "field 'mUaIvSex'", ImageView.class);
    target.mUaLlSex = Utils.findRequiredViewAsType(source, R.id.ua_ll_sex, "field 'mUaLlSex'", LinearLayout.class);
    target.mUaRlSex = Utils.findRequiredViewAsType(source, R.id.ua_rl_sex, "field 'mUaRlSex'", RelativeLayout.class);
    target.mIvBirth = Utils.findRequiredViewAsType(source, R.id.iv_birth, "field 'mIvBirth'", ImageView.class);
    target.mUaTvBirth = Utils.findRequiredViewAsType(source, R.id.ua_tv_birth, "field 'mUaTvBirth'", TextView.class);
    target.mUaIvBirth = Utils.findRequiredViewAsType(source, R.id.ua_iv_birth, "field 'mUaIvBirth'", ImageView.class);
    target.mUaLlBirth = Utils.findRequiredViewAsType(source, R.id.ua_ll_birth, "field 'mUaLlBirth'", LinearLayout.class);
    target.mUaRlBirth = Utils.findRequiredViewAsType(source, R.id.ua_rl_birth, "field 'mUaRlBirth'", RelativeLayout.class);
    target.mIvEmail = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'mIvEmail'", ImageView.class);
    target.mUaTvEmail = Utils.findRequiredViewAsType(source, R.id.ua_tv_email, "field 'mUaTvEmail'", TextView.class);
    target.mUaIvEmail = Utils.findRequiredViewAsType(source, R.id.ua_iv_email, "field 'mUaIvEmail'", ImageView.class);
    target.mUaLlEmail = Utils.findRequiredViewAsType(source, R.id.ua_ll_email, "field 'mUaLlEmail'", LinearLayout.class);
    target.mUaRlEmail = Utils.findRequiredViewAsType(source, R.id.ua_rl_email, "field 'mUaRlEmail'", RelativeLayout.class);
    target.mIvSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'mIvSignature'", ImageView.class);
    // Two separate ids, ua_tv_sinature and ua_tv_signature, each bind their own TextView field, so
    // changing either id in the layout affects only its own line.
    target.mUaTvSinature = Utils.findRequiredViewAsType(source, R.id.ua_tv_sinature, "field 'mUaTvSinature'", TextView.class);
    target.mUaIvSignature = Utils.findRequiredViewAsType(source, R.id.ua_iv_signature, "field 'mUaIvSignature'", ImageView.class);
    target.mUaTvSignature = Utils.findRequiredViewAsType(source, R.id.ua_tv_signature, "field 'mUaTvSignature'", TextView.class);
    target.mUaLlSignature = Utils.findRequiredViewAsType(source, R.id.ua_ll_signature, "field 'mUaLlSignature'", LinearLayout.class);
    target.mUaRlPhone = Utils.findRequiredViewAsType(source, R.id.ua_rl_phone, "field 'mUaRlPhone'", RelativeLayout.class);
    target.mUaBtnModifyPassword = Utils.findRequiredViewAsType(source, R.id.ua_btn_modify_password, "field 'mUaBtnModifyPassword'", Button.class);
    target.mUaBtnLogin = Utils.findRequiredViewAsType(source, R.id.ua_btn_login, "field 'mUaBtnLogin'", Button.class);
    target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'mLlRootView'", LinearLayout.class);
    target.mUaIvBack = Utils.findRequiredViewAsType(source, R.id.ua_iv_back, "field 'mUaIvBack'", ImageView.class);
    target.mUaTvTitle = Utils.findRequiredViewAsType(source, R.id.ua_tv_title, "field 'mUaTvTitle'", TextView.class);
    target.mMfRlBg = Utils.findRequiredViewAsType(source, R.id.mf_rl_bg, "field 'mMfRlBg'", RelativeLayout.class);
    target.mMfLlMySet = Utils.findRequiredViewAsType(source, R.id.mf_ll_my_set, "field 'mMfLlMySet'", LinearLayout.class);
    target.mUaIvAvatarModify = Utils.findRequiredViewAsType(source, R.id.ua_iv_avatar_modify, "field 'mUaIvAvatarModify'", ImageView.class);
    target.mUaIvUserPhoto = Utils.findRequiredViewAsType(source, R.id.ua_iv_user_photo, "field 'mUaIvUserPhoto'", ImageView.class);
    target.mFlHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'mFlHeader'", FrameLayout.class);
    target.mUaTvId = Utils.findRequiredViewAsType(source, R.id.ua_tv_id, "field 'mUaTvId'", TextView.class);
    target.mIvNickName = Utils.findRequiredViewAsType(source, R.id.iv_nick_name, "field 'mIvNickName'", ImageView.class);
    // The quoted field name appears only in the error message, but the assignment itself must
    // match the activity's declared field exactly, including its lack of the m prefix.
    target.uaTvDeleteAccount = Utils.findRequiredViewAsType(source, R.id.ua_tv_delete_account, "field 'uaTvDeleteAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the activity to a local before clearing the field, so the nulling below still has the
    // activity to write to.
    UserActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity holds no references to these views, and its code must not use
    // these fields until they are bound again.
    target.mUaTvNickName = null;
    target.mUaIvNickName = null;
    target.mUaLlNickName = null;
    target.mUaRlNickName = null;
    target.mIvSex = null;
    target.mUaTvSex = null;
    target.mUaIvSex = null;
    target.mUaLlSex = null;
    target.mUaRlSex = null;
    target.mIvBirth = null;
    target.mUaTvBirth = null;
    target.mUaIvBirth = null;
    target.mUaLlBirth = null;
    target.mUaRlBirth = null;
    target.mIvEmail = null;
    target.mUaTvEmail = null;
    target.mUaIvEmail = null;
    target.mUaLlEmail = null;
    target.mUaRlEmail = null;
    target.mIvSignature = null;
    target.mUaTvSinature = null;
    target.mUaIvSignature = null;
    target.mUaTvSignature = null;
    target.mUaLlSignature = null;
    target.mUaRlPhone = null;
    target.mUaBtnModifyPassword = null;
    target.mUaBtnLogin = null;
    target.mLlRootView = null;
    target.mUaIvBack = null;
    target.mUaTvTitle = null;
    target.mMfRlBg = null;
    target.mMfLlMySet = null;
    target.mUaIvAvatarModify = null;
    target.mUaIvUserPhoto = null;
    target.mFlHeader = null;
    target.mUaTvId = null;
    target.mIvNickName = null;
    target.uaTvDeleteAccount = null;
  }
}
