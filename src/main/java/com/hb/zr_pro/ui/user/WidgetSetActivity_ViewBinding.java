/*
 * Binds WidgetSetActivity's annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Each field is looked up by id and cast to its declared type, and the
 * string names the field in the error reported when a view is missing or of another type. unbind
 * must follow construction and be called at most once.
 */
package com.hb.zr_pro.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class WidgetSetActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as released.
   */
  private WidgetSetActivity target;

  @UiThread
  public WidgetSetActivity_ViewBinding(WidgetSetActivity target) {
    // Searches the whole window's view tree, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WidgetSetActivity_ViewBinding(WidgetSetActivity target, View source) {
    this.target = target;

    // Lookups run in field order; a required view that cannot be found aborts binding and leaves
    // the earlier fields assigned.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.widgetIvLogo = Utils.findRequiredViewAsType(source, R.id.widget_iv_logo, "field 'widgetIvLogo'", ImageView.class);
    target.widgetIvRefresh = Utils.findRequiredViewAsType(source, R.id.widget_iv_refresh, "field 'widgetIvRefresh'", ImageView.class);
    target.awsRlTop = Utils.findRequiredViewAsType(source, R.id.aws_rl_top, "field 'awsRlTop'", RelativeLayout.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.itemImage, "field 'itemImage'", ImageView.class);
    target.awsTvListTitle = Utils.findRequiredViewAsType(source, R.id.aws_tv_list_title, "field 'awsTvListTitle'", TextView.class);
    target.awsTvListAbstract = Utils.findRequiredViewAsType(source, R.id.aws_tv_list_abstract, "field 'awsTvListAbstract'", TextView.class);
    target.awsTvListTime = Utils.findRequiredViewAsType(source, R.id.aws_tv_list_time, "field 'awsTvListTime'", TextView.class);
    target.awsLlListBg = Utils.findRequiredViewAsType(source, R.id.aws_ll_list_bg, "field 'awsLlListBg'", LinearLayout.class);
    target.awsSwIsRound = Utils.findRequiredViewAsType(source, R.id.aws_sw_is_round, "field 'awsSwIsRound'", Switch.class);
    target.awsSbToolTrans = Utils.findRequiredViewAsType(source, R.id.aws_sb_tool_trans, "field 'awsSbToolTrans'", SeekBar.class);
    target.awsBtnToolTrans = Utils.findRequiredViewAsType(source, R.id.aws_btn_tool_trans, "field 'awsBtnToolTrans'", Button.class);
    target.awsSbListTrans = Utils.findRequiredViewAsType(source, R.id.aws_sb_list_trans, "field 'awsSbListTrans'", SeekBar.class);
    target.awsBtnListTrans = Utils.findRequiredViewAsType(source, R.id.aws_btn_list_trans, "field 'awsBtnListTrans'", Button.class);
    target.awsBtnTitleColor = Utils.findRequiredViewAsType(source, R.id.aws_btn_title_color, "field 'awsBtnTitleColor'", Button.class);
    target.awsBtnAbstractColor = Utils.findRequiredViewAsType(source, R.id.aws_btn_abstract_color, "field 'awsBtnAbstractColor'", Button.class);
    target.awsBtnTimeColor = Utils.findRequiredViewAsType(source, R.id.aws_btn_time_color, "field 'awsBtnTimeColor'", Button.class);
    target.awsSwDefault = Utils.findRequiredViewAsType(source, R.id.aws_sw_default, "field 'awsSwDefault'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetSetActivity target = this.target;
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding counts as released even while the fields are
    // being reset.
    this.target = null;

    // After this the activity holds none of its views, and any later use of these fields sees
    // null.
    target.mTvTitle = null;
    target.mToolbar = null;
    target.widgetIvLogo = null;
    target.widgetIvRefresh = null;
    target.awsRlTop = null;
    target.itemImage = null;
    target.awsTvListTitle = null;
    target.awsTvListAbstract = null;
    target.awsTvListTime = null;
    target.awsLlListBg = null;
    target.awsSwIsRound = null;
    target.awsSbToolTrans = null;
    target.awsBtnToolTrans = null;
    target.awsSbListTrans = null;
    target.awsBtnListTrans = null;
    target.awsBtnTitleColor = null;
    target.awsBtnAbstractColor = null;
    target.awsBtnTimeColor = null;
    target.awsSwDefault = null;
  }
}
