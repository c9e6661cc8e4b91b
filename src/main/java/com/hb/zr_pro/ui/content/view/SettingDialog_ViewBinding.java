/*
 * Connects SettingDialog's bound fields to views in the inflated layout, and forwards both
 * switches' check changes to SettingDialog.onCheckedChanged. The constructor looks up each view by
 * id in source; ButterKnife's Utils throws when a required view is missing or of another type. It
 * keeps the two switch views so unbind can detach their listeners. unbind nulls every field on the
 * dialog and clears target, so it may run only once.
 */
package com.hb.zr_pro.ui.content.view;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hb.rssai.R;

public class SettingDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and serves as the marker that bindings are gone.
   */
  private SettingDialog target;

  /**
   * Kept only so unbind can remove this switch's listener.
   */
  private View nightModeSwitchView;

  private View defaultFontSwitchView;

  @UiThread
  public SettingDialog_ViewBinding(final SettingDialog target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is not found.
    view = Utils.findRequiredView(source, R.id.sd_sw_default_font_size, "field 'mSdSwDefaultFontSize' and method 'onCheckedChanged'");
    target.mSdSwDefaultFontSize = Utils.castView(view, R.id.sd_sw_default_font_size, "field 'mSdSwDefaultFontSize'", Switch.class);
    defaultFontSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes the switch itself, so onCheckedChanged can tell the two switches apart by id.
        target.onCheckedChanged(p0, p1);
      }
    });
    target.mSdSbFontSize = Utils.findRequiredViewAsType(source, R.id.sd_sb_font_size, "field 'mSdSbFontSize'", SeekBar.class);
    target.mSdBtnFontSize = Utils.findRequiredViewAsType(source, R.id.sd_btn_font_size, "field 'mSdBtnFontSize'", Button.class);
    target.mSdSbLineDis = Utils.findRequiredViewAsType(source, R.id.sd_sb_line_dis, "field 'mSdSbLineDis'", SeekBar.class);
    target.mSdBtnLineDis = Utils.findRequiredViewAsType(source, R.id.sd_btn_line_dis, "field 'mSdBtnLineDis'", Button.class);
    target.mSdSbTitleFontSize = Utils.findRequiredViewAsType(source, R.id.sd_sb_title_font_size, "field 'mSdSbTitleFontSize'", SeekBar.class);
    target.mSdBtnTitleFontSize = Utils.findRequiredViewAsType(source, R.id.sd_btn_title_font_size, "field 'mSdBtnTitleFontSize'", Button.class);
    view = Utils.findRequiredView(source, R.id.sd_sw_night_mode, "field 'mSdSwNightMode' and method 'onCheckedChanged'");
    target.mSdSwNightMode = Utils.castView(view, R.id.sd_sw_night_mode, "field 'mSdSwNightMode'", Switch.class);
    nightModeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.mSdLlNightMode = Utils.findRequiredViewAsType(source, R.id.sd_ll_night_mode, "field 'mSdLlNightMode'", LinearLayout.class);
    target.mSdSv = Utils.findRequiredViewAsType(source, R.id.sd_sv, "field 'mSdSv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingDialog target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdSwDefaultFontSize = null;
    target.mSdSbFontSize = null;
    target.mSdBtnFontSize = null;
    target.mSdSbLineDis = null;
    target.mSdBtnLineDis = null;
    target.mSdSbTitleFontSize = null;
    target.mSdBtnTitleFontSize = null;
    target.mSdSwNightMode = null;
    target.mSdLlNightMode = null;
    target.mSdSv = null;

    ((CompoundButton) defaultFontSwitchView).setOnCheckedChangeListener(null);
    // With its listener removed just before, this switch no longer calls into the dialog, whose
    // fields are now null.
    defaultFontSwitchView = null;
    ((CompoundButton) nightModeSwitchView).setOnCheckedChangeListener(null);
    nightModeSwitchView = null;
  }
}
