/*
 * Shows the signed-in user's profile page: nickname, avatar, counts, points, check-in state,
 * unread-message badge and a weekly reading-time line chart. onAttach stores the host context, and
 * onCreate casts that context to BottomNavHost and registers on EventBus. initView builds the
 * chart helpers, measures the cache and wires the swipe-refresh and scroll listeners;
 * onActivityCreated then starts the lazy load and tints the views. fetchUserInfo asks the
 * presenter for the user, showUser fills the header and calls loadWeek, and showWeek passes the
 * rows through buildWeekChart into renderChart. userInfo, points, checkInCount, cacheSize,
 * scrollDirection and xLabels are fields shared across these callbacks.
 */
package com.hb.zr_pro.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.app.common.event.MessageEvent;
import app.image.CacheUtils;
import app.image.ImageLoader;
import app.image.ReadRecords;
import app.image.RomUtils;
import app.image.SpUtils;
import app.image.StatusBarUtils;
import app.image.StringUtils;
import app.image.ThemeUtils;
import app.image.ToastUtils;
import app.network.api.ApiClient;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.hb.rssai.R;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.base.MvpFragment;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.Collect;
import com.hb.zr_pro.bean.LocalRecord;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResUser;
import com.hb.zr_pro.bean.ResWeek;
import com.hb.zr_pro.bean.Subscription;
import com.hb.zr_pro.ui.chart.ChartHelper;
import com.hb.zr_pro.ui.chart.ChartMarkerView;
import com.hb.zr_pro.ui.chart.ChartPoint;
import com.hb.zr_pro.ui.main.contract.WeekContract;
import com.hb.zr_pro.ui.main.presenter.UserPresenter;
import com.hb.zr_pro.ui.main.entity.MyNestedScrollView;
import com.hb.zr_pro.ui.user.AdviseActivity;
import com.hb.zr_pro.ui.user.CheckInActivity;
import com.hb.zr_pro.ui.user.CollectActivity;
import com.hb.zr_pro.ui.user.DonationActivity;
import com.hb.zr_pro.ui.user.LoginActivity;
import com.hb.zr_pro.ui.user.MessageActivity;
import com.hb.zr_pro.ui.user.MySubscribeActivity;
import com.hb.zr_pro.ui.user.RecordActivity;
import com.hb.zr_pro.ui.user.SettingActivity;
import com.hb.zr_pro.ui.user.UserActivity;
import com.hb.zr_pro.ui.user.UserLikeActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the WeekContract view, so the presenter pushes results back through showUser, showWeek,
 * showResult and showError; Refreshable lets the host call refresh().
 */
public class MeFragment extends MvpFragment<WeekContract.WeekView, UserPresenter> implements WeekContract.WeekView,
        View.OnClickListener, Refreshable {


    /**
     * Assigned only through setPresenter; the swipe listener, refresh(), the check-in click and
     * type 0 events call it without a null check, so it must be set before any of those run.
     */
    WeekContract.WeekPresenter mPresenter;
    @BindView(R.id.mf_mnsv)
    MyNestedScrollView mMfMnsv;

    @BindView(R.id.mf_rl_bg)
    RelativeLayout mMfRlBg;
    @BindView(R.id.mf_iv_avatar)
    ImageView mMfIvAvatar;
    @BindView(R.id.mf_tv_nick_name)
    TextView mMfTvNickName;
    @BindView(R.id.mf_tv_check_in)
    TextView mMfTvCheckIn;
    @BindView(R.id.mf_ll_check_in)
    LinearLayout mMfLlCheckIn;
    @BindView(R.id.mf_tv_subscribeCount)
    TextView mMfTvSubscribeCount;
    @BindView(R.id.mf_tv_readCount)
    TextView mMfTvReadCount;
    @BindView(R.id.mf_tv_collectCount)
    TextView mMfTvCollectCount;
    @BindView(R.id.mf_tv_goodCount)
    TextView mMfTvGoodCount;
    @BindView(R.id.mf_iv_check_in)
    ImageView mMfIvCheckIn;
    @BindView(R.id.mf_tv_points)
    TextView mMfTvPoints;
    @BindView(R.id.mf_tv_achievement)
    TextView mMfTvAchievement;
    @BindView(R.id.mf_lineChart)
    LineChart mMfLineChart;

    @BindView(R.id.mf_ll_subscribe)
    LinearLayout mMfLlSubscribe;
    @BindView(R.id.mf_ll_record)
    LinearLayout mMfLlRecord;
    @BindView(R.id.mf_ll_collect)
    LinearLayout mMfLlCollect;
    @BindView(R.id.mf_ll_good)
    LinearLayout mMfLlGood;

    @BindView(R.id.mf_tv_msg_count)
    TextView mMfTvMsgCount;
    @BindView(R.id.mf_srl)
    SwipeRefreshLayout mMfSrl;
    Unbinder unbinder;

    @BindView(R.id.mf_ll_push)
    LinearLayout mMfLlPush;
    @BindView(R.id.mf_ll_offline)
    LinearLayout mMfLlOffline;
    @BindView(R.id.mf_ll_night_mode)
    LinearLayout mMfLlNightMode;
    @BindView(R.id.mf_tv_clear)
    TextView mMfTvClear;
    @BindView(R.id.mf_ll_clear)
    LinearLayout mMfLlClear;
    @BindView(R.id.mf_tv_advise)
    TextView mMfTvAdvise;
    @BindView(R.id.mf_ll_advise)
    LinearLayout mMfLlAdvise;
    @BindView(R.id.mf_tv_weekTime)
    TextView mMfTvWeekTime;
    @BindView(R.id.mf_iv_message)
    ImageView mMfIvMessage;
    @BindView(R.id.mf_iv_setting)
    ImageView mMfIvSetting;
    @BindView(R.id.mf_ll_my_week)
    LinearLayout mMfLlMyWeek;

    /**
     * Above zero means today's check-in is done; showUser sets it from the server and a successful
     * check-in in showResult forces it to 1, and onClick reads it to choose between opening
     * CheckInActivity and calling checkIn().
     */
    private int checkInCount;
    /**
     * Local copy of the user's points; showUser overwrites it from the server and showResult adds
     * 5 so the label updates without a reload.
     */
    private int points;
    /**
     * Built in initView together with markerView; renderChart and the chart selection listener use
     * both, so no chart code may run before initView.
     */
    private ChartHelper chartHelper;
    private ChartMarkerView markerView;

    @BindView(R.id.mf_ll_my_service)
    LinearLayout mMfLlMyService;
    @BindView(R.id.mf_ll_my_set)
    LinearLayout mMfLlMySet;
    @BindView(R.id.fm_root)
    FrameLayout mFmRoot;
    @BindView(R.id.mf_iv_clean)
    ImageView mfIvClean;
    @BindView(R.id.mf_iv_advise)
    ImageView mfIvAdvise;
    @BindView(R.id.mf_tv_night)
    TextView mfTvNight;
    @BindView(R.id.mf_iv_night)
    ImageView mfIvNight;
    @BindView(R.id.mf_ll_donation)
    LinearLayout mMfLlDonation;
    @BindView(R.id.mf_iv_coffee)
    ImageView mfIvCoffee;

    /**
     * Set in onAttach(Context) and cleared in onDetach; dispatchInteraction drops calls while it
     * is null.
     */
    private OnFragmentInteractionListener listener;
    /**
     * True from onActivityCreated until the first visible loadLazyData pass uses it up.
     */
    private boolean isPendingLoad;

    /**
     * Reads the preference on every call with a default of false, so a change takes effect at the
     * next initView or showUser.
     */
    private boolean isOfflineMode() {
        return SpUtils.get(mContext, "key_show_offline_mode", false);
    }

    /**
     * Counts come from locally stored records, each list loaded in full only to take its size;
     * e.g. three stored Subscription rows show "3". Used in offline mode in place of the server's
     * counts.
     */
    private void updateCounts() {
        int subCount = ReadRecords.findAll(Subscription.class).size();
        int recordCount = ReadRecords.findAll(LocalRecord.class).size();
        int collectCount = ReadRecords.findAll(Collect.class).size();
        mMfTvSubscribeCount.setText(subCount + "");
        mMfTvReadCount.setText(recordCount + "");
        mMfTvCollectCount.setText(collectCount + "");
    }

    /**
     * Flips night mode based on the current configuration rather than the stored flag, clears
     * key_is_deep_theme, saves the new state in sys_night_mode for showUser's avatar placeholder,
     * and recreates the activity so the new mode applies.
     */
    private void toggleNightMode(View v) {
        v.animate().setDuration(animDuration).start();
        SpUtils.put(mContext, "key_is_deep_theme", false);
        // Masks out the night bits of uiMode; when they equal UI_MODE_NIGHT_YES the app switches
        // to MODE_NIGHT_NO and stores false, otherwise to MODE_NIGHT_YES and stores true.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            SpUtils.put(mContext, "sys_night_mode", false);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            SpUtils.put(mContext, "sys_night_mode", true);
        }
        ((Activity) mContext).recreate();
    }

    /**
     * Cast from the host context in onCreate; the scroll stop listener shows or hides the bottom
     * navigation through it.
     */
    private BottomNavHost navController; // 悬浮控制层级

    private Context mContext;
    /**
     * Value compared with CacheUtils.getCacheSize output; a match means there is no cache, which
     * leaves the size label unset and turns the clear action into a toast only.
     */
    private String cacheSizeDefault = "0KB";
    /**
     * Reset to the default after clearing, so a second tap reports that there is nothing to clear.
     */
    private String cacheSize = ""; // 当前总缓存

    /**
     * Read only by toggleNightMode.
     */
    private long animDuration = 500;
    /**
     * Rebuilt in onActivityCreated and handed to applyNightModeToViews.
     */
    private List<View> tintViews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {//加载数据

    }

    @Override
    protected void loadLazyData() {
        // isPendingLoad is set only in onActivityCreated after the view is created, so the first
        // visible load sets the background and fetches the week chart once; later visible loads
        // only call fetchUserInfo().
        if (userVisible && isPendingLoad) {
            // 加载自己的数据
            if (SpUtils.get(mContext, "key_theme", 0) != 0) {
                // A non-zero key_theme selects the theme colour; 0, which is also the value when
                // the key is unset, uses R.color.bg.
                mFmRoot.setBackgroundColor(ThemeUtils.getThemeColor(mContext));
            } else {
                mFmRoot.setBackgroundColor(mContext.getResources().getColor(R.color.bg));
            }

            fetchUserInfo();

            isPendingLoad = false;
        } else if (userVisible) {
            fetchUserInfo();
        }
    }

    /**
     * Requests the user only when a non-empty token is stored, no user has been loaded yet and a
     * presenter is set. Once showUser sets userInfo this becomes a no-op, so later reloads go
     * through refresh(), swipe-to-refresh or a type 0 event, which call loadUser directly.
     */
    protected void fetchUserInfo() {
        String token = SpUtils.get(mContext, "token", "");
        if (!TextUtils.isEmpty(token)) {
            if (userInfo == null && mPresenter != null) {
                mPresenter.loadUser();
            }
        }
    }

    /**
     * Last user returned by the server; once it is non-null, fetchUserInfo stops sending requests.
     */
    private ResUser.RetObjBean userInfo;
    private View rootView;
    /**
     * Written by the scroll listener; read and reset to 0 by the stop listener.
     */
    private int scrollDirection = 0; // 0, 无方向, 1 向上, 2 向下
    /**
     * Day labels for the current chart, indexed by entry x; the axis formatter and the marker view
     * both read this same list, so renderChart clears and refills it in place instead of replacing
     * it.
     */
    private ArrayList<String> xLabels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the no-cache value until initView measures the real size.
        cacheSize = cacheSizeDefault;
        // The host context must implement BottomNavHost; any other host fails here with a
        // ClassCastException.
        navController = (BottomNavHost) mContext;
        // Registers for MessageEvent delivery; onDestroy unregisters, so the two must stay paired or
        // events reach a dead fragment.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View root) {
        rootView = root;
        // The string resource is the text the chart shows when there is no data.
        chartHelper = new ChartHelper(mMfLineChart, getResources().getString(R.string.str_null_data));
        markerView = new ChartMarkerView(mContext, R.layout.chart_marker_view);
        chartHelper.setMarkerView(markerView);

        // If getCacheSize throws, cacheSize keeps its earlier value and the label is left
        // unchanged.
        try {
            cacheSize = CacheUtils.getCacheSize(mContext);
            if (!cacheSizeDefault.equals(cacheSize)) { // 有缓存时才显示大小
                mMfTvClear.setText(cacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The spinner's end offset is 24dp converted to pixels by screen density, e.g. 48px at
        // density 2.0; the true flag makes the spinner scale as it appears.
        mMfSrl.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Calls loadUser directly, bypassing the userInfo check in fetchUserInfo; showUser or
        // showError stops the spinner.
        mMfSrl.setOnRefreshListener(() -> {
            mMfSrl.setRefreshing(true);
            mPresenter.loadUser();
        });

        // When scrolling stops, applies the last direction unless key_show_fix_navi pins the
        // bottom navigation: upward shows it, downward hides it. The direction is then reset, so a
        // stop without movement changes nothing.
        mMfMnsv.setStopListener(() -> {
            boolean isFix = SpUtils.get(mContext, "key_show_fix_navi", false);
            if (!isFix) {
                if (scrollDirection == 1) {
                    navController.setBottomNavVisible(true); // 显示悬浮层级
                } else if (scrollDirection == 2) {
                    navController.setBottomNavVisible(false);
                }
                scrollDirection = 0;
            }
        });
        // A growing scrollY is recorded as 2 (down) and a shrinking one as 1 (up); equal positions
        // keep the previous direction.
        mMfMnsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > oldScrollY) {
                scrollDirection = 2;
            } else if (scrollY < oldScrollY) {
                scrollDirection = 1;
            }
        });
        // In offline mode the counts are filled from local records before any server data arrives.
        if (isOfflineMode()) {
            updateCounts();
        }
    }

    @Override
    public void showResult(ResBase resBase) {
        if (resBase.getRetCode() == 0) {
            mMfIvCheckIn.setVisibility(View.VISIBLE);
            mMfTvCheckIn.setVisibility(View.GONE);
            checkInCount = 1;
            points += 5;
            mMfTvPoints.setText(getResources().getString(R.string.str_integral) + points);
            ToastUtils.showToast(getResources().getString(R.string.str_integral) + "+5"); // Toast提示
        }
    }

    @Override
    public void refresh() {
        if (!mMfSrl.isRefreshing()) {
            mMfSrl.setRefreshing(true);
            mPresenter.loadUser();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }


    /**
     * ButterKnife binds all fourteen listed ids here, and the switch gives each one its own case,
     * keyed on the clicked view's id.
     */
    @OnClick({R.id.mf_ll_night_mode, R.id.mf_ll_collect, R.id.mf_iv_message, R.id.mf_iv_setting, R.id.mf_ll_clear,
            R.id.mf_iv_avatar, R.id.mf_ll_subscribe, R.id.mf_ll_record, R.id.mf_ll_push, R.id.mf_ll_advise, R.id.mf_ll_offline,
            R.id.mf_ll_check_in, R.id.mf_ll_good, R.id.mf_ll_donation})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mf_iv_avatar:
                // Without a stored token the avatar opens LoginActivity through the application
                // context, which needs FLAG_ACTIVITY_NEW_TASK because that context is not an
                // activity; CLEAR_TOP drops activities above an existing instance. With a token it
                // opens UserActivity.
                String headToken = SpUtils.get(mContext, "token", "");
                if (TextUtils.isEmpty(headToken)) {
                    Intent intent = new Intent(ProjectApplication.context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    ProjectApplication.context.startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, UserActivity.class));
                }
                break;
            case R.id.mf_iv_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.mf_iv_message:
                startActivity(new Intent(mContext, MessageActivity.class));
                break;
            case R.id.mf_ll_subscribe:
                startActivity(new Intent(mContext, MySubscribeActivity.class));
                break;
            case R.id.mf_ll_record:
                startActivity(new Intent(mContext, RecordActivity.class));
                break;
            // Push and offline entries only show a feature-unavailable toast.
            case R.id.mf_ll_push:
                ToastUtils.showToast(getResources().getString(R.string.str_no_func));
                break;
            case R.id.mf_ll_offline:
                ToastUtils.showToast(getResources().getString(R.string.str_no_func));
                break;
            case R.id.mf_ll_clear:
                try {
                    if (cacheSizeDefault.equals(cacheSize)) { // 当前没有缓存, 直接返回
                        ToastUtils.showToast(getResources().getString(R.string.str_no_cache_clear));
                        return;
                    }
                    // After clearing, the label is blanked, the toast reports the size measured
                    // earlier, and cacheSize goes back to the no-cache value.
                    CacheUtils.clearCache(mContext);
                    mMfTvClear.setText("");
                    ToastUtils.showToast(getResources().getString(R.string.str_curr_clear_cache) + cacheSize);
                    cacheSize = cacheSizeDefault;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mf_ll_advise:
                startActivity(new Intent(mContext, AdviseActivity.class));
                break;
            case R.id.mf_ll_check_in:
                // A completed check-in opens the check-in history; otherwise it requests checkIn()
                // and the reply arrives in showResult.
                if (checkInCount > 0) {
                    Intent intent = new Intent(mContext, CheckInActivity.class);
                    startActivity(intent);
                } else {
                    mPresenter.checkIn();
                }
                break;
            case R.id.mf_ll_collect:
                startActivity(new Intent(mContext, CollectActivity.class));
                break;
            case R.id.mf_ll_good:
                startActivity(new Intent(mContext, UserLikeActivity.class));
                break;
            case R.id.mf_ll_donation:
                startActivity(new Intent(mContext, DonationActivity.class));
                break;
            case R.id.mf_ll_night_mode:
                toggleNightMode(v);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event.getType() == 0) {
            mPresenter.loadUser();
        } else if (event.getType() == 1) {
            long totalCount = SpUtils.get(mContext, "message_total_count", 0L);
            long readCount = SpUtils.get(mContext, "message_count", 0L);
            if (totalCount > readCount) {
                mMfTvMsgCount.setVisibility(View.VISIBLE);
                mMfTvMsgCount.setText((totalCount - readCount) + "");
            } else {
                mMfTvMsgCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mContext == null) {
            return;
        }
        if (((IndexNavActivity) mContext).getCurrentTab() == 3) {
            fetchUserInfo();
        }
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPendingLoad = true;
        loadLazyData();

        if (tintViews.size() > 0) {
            tintViews.clear();
        }
        tintViews.add(mMfLlMyService);
        tintViews.add(mMfLlMySet);
        tintViews.add(mMfLlMyWeek);
        tintViews.add(mMfRlBg);
        tintViews.add(mMfIvAvatar);
        tintViews.add(mfIvClean);
        tintViews.add(mfIvNight);
        tintViews.add(mfIvAdvise);
        tintViews.add(mfIvCoffee);
        tintViews.add(mfTvNight);
        applyNightModeToViews(tintViews);
    }

    /**
     * Does nothing until initView has stored rootView. Both branches turn off fitsSystemWindows on
     * the refresh layout; only the non-fullscreen branch also adjusts the status bar. Above API 22
     * it applies the base night mode and, except on MIUI, a transparent status bar colour. On API
     * 21–22 it lets the window draw system bar backgrounds over a transparent window background.
     */
    public void applyWindowInsets(boolean fullscreen) {
        if (rootView != null) {
            if (fullscreen) {
                mMfSrl.setFitsSystemWindows(false);
            } else {
                mMfSrl.setFitsSystemWindows(false);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) { // 5.1以上
                    super.applyNightMode();
                    if (!RomUtils.isMiui()) {
                        StatusBarUtils.setStatusBarColor((Activity) mContext, R.color.trans);
                    }
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以上
                    Window window = ((Activity) mContext).getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setBackgroundDrawable(new ColorDrawable(
                            getResources().getColor(R.color.trans)));
                }
            }
            // Above API 19 insets are requested with requestApplyInsets; older releases use
            // requestFitSystemWindows.
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) { // 4.4以上
                rootView.requestApplyInsets();
            } else {
                rootView.requestFitSystemWindows();
            }
        }
    }

    /**
     * Turns points into entries whose x is the point's list index. Null points are skipped without
     * a label; NaN values keep their label but get no entry. Null or empty input returns at once,
     * so the chart keeps its previous data.
     */
    private void renderChart(List<ChartPoint> points) {
        if (points == null || points.isEmpty()) {
            return;
        }

        xLabels.clear();
        int size = points.size();
        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            ChartPoint cp = points.get(i);
            if (cp == null) {
                continue;
            }
            if (!Float.isNaN(cp.value)) {
                values.add(new Entry(i, cp.value, getResources().getDrawable(R.drawable.shape_circle_blue)));
            }
            xLabels.add(cp.label);
        }

        com.github.mikephil.charting.components.XAxis xAxis = mMfLineChart.getXAxis();
        xAxis.setLabelCount(points.size());
        // Maps an axis value back to a label by truncating it to an index, e.g. 2.0 gives
        // xLabels[2]; with exactly one label, every value returns that label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int idx = (int) value;
                if (xLabels.size() == 1) {
                    return xLabels.get(0);
                }

                return xLabels.get(idx);
            }
        });

        chartHelper.setEntries(values);
        // Leaves 0.1 of headroom above the top point, e.g. a maximum of 2.3 hours sets the axis
        // top to 2.4.
        float yMax = mMfLineChart.getYMax();
        mMfLineChart.getAxisLeft().setAxisMaximum(yMax + 0.1f);
        markerView.setXAxisLabels(xLabels);
        // Highlights the entry at the last position through --size, e.g. seven entries select
        // index 6.
        Entry lastEntry = values.get(--size);
        markerView.updateHighlight(lastEntry.getX(), lastEntry.getY());
        // Animates both axes over 800 ms; invalidate then redraws with the new data and highlight.
        mMfLineChart.animateXY(800, 800);
        mMfLineChart.invalidate();
    }

    /**
     * uploadDate must be non-null. An empty string means today; otherwise it parses yyyy-MM-dd,
     * and if parsing fails the calendar stays at now. DAY_OF_WEEK runs from 1 (Sunday) to 7
     * (Saturday), e.g. 2 maps to str_monday.
     */
    public String getWeekDay(String uploadDate) {
        Calendar calendar = Calendar.getInstance();
        if (uploadDate.equals("")) {
            calendar.setTime(new Date(System.currentTimeMillis()));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date ud = null;
            try {
                ud = sdf.parse(uploadDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (ud != null) {
                calendar.setTime(new Date(ud.getTime()));
            }
        }
        int todayIndex = calendar.get(Calendar.DAY_OF_WEEK);
        String todayString = "";
        if (todayIndex == 1) {
            todayString = todayString + getResources().getString(R.string.str_sunday);
        }
        if (todayIndex == 2) {
            todayString = todayString + getResources().getString(R.string.str_monday);
        }
        if (todayIndex == 3) {
            todayString = todayString + getResources().getString(R.string.str_tuesday);
        }
        if (todayIndex == 4) {
            todayString = todayString + getResources().getString(R.string.str_wednesday);
        }
        if (todayIndex == 5) {
            todayString = todayString + getResources().getString(R.string.str_thursday);
        }
        if (todayIndex == 6) {
            todayString = todayString + getResources().getString(R.string.str_friday);
        }
        if (todayIndex == 7) {
            todayString = todayString + getResources().getString(R.string.str_saturday);
        }
        return todayString;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Forwards to the host listener; it does nothing once onDetach has cleared the listener.
     */
    public void dispatchInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void showUser(ResUser resUser) {
        mPresenter.loadWeek();
        userInfo = resUser.getRetObj();
        mMfTvNickName.setText(userInfo.getNickName());
        if (SpUtils.get(mContext, "sys_night_mode", false)) {
            ImageLoader.loadUrlSized
                    (mContext, ApiClient.STATIC_URL + "zr/" + userInfo.getAvatar(), mMfIvAvatar, R.mipmap.ic_def_head_night);
        } else {
            ImageLoader.loadUrlSized
                    (mContext, ApiClient.STATIC_URL + "zr/" + userInfo.getAvatar(), mMfIvAvatar, R.mipmap.ic_def_head);
        }
        // Offline mode shows local record counts; otherwise the server's counts are shown.
        if (isOfflineMode()) {
            updateCounts();
        } else {
            mMfTvSubscribeCount.setText(userInfo.getSubscribeCount() + "");
            mMfTvReadCount.setText(userInfo.getReadCount() + "");
            mMfTvCollectCount.setText(userInfo.getCollectCount() + "");
        }

        points = userInfo.getPoints();
        mMfTvPoints.setText(getResources().getString(R.string.str_integral) + points);
        mMfTvAchievement.setText(getResources().getString(R.string.str_achievement) + userInfo.getAchievement() );
        mMfTvGoodCount.setText(userInfo.getUserLikeCount() + "");
        checkInCount = userInfo.getCheckInCount();
        // A done check-in shows the icon on a transparent background; otherwise it shows the text
        // on the rounded shape so the entry reads as an action.
        if (checkInCount > 0) {
            mMfIvCheckIn.setVisibility(View.VISIBLE);
            mMfTvCheckIn.setVisibility(View.GONE);
            mMfLlCheckIn.setBackground(getResources().getDrawable(R.color.trans));
        } else {
            mMfIvCheckIn.setVisibility(View.GONE);
            mMfTvCheckIn.setVisibility(View.VISIBLE);
            mMfLlCheckIn.setBackground(getResources().getDrawable(R.drawable.shape_ll_corner));
        }
        // Stores the server total so a later type 1 event can recompute the badge; unread is total
        // minus the locally stored read count, e.g. 15 total and 10 read shows 5.
        long totalCount = userInfo.getMessageCount();
        long readCount = SpUtils.get(mContext, "message_count", 0L);
        SpUtils.put(mContext, "message_total_count", totalCount);
        if (totalCount > readCount) {
            mMfTvMsgCount.setVisibility(View.VISIBLE);
            mMfTvMsgCount.setText((totalCount - readCount) + "");
        } else {
            mMfTvMsgCount.setVisibility(View.GONE);
        }
        // Stops the spinner started by refresh() or the swipe gesture.
        mMfSrl.setRefreshing(false);
    }

    @Override
    public void setPresenter(WeekContract.WeekPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException on null, so this method never assigns
        // null.
        mPresenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(Throwable e) {
        // The refresh layout is null-checked before the spinner is stopped, and the error then
        // goes to ErrorHandler.
        if (mMfSrl != null) {
            mMfSrl.setRefreshing(false);
        }
        ErrorHandler.handleError(e);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showWeek(ResWeek resWeek) {
        // A non-zero code, a null result or empty rows return early, so the chart keeps whatever
        // it showed before.
        if (resWeek.getRetCode() != 0 || resWeek.getRetObj() == null || resWeek.getRetObj().getRows().size() <= 0) {
            return;
        }

        buildWeekChart(resWeek.getRetObj().getRows());
    }

    /**
     * Each row becomes one point: its value is StringUtils.formatHours(time) parsed back to a
     * float, so that output must parse as a number, and its label is the weekday of uploadDate.
     * total adds up the raw times and is formatted once for the weekly header.
     */
    private void buildWeekChart(List<ResWeek.RetObjBean.RowsBean> rows) {
        ArrayList<ChartPoint> points = new ArrayList<>();
        float total = 0.0f;
        int size = rows.size();
        for (int i = 0; i < size; i++) {
            ChartPoint cp = new ChartPoint();
            double time = rows.get(i).getTime();
            cp.value = Float.parseFloat(StringUtils.formatHours(time));
            cp.label = getWeekDay(rows.get(i).getUploadDate());

            total += time;
            points.add(cp);
        }
        mMfTvWeekTime.setText(StringUtils.formatHours(total) + "h");
        // Remembers the last highlight. When a tap selects nothing, it re-applies that highlight
        // to the marker, or, if nothing was selected yet, builds one from the marker's current x
        // and y with data set index 1.
        mMfLineChart.setOnChartValueSelectedListener(new com.github.mikephil.charting.listener.OnChartValueSelectedListener() {
            private com.github.mikephil.charting.highlight.Highlight highlight;

            @Override
            public void onValueSelected(Entry e, com.github.mikephil.charting.highlight.Highlight h) {
                highlight = h;
            }

            @Override
            public void onNothingSelected() {
                if (highlight == null) {
                    highlight = new com.github.mikephil.charting.highlight.Highlight(markerView.getHighlightXValue(), markerView.getHighlightYValue(), 1);
                }
                markerView.updateHighlight(highlight.getX(), highlight.getY());
            }
        });
        renderChart(points);
    }

    /**
     * The host implements this interface; onAttach(Context) enforces it and dispatchInteraction
     * calls it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
