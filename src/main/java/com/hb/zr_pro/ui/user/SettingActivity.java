/*
 * Lets the user view and change reading, display and update preferences, each kept as a key in
 * SpUtils storage. initEvent copies every stored key into its switch, seek bar or label, then
 * attaches seek-bar listeners that write a new value back when a drag ends, while onCheckedChanged
 * writes each switch back as it flips. checkForUpdate queries the update server on a worker thread
 * and hands the answer to updateHandler on the main thread, which shows a toast or the upgrade
 * dialog. The list title size key is also read by onPause, which posts an EventMessage(0) on the
 * EventBus when that size changed during the visit.
 */
package com.hb.zr_pro.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import app.update.UpdateChecker;
import app.update.UpdateManager;
import app.network.api.ApiClient;
import app.image.StringUtils;
import com.app.common.event.EventMessage;
import app.image.SpUtils;
import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.ui.content.OriginalActivity;
import com.hb.zr_pro.ui.user.contract.ContentContract;
import com.hb.zr_pro.ui.user.presenter.ContentPresenter;
import com.hb.zr_pro.ui.user.view.LoadingDialog;
import com.hb.zr_pro.widget.ParsingService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for ContentPresenter and as the click and checked-change listener; the
 * ButterKnife annotations on onClick and onCheckedChanged route the bound views to those methods.
 */
public class SettingActivity  extends BaseActivity<ContentContract.ContentContractView,ContentPresenter> implements ContentContract.ContentContractView, View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    private ContentContract.ContentContractPresenter mPresenter;
    private LoadingDialog loadingDialog ;
    /**
     * List title size as loaded in initEvent, kept so onPause can tell whether it changed; it
     * stays 0 when no positive size was stored.
     */
    int lastListTitleFontSize = 0;

    @BindView(R.id.sa_sw_no_image)
    Switch mSaSwNoImage;
    @BindView(R.id.sa_ll_cold_reboot)
    LinearLayout mSaLlColdReboot;
    @BindView(R.id.sa_sw_cold_reboot)
    Switch mSaSwColdReboot;
    @BindView(R.id.sa_sw_deep_theme)
    Switch saSwDeepTheme;
    @BindView(R.id.sa_sw_is_read)
    Switch mSaSwIsRead;
    @BindView(R.id.sa_relevant_sw)
    Switch mSaRelevantSw;
    @BindView(R.id.sa_sw_show_subscribe)
    Switch mSaSwShowSubscribe;
    @BindView(R.id.sa_sw_subscribe_count)
    Switch mSaSwSubscribeCount;
    @BindView(R.id.sa_sw_chrome_custom_tab)
    Switch mSaSwChromeCustomTab;
    @BindView(R.id.sa_sw_navi_anim)
    Switch mSaSwNaviAnim;
    @BindView(R.id.sa_sw_offline)
    Switch mSaSwOffline;
    @BindView(R.id.sa_sw_update_for_wifi)
    Switch mSaSwUpdateForWifi;
    @BindView(R.id.sa_sw_hide_recommend)
    Switch mSaSwHideRecommend;
    @BindView(R.id.sa_sw_scroll_mark_read)
    Switch mSaSwScrollMarkRead;
    @BindView(R.id.sa_sw_hide_record)
    Switch mSaSwHideRecord;
    @BindView(R.id.sa_sw_left_right_page)
    Switch mSaSwLeftRightPage;
    @BindView(R.id.sa_sw_default_font_size)
    Switch mSaSwDefaultFontSize;
    @BindView(R.id.sa_btn_font_size)
    Button mSaBtnFontSize;
    @BindView(R.id.sa_sb_font_size)
    SeekBar mSaSbFontSize;
    @BindView(R.id.sa_sb_title_font_size)
    SeekBar mSaSbTitleFontSize;
    @BindView(R.id.sa_btn_title_font_size)
    Button mSaBtnTitleFontSize;
    @BindView(R.id.sa_btn_line_dis)
    Button mSaBtnLineDis;
    @BindView(R.id.sa_sb_line_dis)
    SeekBar mSaSbLineDis;
    @BindView(R.id.sa_btn_list_title_font_size)
    Button mSaBtnListTitleFontSize;
    @BindView(R.id.sa_sb_list_title_font_size)
    SeekBar mSaSbListTitleFontSize;
    @BindView(R.id.sa_tv_ver_code)
    TextView mSaTvVerCode;
    @BindView(R.id.sa_tv_qq)
    TextView mSaTvQq;
    @BindView(R.id.sa_ll_font)
    LinearLayout mSaLlFont;
    @BindView(R.id.sa_ll_article)
    LinearLayout mSaLlArticle;
    @BindView(R.id.sa_ll_sync)
    LinearLayout mSaLlSync;
    @BindView(R.id.sa_ll_check_update)
    LinearLayout mSaLlCheckUpdate;
    @BindView(R.id.sa_ll_privacy_policy)
    LinearLayout mSaLlPrivacyPolicy;
    @BindView(R.id.sa_ll_update_dirty)
    LinearLayout mSaLlUpdateDirty;
    @BindView(R.id.sa_ll_five_star)
    LinearLayout mSaLlFiveStar;
    @BindView(R.id.sa_ll_user_guide)
    LinearLayout mSaLlUserGuide;
    @BindView(R.id.sa_ll_about)
    LinearLayout mSaLlAbout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.llRootView)
    LinearLayout mLlRootView;
    @BindView(R.id.sa_ll_navi_anim)
    LinearLayout mSaLlNaviAnim;
    @BindView(R.id.sa_ll_show_relevant)
    LinearLayout mSaLlShowRelevant;
    @BindView(R.id.sa_ll_offline)
    LinearLayout mSaLlOffline;
    @BindView(R.id.sa_ll_no_image)
    LinearLayout mSaLlNoImage;
    @BindView(R.id.sa_ll_deep_theme)
    LinearLayout saLlDeepTheme;


    /**
     * Section containers passed together to applyNightModeToViews.
     */
    List<View> settingViews = new ArrayList<>();

    @Override
    protected void initEvent() {
        // Emptied before refilling so that running initEvent again does not add each container a
        // second time.
        if(settingViews.size()>0){
            settingViews.clear();
        }
        settingViews.add(mSaLlFont);
        settingViews.add(mSaLlArticle);
        settingViews.add(mSaLlSync);
        settingViews.add(mSaLlAbout);
        applyNightModeToViews(settingViews);

        // Version label, for example version name 2.1 is shown as V2.1.
        mSaTvVerCode.setText("V" + UpdateChecker.getVersionName(this));
        // Each block below copies one stored flag into its switch, and the third argument is the
        // value used when the key was never written. If the ButterKnife listeners are already
        // attached, a setChecked that changes a switch also runs onCheckedChanged, which stores
        // the same value again.
        if (SpUtils.get(this, "key_show_subscribe", false)) {
            mSaSwShowSubscribe.setChecked(true);
        } else {
            mSaSwShowSubscribe.setChecked(false);
        }

        if (SpUtils.get(this, "key_chrome_custom_tab", false)) {
            mSaSwChromeCustomTab.setChecked(true);
        } else {
            mSaSwChromeCustomTab.setChecked(false);
        }

        if (SpUtils.get(this, "isLoadImage", false)) {
            mSaSwNoImage.setChecked(true);
        } else {
            mSaSwNoImage.setChecked(false);
        }

        if (SpUtils.get(this, "isColdReboot", false)) {
            mSaSwColdReboot.setChecked(true);
        } else {
            mSaSwColdReboot.setChecked(false);
        }

        // Unlike most flags here, deep theme, read marking and subscription count are on when
        // nothing was stored.
        if (SpUtils.get(this, "key_is_deep_theme", true)) {
            saSwDeepTheme.setChecked(true);
        } else {
            saSwDeepTheme.setChecked(false);
        }

        if (SpUtils.get(this, "key_relevant", false)) {
            mSaRelevantSw.setChecked(true);
        } else {
            mSaRelevantSw.setChecked(false);
        }

        if (SpUtils.get(this, "key_is_read", true)) {
            mSaSwIsRead.setChecked(true);
        } else {
            mSaSwIsRead.setChecked(false);
        }

        if (SpUtils.get(this, "key_subscribe_count", true)) {
            mSaSwSubscribeCount.setChecked(true);
        } else {
            mSaSwSubscribeCount.setChecked(false);
        }

        if (SpUtils.get(this, "key_show_fix_navi", false)) {
            mSaSwNaviAnim.setChecked(true);
        } else {
            mSaSwNaviAnim.setChecked(false);
        }

        if(SpUtils.get(this,"key_show_offline_mode",false)){
            mSaSwOffline.setChecked(true);
        }else {
            mSaSwOffline.setChecked(false);
        }

        if (SpUtils.get(this, "key_is_update_for_wifi", false)) {
            mSaSwUpdateForWifi.setChecked(true);
        } else {
            mSaSwUpdateForWifi.setChecked(false);
        }

        if (SpUtils.get(this, "key_hide_recommend", false)) {
            mSaSwHideRecommend.setChecked(true);
        } else {
            mSaSwHideRecommend.setChecked(false);
        }

        if (SpUtils.get(this, "key_scroll_mark_read", false)) {
            mSaSwScrollMarkRead.setChecked(true);
        } else {
            mSaSwScrollMarkRead.setChecked(false);
        }
        if (SpUtils.get(this, "key_hide_record", false)) {
            mSaSwHideRecord.setChecked(true);
        } else {
            mSaSwHideRecord.setChecked(false);
        }
        if (SpUtils.get(this, "key_left_right_page", false)) {
            mSaSwLeftRightPage.setChecked(true);
        } else {
            mSaSwLeftRightPage.setChecked(false);
        }
        /**
         * 字体设置
         */
        int fontSize = SpUtils.get(this, "key_font_size", 0);
        // A stored 0 means the size was never saved, so the seek bar and its label keep the values
        // from the layout.
        if (fontSize > 0) {
            mSaBtnFontSize.setText(fontSize + "");
            mSaSbFontSize.setProgress(fontSize);
        }
        // Title size, line spacing and list title size follow the same rule: only a positive
        // stored value is shown.
        int titleFontSize = SpUtils.get(this, "key_title_font_size", 0);
        if (titleFontSize > 0) {
            mSaSbTitleFontSize.setProgress(titleFontSize);
            mSaBtnTitleFontSize.setText(titleFontSize + "");
        }
        int lineDis = SpUtils.get(this, "key_line_font_size", 0);
        if (lineDis > 0) {
            mSaSbLineDis.setProgress(lineDis);
            mSaBtnLineDis.setText(lineDis + "");
        }
        int listTitleFontSize = SpUtils.get(this, "key_list_line_font_size", 0);
        if (listTitleFontSize > 0) {
            mSaSbListTitleFontSize.setProgress(listTitleFontSize);
            mSaBtnListTitleFontSize.setText(listTitleFontSize + "");
            // Recorded only when positive, so onPause compares against 0 if no list title size was
            // stored.
            lastListTitleFontSize = listTitleFontSize;
        }
        // 默认字体
        final int defaultFontSize = Integer.valueOf(getResources().getString(R.string.str_font_size_default));
        // These defaults, like the font size default above, are parsed from string resources with
        // Integer.valueOf, so a non-numeric resource throws NumberFormatException here and again
        // in the default-size switch handler.
        final int titleSizeDefault = Integer.valueOf(getResources().getString(R.string.str_title_size_default));
        final int lineDisDefault = Integer.valueOf(getResources().getString(R.string.str_line_dis_default));
        final int listTitleSizeDefault = Integer.valueOf(getResources().getString(R.string.str_list_title_size_default));
        // The default switch is on when none of the three sizes was saved, without looking at the
        // list title size, or when all four saved values equal their defaults. For example, with
        // defaults 16, 18, 5 and 20, saved values 0, 0, 0 and 24 turn it on, while 16, 18, 5 and
        // 24 turn it off.
        if (fontSize == 0 && titleFontSize == 0 && lineDis == 0) {
            mSaSwDefaultFontSize.setChecked(true);
        } else {
            if (fontSize == defaultFontSize && titleSizeDefault == titleFontSize && lineDis == lineDisDefault && listTitleSizeDefault == listTitleFontSize) {
                mSaSwDefaultFontSize.setChecked(true);
            } else {
                mSaSwDefaultFontSize.setChecked(false);
            }
        }

        // Each of the four seek bars updates its label on every progress change but writes storage
        // only when the finger is lifted, so a drag saves once. Stopping away from the default
        // clears the default switch; stopping exactly on the default leaves it as it was.
        mSaSbFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // For example, with a default of 16, stopping at 17 clears the switch and saves
                // 17.
                if (seekBar.getProgress() != defaultFontSize) {
                    mSaSwDefaultFontSize.setChecked(false);
                }
                SpUtils.put(SettingActivity.this, "key_font_size", seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also runs for programmatic setProgress calls, which keeps this label in step
                // when the default switch resets the bars.
                mSaBtnFontSize.setText(progress + "");
            }
        });
        mSaSbTitleFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() != titleSizeDefault) {
                    mSaSwDefaultFontSize.setChecked(false);
                }
                SpUtils.put(SettingActivity.this, "key_title_font_size", seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSaBtnTitleFontSize.setText(progress + "");
            }
        });
        mSaSbLineDis.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() != lineDisDefault) {
                    mSaSwDefaultFontSize.setChecked(false);
                }
                SpUtils.put(SettingActivity.this, "key_line_font_size", seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSaBtnLineDis.setText(progress + "");
            }
        });
        mSaSbListTitleFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() != listTitleSizeDefault) {
                    mSaSwDefaultFontSize.setChecked(false);
                }
                SpUtils.put(SettingActivity.this, "key_list_line_font_size", seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSaBtnListTitleFontSize.setText(progress + "");
            }
        });
    }

    @Override
    protected void initData() {
        // An empty title stops the toolbar from drawing its own text; the visible title is
        // mTvTitle.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // The back icon and the title tap, both closing the screen, are wired only when the
        // toolbar was installed as the action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            mToolbar.setNavigationIcon(R.mipmap.ic_left);
            mToolbar.setNavigationOnClickListener(v -> finish());
            mTvTitle.setOnClickListener(v -> finish());
        }
       super.applyNightMode();
    }


    /**
     * 功能: 检测客户端版本是否需要更新
     */
    public void checkForUpdate() {
        // 开启一个的线程来访问网络
        ConnectivityManager connectivityManager =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so both a missing and an
        // unavailable network end in a toast and no request.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            // The dialog has to exist before the thread starts, since updateHandler dismisses it
            // when the answer arrives; each check creates a new one.
            loadingDialog = new LoadingDialog(this,true);
            // The network request runs off the main thread, and its result comes back only as a
            // message to updateHandler.
            new Thread(new CheckUpdateTask()).start();
        } else {
            ToastUtils.showToast(getResources().getString(R.string.str_fail_network));
        }

    }

    /**
     * 检测客户端版本，前往服务器取版本，并更新
     */
    class CheckUpdateTask implements Runnable {
        /**
         * Passes both the check URL under ApiClient.STATIC_URL and the stored backup URL, empty if
         * none was saved, to UpdateManager.isNewerVersion, then sends what 1 when it reports a
         * newer version and what 0 otherwise.
         */
        public void run() {
            String backupUrl = SpUtils.getString(SettingActivity.this, "ver_bak_updateurl", "");
            if (UpdateManager.isNewerVersion(SettingActivity.this, ApiClient.STATIC_URL + "app_update/checkvercode.json", backupUrl)) {
                // 如果有版本更新
                updateHandler.sendEmptyMessage(1);
            } else {
                // 如果没有版本更新
                updateHandler.sendEmptyMessage(0);
            }
        }
    }

    /*
     * 功能：消息处理器.
     */
    @SuppressLint("HandlerLeak")
    Handler updateHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that runs the field
        // initializer, the main thread for an activity, so this method runs there even though
        // CheckUpdateTask sends from a worker thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed first, so the loading dialog closes for either outcome.
            loadingDialog.dismiss();
            switch (msg.what) {
                // 如果没有新版本
                case 0:
                    // Clears the pending-update flag when the server version is not newer.
                    SpUtils.put(SettingActivity.this, "isupdate", false);
                    ToastUtils.showToast(getResources().getString(R.string.str_latest_version));
                    Log.d("GeneralUpdateLib", "There's no new version here.");
                    break;

                // 如果有新版本
                case 1:
                    // Stores the update details UpdateManager collected during the check before
                    // setting isupdate, so all of them are saved before the upgrade dialog opens.
                    SpUtils.put(SettingActivity.this, "ver_updateurl", UpdateManager.getUpdateUrl());
                    SpUtils.put(SettingActivity.this, "ver_vername", UpdateManager.getUpdateVersionName());
                    SpUtils.put(SettingActivity.this, "ver_vercode", UpdateManager.getVersionCode());
                    SpUtils.put(SettingActivity.this, "ver_content", UpdateManager.getUpdateContent());
                    SpUtils.put(SettingActivity.this, "isupdate", true);
                    // The dialog opens only when the flag read back from storage is true.
                    if (SpUtils.get(SettingActivity.this, "isupdate", false)) {
                        UpdateManager.launchUpgradeDialog(SettingActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * 跳转到应用市场评分
     */
    private void openAppMarket() {
        try {
            // Builds a market details link for this app's own package name.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The new-task flag lets the store open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.str_cannt_find_market), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }



    /**
     * Each bound view id maps to one action; an id without a case reaches default and does
     * nothing.
     */
    @OnClick({R.id.sa_tv_qq, R.id.sa_ll_five_star, R.id.sa_ll_check_update, R.id.sa_ll_update_dirty, R.id.sa_ll_privacy_policy, R.id.sa_ll_user_guide, R.id.sa_ll_widget_set})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sa_ll_check_update:
                checkForUpdate();
                break;
            case R.id.sa_ll_five_star:
                openAppMarket();
                break;
            // The privacy policy, update log and user guide entries each open OriginalActivity
            // with a title, a page path under ApiClient.STATIC_URL and an empty information_id.
            case R.id.sa_ll_privacy_policy:
                Intent intent = new Intent(this, OriginalActivity.class);
                intent.putExtra("title", getResources().getString(R.string.str_privacy_policy));
                intent.putExtra("url", ApiClient.STATIC_URL + "app_update/docs/PrivacyPolicy.html");
                intent.putExtra("information_id", "");
                startActivity(intent);
                break;
            case R.id.sa_ll_update_dirty:
                Intent updateDirtyIntent = new Intent(this, OriginalActivity.class);
                updateDirtyIntent.putExtra("title", getResources().getString(R.string.str_update_dirty));
                updateDirtyIntent.putExtra("url", ApiClient.STATIC_URL + "app_update/docs/updateLogs.html");
                updateDirtyIntent.putExtra("information_id", "");
                startActivity(updateDirtyIntent);
                break;
            case R.id.sa_ll_user_guide:
                Intent userGuideIntent = new Intent(this, OriginalActivity.class);
                userGuideIntent.putExtra("title", getResources().getString(R.string.str_user_guide));
                userGuideIntent.putExtra("url", ApiClient.STATIC_URL + "app_update/docs/Guide.html");
                userGuideIntent.putExtra("information_id", "");
                startActivity(userGuideIntent);
                break;
            // Passes the fixed key below to StringUtils.joinQqGroup, which receives this activity
            // as its context.
            case R.id.sa_tv_qq:
                String key = "VyA7mXrlsAOQGFbuqX_0CL35MbSEPX3u";
                StringUtils.joinQqGroup(this, key);
                break;
            case R.id.sa_ll_widget_set:
                // WidgetSetActivity is not imported, so it belongs to this same package.
                Intent widgetSetIntent = new Intent(this, WidgetSetActivity.class);
                startActivity(widgetSetIntent);
                break;
            default:
                break;
        }
    }

    @Override
    @OnCheckedChanged({R.id.sa_sw_no_image, R.id.sa_sw_cold_reboot, R.id.sa_sw_default_font_size, R.id.sa_relevant_sw,
            R.id.sa_sw_is_read, R.id.sa_sw_subscribe_count, R.id.sa_sw_show_subscribe, R.id.sa_sw_offline,
            R.id.sa_sw_deep_theme, R.id.sa_sw_update_for_wifi, R.id.sa_sw_chrome_custom_tab, R.id.sa_sw_scroll_mark_read,
            R.id.sa_sw_navi_anim, R.id.sa_sw_hide_record, R.id.sa_sw_left_right_page, R.id.sa_sw_hide_recommend})
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Most cases store b under the same key initEvent reads, so a toggled switch shows the
        // same state when the screen is reopened.
        switch (compoundButton.getId()) {
            case R.id.sa_sw_no_image:
                if (b) {
                    SpUtils.put(this, "isLoadImage", true);
                } else {
                    SpUtils.put(this, "isLoadImage", false);
                }
                // Two seconds after the image switch changes, EventMessage(0) is posted on the
                // EventBus; the Handler is created on the UI thread running this listener, and
                // each toggle inside those two seconds schedules its own post.
                new Handler().postDelayed(() ->{
                    EventBus.getDefault().post(new EventMessage(0));
                }
                ,2000);
                break;
            case R.id.sa_sw_cold_reboot:
                if (b) {
                    SpUtils.put(this, "isColdReboot", true);
                } else {
                    SpUtils.put(this, "isColdReboot", false);
                }
                break;
            case R.id.sa_sw_deep_theme:
                if (b) {
                    SpUtils.put(this, "key_is_deep_theme", true);
                } else {
                    SpUtils.put(this, "key_is_deep_theme", false);
                }
                break;
            case R.id.sa_sw_is_read:
                if (b) {
                    SpUtils.put(this, "key_is_read", true);
                } else {
                    SpUtils.put(this, "key_is_read", false);
                }
                break;
            case R.id.sa_relevant_sw:
                if (b) {
                    SpUtils.put(this, "key_relevant", true);
                } else {
                    SpUtils.put(this, "key_relevant", false);
                }
                break;

            case R.id.sa_sw_show_subscribe:
                if (b) {
                    SpUtils.put(this, "key_show_subscribe", true);
                } else {
                    SpUtils.put(this, "key_show_subscribe", false);
                }
                break;
            case R.id.sa_sw_subscribe_count:
                if (b) {
                    SpUtils.put(this, "key_subscribe_count", true);
                } else {
                    SpUtils.put(this, "key_subscribe_count", false);
                }
                break;
            case R.id.sa_sw_chrome_custom_tab:
                if (b) {
                    SpUtils.put(this, "key_chrome_custom_tab", true);
                } else {
                    SpUtils.put(this, "key_chrome_custom_tab", false);
                }
                break;
            case R.id.sa_sw_navi_anim:
                if (b) {
                    SpUtils.put(this, "key_show_fix_navi", true);
                } else {
                    SpUtils.put(this, "key_show_fix_navi", false);
                }
                break;
            case R.id.sa_sw_offline:
                if(b) {
                    SpUtils.put(this, "key_show_offline_mode", true);
                    // Turning offline mode on also starts ParsingService, while turning it off
                    // only stores false.
                    startService(new Intent(this, ParsingService.class));
                }else{
                    SpUtils.put(this, "key_show_offline_mode", false);
                }
                break;
            case R.id.sa_sw_update_for_wifi:
                if (b) {
                    SpUtils.put(this, "key_is_update_for_wifi", true);
                } else {
                    SpUtils.put(this, "key_is_update_for_wifi", false);
                }
                break;
            case R.id.sa_sw_hide_recommend:
                if (b) {
                    SpUtils.put(this, "key_hide_recommend", true);
                } else {
                    SpUtils.put(this, "key_hide_recommend", false);
                }
                break;
            case R.id.sa_sw_scroll_mark_read:
                if (b) {
                    SpUtils.put(this, "key_scroll_mark_read", true);
                } else {
                    SpUtils.put(this, "key_scroll_mark_read", false);
                }
                break;
            case R.id.sa_sw_hide_record:
                if (b) {
                    SpUtils.put(this, "key_hide_record", true);
                } else {
                    SpUtils.put(this, "key_hide_record", false);
                }
                break;
            case R.id.sa_sw_left_right_page:
                if (b) {
                    SpUtils.put(this, "key_left_right_page", true);
                } else {
                    SpUtils.put(this, "key_left_right_page", false);
                }
                break;
            // Turning the default switch on resets all four bars and labels to the resource
            // defaults and saves them at once, because setProgress never calls
            // onStopTrackingTouch, where the bars normally save. Turning it off only stores false,
            // leaving the sizes unchanged.
            case R.id.sa_sw_default_font_size:
                if (b) {
                    SpUtils.put(this, "key_default_font_size", true);
                    mSaBtnFontSize.setText(getResources().getString(R.string.str_font_size_default));
                    mSaSbFontSize.setProgress(Integer.valueOf(getResources().getString(R.string.str_font_size_default)));
                    mSaBtnTitleFontSize.setText(getResources().getString(R.string.str_title_size_default));
                    mSaSbTitleFontSize.setProgress(Integer.valueOf(getResources().getString(R.string.str_title_size_default)));
                    mSaBtnLineDis.setText(getResources().getString(R.string.str_line_dis_default));
                    mSaSbLineDis.setProgress(Integer.valueOf(getResources().getString(R.string.str_line_dis_default)));
                    mSaBtnListTitleFontSize.setText(getResources().getString(R.string.str_list_title_size_default));
                    mSaSbListTitleFontSize.setProgress(Integer.valueOf(getResources().getString(R.string.str_list_title_size_default)));
                    // Values are read back from the bars, so a default larger than a bar's maximum
                    // is saved as the clamped progress.
                    SpUtils.put(this, "key_font_size", mSaSbFontSize.getProgress());
                    SpUtils.put(this, "key_title_font_size", mSaSbTitleFontSize.getProgress());
                    SpUtils.put(this, "key_line_font_size", mSaSbLineDis.getProgress());
                    SpUtils.put(this, "key_list_line_font_size", mSaSbListTitleFontSize.getProgress());
                } else {
                    SpUtils.put(this, "key_default_font_size", false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // For example, list title size loaded as 16 and changed to 18: this reads 18, which
        // differs from 16, so EventMessage(0) is posted. lastListTitleFontSize is not updated
        // here, so each later pause posts again while the stored value differs, and the other
        // sizes are not compared.
        int listTitleFontSize = SpUtils.get(this, "key_list_line_font_size", 0);
        if(lastListTitleFontSize != listTitleFontSize)
            EventBus.getDefault().post(new EventMessage(0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected ContentPresenter createPresenter() {
        // The presenter is created with this activity as its view.
        return new ContentPresenter(this);
    }

    @Override
    public void setPresenter(ContentContract.ContentContractPresenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter instead of storing it.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(Throwable e) {
        // Errors from the presenter are handed to ErrorHandler.
        ErrorHandler.handleError(e);
    }

    @Override
    public void showMessage(String s) {
        // Presenter messages are shown as a toast.
        ToastUtils.showToast(s);
    }
}
