/*
 * Connects the settings screen's layout to a SettingActivity. The constructor looks up each
 * required view by id, stores it in the activity's fields, and wires listeners. Row and text
 * clicks all go to the activity's single onClick handler, and every switch toggle goes to its
 * single onCheckedChanged handler. The binding keeps its own reference to every view that got a
 * listener, because unbind nulls the activity's fields first and then needs these references to
 * detach the listeners. The constructor must run once the layout is in place, and unbind may be
 * called only once afterwards.
 */
package com.hb.zr_pro.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hb.rssai.R;

/**
 * Holds the binding state for one SettingActivity instance. As an Unbinder, it gives the caller a
 * single unbind call that reverses everything the constructor set up.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Unbind sets this to null, and unbind also uses it as the marker that
   * tells whether the bindings have already been cleared.
   */
  private SettingActivity target;

  /**
   * Each view... field below keeps the raw View that received a listener, typed as plain View.
   * Unbind uses these references to remove the listeners, since the matching activity fields are
   * already null at that point.
   */
  private View viewCheckUpdate;

  private View viewQq;

  private View viewFiveStar;

  private View viewNoImage;

  private View viewColdReboot;

  private View viewPrivacyPolicy;

  private View viewUpdateDirty;

  private View viewDefaultFontSize;

  /**
   * Refers to the switch stored in the activity's mSaRelevantSw field. Unlike the other switch
   * pairs, its id and field name put "sw" last, so the ids must be matched exactly when editing.
   */
  private View viewRelevant;

  private View viewUserGuide;

  private View viewIsRead;

  private View viewSubscribeCount;

  private View viewShowSubscribe;

  private View viewOffline;

  private View viewDeepTheme;

  private View viewUpdateForWifi;

  private View viewChromeCustomTab;

  private View viewScrollMarkRead;

  private View viewNaviAnim;

  private View viewHideRecord;

  private View viewLeftRightPage;

  private View viewHideRecommend;

  /**
   * The widget-settings row has no matching activity field, so this reference is the only place
   * the binding holds it.
   */
  private View viewWidgetSet;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // The target is stored before any lookup, so unbind always has the activity reference to
    // clear.
    this.target = target;

    // Reused for each view that needs both a field and a listener. It is overwritten at every such
    // step, so its value only matters between a lookup and the listener attached right after it.
    View view;
    // Looks up the view and casts it in one step. The quoted text is used only in the error raised
    // when the id is missing or the view has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSaTvVerCode = Utils.findRequiredViewAsType(source, R.id.sa_tv_ver_code, "field 'mSaTvVerCode'", TextView.class);
    // Views that also get a listener are found and cast in two steps, so the same View can be kept
    // uncast for unbind. The description names both the field and the handler, so a failure shows
    // which binding broke.
    view = Utils.findRequiredView(source, R.id.sa_ll_check_update, "field 'mSaLlCheckUpdate' and method 'onClick'");
    target.mSaLlCheckUpdate = Utils.castView(view, R.id.sa_ll_check_update, "field 'mSaLlCheckUpdate'", LinearLayout.class);
    // Saved so unbind can clear this listener later without going through mSaLlCheckUpdate.
    viewCheckUpdate = view;
    // ButterKnife's debouncing listener drops a click that comes in before the previous one has
    // finished dispatching. Only clicks that pass are handed to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to the same target.onClick. The handler must tell the
        // views apart by v.getId(), so a new clickable id needs a matching case there.
        target.onClick(v);
      }
    });
    // The QQ text view is bound as clickable and is routed through onClick like the rows.
    view = Utils.findRequiredView(source, R.id.sa_tv_qq, "field 'mSaTvQq' and method 'onClick'");
    target.mSaTvQq = Utils.castView(view, R.id.sa_tv_qq, "field 'mSaTvQq'", TextView.class);
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sa_ll_five_star, "field 'mSaLlFiveStar' and method 'onClick'");
    target.mSaLlFiveStar = Utils.castView(view, R.id.sa_ll_five_star, "field 'mSaLlFiveStar'", LinearLayout.class);
    viewFiveStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The root layout, like the other containers bound by type only, gets no listener from this
    // class.
    target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.llRootView, "field 'mLlRootView'", LinearLayout.class);
    // Switches are wired through their checked-change callback, not through clicks. Both a tap and
    // a change in state all go to target.onCheckedChanged.
    view = Utils.findRequiredView(source, R.id.sa_sw_no_image, "field 'mSaSwNoImage' and method 'onCheckedChanged'");
    target.mSaSwNoImage = Utils.castView(view, R.id.sa_sw_no_image, "field 'mSaSwNoImage'", Switch.class);
    viewNoImage = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // CompoundButton also calls this listener when setChecked changes the state in code. If
        // the activity sets these switches from stored settings after binding, its handler runs
        // for each switch that actually changes.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The row container around the no-image switch is bound as a field only. Showing or hiding it
    // is up to the activity.
    target.mSaLlNoImage = Utils.findRequiredViewAsType(source, R.id.sa_ll_no_image, "field 'mSaLlNoImage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sa_sw_cold_reboot, "field 'mSaSwColdReboot' and method 'onCheckedChanged'");
    target.mSaSwColdReboot = Utils.castView(view, R.id.sa_sw_cold_reboot, "field 'mSaSwColdReboot'", Switch.class);
    viewColdReboot = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // After these switches, the bindings go back to click rows. The privacy-policy and update rows
    // share the same onClick path.
    target.mSaLlColdReboot = Utils.findRequiredViewAsType(source, R.id.sa_ll_cold_reboot, "field 'mSaLlColdReboot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sa_ll_privacy_policy, "field 'mSaLlPrivacyPolicy' and method 'onClick'");
    target.mSaLlPrivacyPolicy = Utils.castView(view, R.id.sa_ll_privacy_policy, "field 'mSaLlPrivacyPolicy'", LinearLayout.class);
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sa_ll_update_dirty, "field 'mSaLlUpdateDirty' and method 'onClick'");
    target.mSaLlUpdateDirty = Utils.castView(view, R.id.sa_ll_update_dirty, "field 'mSaLlUpdateDirty'", LinearLayout.class);
    viewUpdateDirty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sa_sw_default_font_size, "field 'mSaSwDefaultFontSize' and method 'onCheckedChanged'");
    target.mSaSwDefaultFontSize = Utils.castView(view, R.id.sa_sw_default_font_size, "field 'mSaSwDefaultFontSize'", Switch.class);
    viewDefaultFontSize = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Like every switch here, the default-font-size toggle passes its own CompoundButton. This
        // lets the shared handler branch on the button's id.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The three font-size bars, the line-spacing bar and their buttons are bound as fields only.
    // No listener is set here, so any seek or press behaviour must be attached by the activity
    // itself.
    target.mSaSbFontSize = Utils.findRequiredViewAsType(source, R.id.sa_sb_font_size, "field 'mSaSbFontSize'", SeekBar.class);
    target.mSaBtnFontSize = Utils.findRequiredViewAsType(source, R.id.sa_btn_font_size, "field 'mSaBtnFontSize'", Button.class);
    target.mSaSbLineDis = Utils.findRequiredViewAsType(source, R.id.sa_sb_line_dis, "field 'mSaSbLineDis'", SeekBar.class);
    target.mSaBtnLineDis = Utils.findRequiredViewAsType(source, R.id.sa_btn_line_dis, "field 'mSaBtnLineDis'", Button.class);
    target.mSaSbTitleFontSize = Utils.findRequiredViewAsType(source, R.id.sa_sb_title_font_size, "field 'mSaSbTitleFontSize'", SeekBar.class);
    target.mSaBtnTitleFontSize = Utils.findRequiredViewAsType(source, R.id.sa_btn_title_font_size, "field 'mSaBtnTitleFontSize'", Button.class);
    view = Utils.findRequiredView(source, R.id.sa_relevant_sw, "field 'mSaRelevantSw' and method 'onCheckedChanged'");
    target.mSaRelevantSw = Utils.castView(view, R.id.sa_relevant_sw, "field 'mSaRelevantSw'", Switch.class);
    viewRelevant = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // Bound without a listener, like the other layout containers.
    target.mSaLlShowRelevant = Utils.findRequiredViewAsType(source, R.id.sa_ll_show_relevant, "field 'mSaLlShowRelevant'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sa_ll_user_guide, "field 'mSaLlUserGuide' and method 'onClick'");
    target.mSaLlUserGuide = Utils.castView(view, R.id.sa_ll_user_guide, "field 'mSaLlUserGuide'", LinearLayout.class);
    viewUserGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The read-state and subscribe-count switches follow the same pattern as the others: keep the
    // raw view, then forward changes.
    view = Utils.findRequiredView(source, R.id.sa_sw_is_read, "field 'mSaSwIsRead' and method 'onCheckedChanged'");
    target.mSaSwIsRead = Utils.castView(view, R.id.sa_sw_is_read, "field 'mSaSwIsRead'", Switch.class);
    viewIsRead = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sa_sw_subscribe_count, "field 'mSaSwSubscribeCount' and method 'onCheckedChanged'");
    target.mSaSwSubscribeCount = Utils.castView(view, R.id.sa_sw_subscribe_count, "field 'mSaSwSubscribeCount'", Switch.class);
    viewSubscribeCount = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // These section containers (font, sync, article, about) are plain fields. They exist so the
    // activity can reach them directly, for example to show or hide a whole group.
    target.mSaLlFont = Utils.findRequiredViewAsType(source, R.id.sa_ll_font, "field 'mSaLlFont'", LinearLayout.class);
    target.mSaLlSync = Utils.findRequiredViewAsType(source, R.id.sa_ll_sync, "field 'mSaLlSync'", LinearLayout.class);
    target.mSaLlArticle = Utils.findRequiredViewAsType(source, R.id.sa_ll_article, "field 'mSaLlArticle'", LinearLayout.class);
    target.mSaLlAbout = Utils.findRequiredViewAsType(source, R.id.sa_ll_about, "field 'mSaLlAbout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sa_sw_show_subscribe, "field 'mSaSwShowSubscribe' and method 'onCheckedChanged'");
    target.mSaSwShowSubscribe = Utils.castView(view, R.id.sa_sw_show_subscribe, "field 'mSaSwShowSubscribe'", Switch.class);
    viewShowSubscribe = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The list-title font-size bar and its button complete the set of font bars and buttons bound
    // without listeners.
    target.mSaSbListTitleFontSize = Utils.findRequiredViewAsType(source, R.id.sa_sb_list_title_font_size, "field 'mSaSbListTitleFontSize'", SeekBar.class);
    target.mSaBtnListTitleFontSize = Utils.findRequiredViewAsType(source, R.id.sa_btn_list_title_font_size, "field 'mSaBtnListTitleFontSize'", Button.class);
    view = Utils.findRequiredView(source, R.id.sa_sw_offline, "field 'mSaSwOffline' and method 'onCheckedChanged'");
    target.mSaSwOffline = Utils.castView(view, R.id.sa_sw_offline, "field 'mSaSwOffline'", Switch.class);
    viewOffline = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    target.mSaLlOffline = Utils.findRequiredViewAsType(source, R.id.sa_ll_offline, "field 'mSaLlOffline'", LinearLayout.class);
    // The target field is named saSwDeepTheme, without the m prefix the others use. The name in
    // this assignment must match the activity's declaration exactly.
    view = Utils.findRequiredView(source, R.id.sa_sw_deep_theme, "field 'saSwDeepTheme' and method 'onCheckedChanged'");
    target.saSwDeepTheme = Utils.castView(view, R.id.sa_sw_deep_theme, "field 'saSwDeepTheme'", Switch.class);
    viewDeepTheme = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The deep-theme row container is bound without a listener, paired with the switch above.
    target.saLlDeepTheme = Utils.findRequiredViewAsType(source, R.id.sa_ll_deep_theme, "field 'saLlDeepTheme'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sa_sw_update_for_wifi, "field 'mSaSwUpdateForWifi' and method 'onCheckedChanged'");
    target.mSaSwUpdateForWifi = Utils.castView(view, R.id.sa_sw_update_for_wifi, "field 'mSaSwUpdateForWifi'", Switch.class);
    viewUpdateForWifi = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The remaining switches, down to hide-recommend, repeat the find, cast, keep and listen
    // sequence. Each one adds one more case the shared onCheckedChanged handler has to recognise.
    view = Utils.findRequiredView(source, R.id.sa_sw_chrome_custom_tab, "field 'mSaSwChromeCustomTab' and method 'onCheckedChanged'");
    target.mSaSwChromeCustomTab = Utils.castView(view, R.id.sa_sw_chrome_custom_tab, "field 'mSaSwChromeCustomTab'", Switch.class);
    viewChromeCustomTab = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sa_sw_scroll_mark_read, "field 'mSaSwScrollMarkRead' and method 'onCheckedChanged'");
    target.mSaSwScrollMarkRead = Utils.castView(view, R.id.sa_sw_scroll_mark_read, "field 'mSaSwScrollMarkRead'", Switch.class);
    viewScrollMarkRead = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sa_sw_navi_anim, "field 'mSaSwNaviAnim' and method 'onCheckedChanged'");
    target.mSaSwNaviAnim = Utils.castView(view, R.id.sa_sw_navi_anim, "field 'mSaSwNaviAnim'", Switch.class);
    viewNaviAnim = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The container of the navigation-animation row is bound as a field only.
    target.mSaLlNaviAnim = Utils.findRequiredViewAsType(source, R.id.sa_ll_navi_anim, "field 'mSaLlNaviAnim'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sa_sw_hide_record, "field 'mSaSwHideRecord' and method 'onCheckedChanged'");
    target.mSaSwHideRecord = Utils.castView(view, R.id.sa_sw_hide_record, "field 'mSaSwHideRecord'", Switch.class);
    viewHideRecord = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The left-right-page switch follows the same switch pattern, and its state changes reach the
    // same shared handler.
    view = Utils.findRequiredView(source, R.id.sa_sw_left_right_page, "field 'mSaSwLeftRightPage' and method 'onCheckedChanged'");
    target.mSaSwLeftRightPage = Utils.castView(view, R.id.sa_sw_left_right_page, "field 'mSaSwLeftRightPage'", Switch.class);
    viewLeftRightPage = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sa_sw_hide_recommend, "field 'mSaSwHideRecommend' and method 'onCheckedChanged'");
    target.mSaSwHideRecommend = Utils.castView(view, R.id.sa_sw_hide_recommend, "field 'mSaSwHideRecommend'", Switch.class);
    viewHideRecommend = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The description names only the onClick method. This row is never cast or stored in the
    // activity, only kept in viewWidgetSet so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.sa_ll_widget_set, "method 'onClick'");
    viewWidgetSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Clicks on the widget-settings row reach the same onClick as the other rows, so the
        // handler must also recognise this id.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local variable and then set to null before any cleanup. A second
    // unbind call therefore hits the check below instead of clearing things twice.
    SettingActivity target = this.target;
    // Calling unbind a second time is an error, not a quiet no-op, so callers must make sure it
    // runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, every bound field in the activity is null. Any activity code that runs
    // after unbind and touches these fields must check for null first.
    target.mTvTitle = null;
    target.mToolbar = null;
    target.mSaTvVerCode = null;
    target.mSaLlCheckUpdate = null;
    target.mSaTvQq = null;
    target.mSaLlFiveStar = null;
    target.mLlRootView = null;
    target.mSaSwNoImage = null;
    target.mSaLlNoImage = null;
    target.mSaSwColdReboot = null;
    target.mSaLlColdReboot = null;
    target.mSaLlPrivacyPolicy = null;
    target.mSaLlUpdateDirty = null;
    target.mSaSwDefaultFontSize = null;
    target.mSaSbFontSize = null;
    target.mSaBtnFontSize = null;
    target.mSaSbLineDis = null;
    target.mSaBtnLineDis = null;
    target.mSaSbTitleFontSize = null;
    target.mSaBtnTitleFontSize = null;
    target.mSaRelevantSw = null;
    target.mSaLlShowRelevant = null;
    target.mSaLlUserGuide = null;
    target.mSaSwIsRead = null;
    target.mSaSwSubscribeCount = null;
    target.mSaLlFont = null;
    target.mSaLlSync = null;
    target.mSaLlArticle = null;
    target.mSaLlAbout = null;
    target.mSaSwShowSubscribe = null;
    target.mSaSbListTitleFontSize = null;
    target.mSaBtnListTitleFontSize = null;
    target.mSaSwOffline = null;
    target.mSaLlOffline = null;
    target.saSwDeepTheme = null;
    target.saLlDeepTheme = null;
    target.mSaSwUpdateForWifi = null;
    target.mSaSwChromeCustomTab = null;
    target.mSaSwScrollMarkRead = null;
    target.mSaSwNaviAnim = null;
    target.mSaLlNaviAnim = null;
    target.mSaSwHideRecord = null;
    target.mSaSwLeftRightPage = null;
    target.mSaSwHideRecommend = null;

    // Removing each listener breaks the link from the view to the listener object, which captures
    // target. The view references are then dropped so the binding no longer holds them either.
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewFiveStar.setOnClickListener(null);
    viewFiveStar = null;
    ((CompoundButton) viewNoImage).setOnCheckedChangeListener(null);
    viewNoImage = null;
    ((CompoundButton) viewColdReboot).setOnCheckedChangeListener(null);
    viewColdReboot = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewUpdateDirty.setOnClickListener(null);
    viewUpdateDirty = null;
    ((CompoundButton) viewDefaultFontSize).setOnCheckedChangeListener(null);
    viewDefaultFontSize = null;
    ((CompoundButton) viewRelevant).setOnCheckedChangeListener(null);
    viewRelevant = null;
    viewUserGuide.setOnClickListener(null);
    viewUserGuide = null;
    ((CompoundButton) viewIsRead).setOnCheckedChangeListener(null);
    viewIsRead = null;
    ((CompoundButton) viewSubscribeCount).setOnCheckedChangeListener(null);
    viewSubscribeCount = null;
    ((CompoundButton) viewShowSubscribe).setOnCheckedChangeListener(null);
    viewShowSubscribe = null;
    ((CompoundButton) viewOffline).setOnCheckedChangeListener(null);
    viewOffline = null;
    ((CompoundButton) viewDeepTheme).setOnCheckedChangeListener(null);
    viewDeepTheme = null;
    ((CompoundButton) viewUpdateForWifi).setOnCheckedChangeListener(null);
    viewUpdateForWifi = null;
    ((CompoundButton) viewChromeCustomTab).setOnCheckedChangeListener(null);
    viewChromeCustomTab = null;
    ((CompoundButton) viewScrollMarkRead).setOnCheckedChangeListener(null);
    viewScrollMarkRead = null;
    ((CompoundButton) viewNaviAnim).setOnCheckedChangeListener(null);
    viewNaviAnim = null;
    ((CompoundButton) viewHideRecord).setOnCheckedChangeListener(null);
    viewHideRecord = null;
    ((CompoundButton) viewLeftRightPage).setOnCheckedChangeListener(null);
    viewLeftRightPage = null;
    ((CompoundButton) viewHideRecommend).setOnCheckedChangeListener(null);
    viewHideRecommend = null;
    // The widget-settings row is detached last. This is the only cleanup it needs, since no
    // activity field was ever set for it.
    viewWidgetSet.setOnClickListener(null);
    viewWidgetSet = null;
  }
}
