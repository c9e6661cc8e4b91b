package com.hb.zr_pro.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.i_2;
import androidx.annotation.w0;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.c.g_2;

import com.hb.rssai.R;

public class WidgetSetActivity_ViewBinding implements Unbinder {
  private WidgetSetActivity target;

  @w0
  public WidgetSetActivity_ViewBinding(WidgetSetActivity target) {
    // Views are looked up from the window's decor view, so this must run after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @w0
  public WidgetSetActivity_ViewBinding(WidgetSetActivity target, View source) {
    this.target = target;

    target.mTvTitle = g_2.c(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = g_2.c(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.widgetIvLogo = g_2.c(source, R.id.widget_iv_logo, "field 'widgetIvLogo'", ImageView.class);
    target.widgetIvRefresh = g_2.c(source, R.id.widget_iv_refresh, "field 'widgetIvRefresh'", ImageView.class);
    target.awsRlTop = g_2.c(source, R.id.aws_rl_top, "field 'awsRlTop'", RelativeLayout.class);
    target.itemImage = g_2.c(source, R.id.itemImage, "field 'itemImage'", ImageView.class);
    target.awsTvListTitle = g_2.c(source, R.id.aws_tv_list_title, "field 'awsTvListTitle'", TextView.class);
    target.awsTvListAbstract = g_2.c(source, R.id.aws_tv_list_abstract, "field 'awsTvListAbstract'", TextView.class);
    target.awsTvListTime = g_2.c(source, R.id.aws_tv_list_time, "field 'awsTvListTime'", TextView.class);
    target.awsLlListBg = g_2.c(source, R.id.aws_ll_list_bg, "field 'awsLlListBg'", LinearLayout.class);
    target.awsSwIsRound = g_2.c(source, R.id.aws_sw_is_round, "field 'awsSwIsRound'", Switch.class);
    target.awsSbToolTrans = g_2.c(source, R.id.aws_sb_tool_trans, "field 'awsSbToolTrans'", SeekBar.class);
    target.awsBtnToolTrans = g_2.c(source, R.id.aws_btn_tool_trans, "field 'awsBtnToolTrans'", Button.class);
    target.awsSbListTrans = g_2.c(source, R.id.aws_sb_list_trans, "field 'awsSbListTrans'", SeekBar.class);
    target.awsBtnListTrans = g_2.c(source, R.id.aws_btn_list_trans, "field 'awsBtnListTrans'", Button.class);
    target.awsBtnTitleColor = g_2.c(source, R.id.aws_btn_title_color, "field 'awsBtnTitleColor'", Button.class);
    target.awsBtnAbstractColor = g_2.c(source, R.id.aws_btn_abstract_color, "field 'awsBtnAbstractColor'", Button.class);
    target.awsBtnTimeColor = g_2.c(source, R.id.aws_btn_time_color, "field 'awsBtnTimeColor'", Button.class);
    target.awsSwDefault = g_2.c(source, R.id.aws_sw_default, "field 'awsSwDefault'", Switch.class);
  }

  @Override
  @i_2
  public void unbind() {
    WidgetSetActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target and every view reference are dropped so the activity and its views can be
    // collected. Any bound field read after this is null.
    this.target = null;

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
