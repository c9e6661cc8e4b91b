/*
 * Binds the views of MeFragment's layout to the fragment's fields by resource ID and sends taps on
 * fourteen of those views to the fragment's single onClick(View) handler. The constructor does all
 * the lookups in one pass over the source view. It also keeps each clickable view in its own field
 * so that unbind can later detach the listeners without looking the views up again. The calls must
 * come in a fixed order: construct once on the UI thread, then call unbind once. A second unbind
 * throws, because the target field is cleared on the first call.
 */
package com.hb.zr_pro.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.hb.rssai.R;
import com.hb.zr_pro.ui.main.entity.MyNestedScrollView;

public class MeFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled in. It stays non-null from construction until the first
     * unbind, and unbind uses null here as its "already cleared" marker.
     */
    private MeFragment target;
    /**
     * This field and the thirteen below hold exactly the views that got a click listener in the
     * constructor, so unbind can set each listener back to null.
     */
    private View settingView;
    private View messageView;
    private View avatarView;
    private View subscribeView;
    private View collectView;
    private View recordView;
    private View goodView;
    private View clearView;
    private View donationView;
    private View checkInView;
    private View offlineView;
    private View pushView;
    private View nightModeView;
    private View adviseView;

    /**
     * Every lookup is required: a missing ID or a view of the wrong class throws, which stops the
     * constructor part-way and leaves the fields assigned before that point already set on the
     * fragment.
     */
    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // Scratch slot reused for each clickable view across its lookup, its cast, its storage in
        // a field and its listener.
        View view;
        // findRequiredView throws with this description in the message when no view under source
        // has the ID. Lookup and cast are separate steps here because the same view object is also
        // needed for the listener.
        view = Utils.findRequiredView(source, R.id.mf_iv_setting, "field 'mMfIvSetting' and method 'onClick'");
        target.mMfIvSetting = Utils.castView(view, R.id.mf_iv_setting, "field 'mMfIvSetting'", ImageView.class);
        // Keeping the uncast view lets unbind remove the listener even after the fragment's own
        // field has been set to null.
        settingView = view;
        // DebouncingOnClickListener drops a rapid repeat click and forwards the accepted one to
        // doClick. All fourteen listeners call the same target.onClick with the tapped view, so
        // the view's ID is what tells them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the final constructor parameter rather than this.target, so clearing the
                // field in unbind does not affect this call; unbind stops it by removing the
                // listener instead.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mf_iv_message, "field 'mMfIvMessage' and method 'onClick'");
        target.mMfIvMessage = Utils.castView(view, R.id.mf_iv_message, "field 'mMfIvMessage'", ImageView.class);
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that take no clicks use findRequiredViewAsType, which does the lookup and the
        // class check in one call.
        target.mFmRoot = Utils.findRequiredViewAsType(source, R.id.fm_root, "field 'mFmRoot'", FrameLayout.class);
        target.mMfRlBg = Utils.findRequiredViewAsType(source, R.id.mf_rl_bg, "field 'mMfRlBg'", RelativeLayout.class);
        target.mMfTvNickName = Utils.findRequiredViewAsType(source, R.id.mf_tv_nick_name, "field 'mMfTvNickName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mf_iv_avatar, "field 'mMfIvAvatar' and method 'onClick'");
        target.mMfIvAvatar = Utils.castView(view, R.id.mf_iv_avatar, "field 'mMfIvAvatar'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mMfTvSubscribeCount = Utils.findRequiredViewAsType(source, R.id.mf_tv_subscribeCount, "field 'mMfTvSubscribeCount'", TextView.class);
        target.mMfTvCollectCount = Utils.findRequiredViewAsType(source, R.id.mf_tv_collectCount, "field 'mMfTvCollectCount'", TextView.class);
        target.mMfTvReadCount = Utils.findRequiredViewAsType(source, R.id.mf_tv_readCount, "field 'mMfTvReadCount'", TextView.class);
        target.mMfTvGoodCount = Utils.findRequiredViewAsType(source, R.id.mf_tv_goodCount, "field 'mMfTvGoodCount'", TextView.class);
        target.mMfTvPoints = Utils.findRequiredViewAsType(source, R.id.mf_tv_points, "field 'mMfTvPoints'", TextView.class);
        target.mMfTvAchievement = Utils.findRequiredViewAsType(source, R.id.mf_tv_achievement, "field 'mMfTvAchievement'", TextView.class);
        target.mMfTvWeekTime = Utils.findRequiredViewAsType(source, R.id.mf_tv_weekTime, "field 'mMfTvWeekTime'", TextView.class);
        // The cast checks that the layout really declares a LineChart at this ID; any other view
        // class throws here, not later when the chart is used.
        target.mMfLineChart = Utils.findRequiredViewAsType(source, R.id.mf_lineChart, "field 'mMfLineChart'", LineChart.class);
        view = Utils.findRequiredView(source, R.id.mf_ll_subscribe, "field 'mMfLlSubscribe' and method 'onClick'");
        target.mMfLlSubscribe = Utils.castView(view, R.id.mf_ll_subscribe, "field 'mMfLlSubscribe'", LinearLayout.class);
        subscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mf_ll_collect, "field 'mMfLlCollect' and method 'onClick'");
        target.mMfLlCollect = Utils.castView(view, R.id.mf_ll_collect, "field 'mMfLlCollect'", LinearLayout.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mf_ll_record, "field 'mMfLlRecord' and method 'onClick'");
        target.mMfLlRecord = Utils.castView(view, R.id.mf_ll_record, "field 'mMfLlRecord'", LinearLayout.class);
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mf_ll_good, "field 'mMfLlGood' and method 'onClick'");
        target.mMfLlGood = Utils.castView(view, R.id.mf_ll_good, "field 'mMfLlGood'", LinearLayout.class);
        goodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound without a listener; taps in this area reach onClick only through the mf_ll_clear
        // view bound next, which does have one.
        target.mMfTvClear = Utils.findRequiredViewAsType(source, R.id.mf_tv_clear, "field 'mMfTvClear'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mf_ll_clear, "field 'mMfLlClear' and method 'onClick'");
        target.mMfLlClear = Utils.castView(view, R.id.mf_ll_clear, "field 'mMfLlClear'", LinearLayout.class);
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mMfTvAdvise = Utils.findRequiredViewAsType(source, R.id.mf_tv_advise, "field 'mMfTvAdvise'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mf_ll_donation, "field 'mMfLlDonation' and method 'onClick'");
        target.mMfLlDonation = Utils.castView(view, R.id.mf_ll_donation, "field 'mMfLlDonation'", LinearLayout.class);
        donationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mf_ll_check_in, "field 'mMfLlCheckIn' and method 'onClick'");
        target.mMfLlCheckIn = Utils.castView(view, R.id.mf_ll_check_in, "field 'mMfLlCheckIn'", LinearLayout.class);
        checkInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mf_ll_offline, "field 'mMfLlOffline' and method 'onClick'");
        target.mMfLlOffline = Utils.castView(view, R.id.mf_ll_offline, "field 'mMfLlOffline'", LinearLayout.class);
        offlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mf_ll_push, "field 'mMfLlPush' and method 'onClick'");
        target.mMfLlPush = Utils.castView(view, R.id.mf_ll_push, "field 'mMfLlPush'", LinearLayout.class);
        pushView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mf_ll_night_mode, "field 'mMfLlNightMode' and method 'onClick'");
        target.mMfLlNightMode = Utils.castView(view, R.id.mf_ll_night_mode, "field 'mMfLlNightMode'", LinearLayout.class);
        nightModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mf_ll_advise, "field 'mMfLlAdvise' and method 'onClick'");
        target.mMfLlAdvise = Utils.castView(view, R.id.mf_ll_advise, "field 'mMfLlAdvise'", LinearLayout.class);
        adviseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here to the end, the views are bound for field access only, with no listener, so
        // unbind has nothing to detach for them.
        target.mMfIvCheckIn = Utils.findRequiredViewAsType(source, R.id.mf_iv_check_in, "field 'mMfIvCheckIn'", ImageView.class);
        target.mMfTvCheckIn = Utils.findRequiredViewAsType(source, R.id.mf_tv_check_in, "field 'mMfTvCheckIn'", TextView.class);
        target.mMfSrl = Utils.findRequiredViewAsType(source, R.id.mf_srl, "field 'mMfSrl'", SwipeRefreshLayout.class);
        target.mMfLlMyService = Utils.findRequiredViewAsType(source, R.id.mf_ll_my_service, "field 'mMfLlMyService'", LinearLayout.class);
        target.mMfLlMyWeek = Utils.findRequiredViewAsType(source, R.id.mf_ll_my_week, "field 'mMfLlMyWeek'", LinearLayout.class);
        target.mMfLlMySet = Utils.findRequiredViewAsType(source, R.id.mf_ll_my_set, "field 'mMfLlMySet'", LinearLayout.class);
        target.mMfTvMsgCount = Utils.findRequiredViewAsType(source, R.id.mf_tv_msg_count, "field 'mMfTvMsgCount'", TextView.class);
        target.mfIvClean = Utils.findRequiredViewAsType(source, R.id.mf_iv_clean, "field 'mfIvClean'", ImageView.class);
        target.mfIvNight = Utils.findRequiredViewAsType(source, R.id.mf_iv_night, "field 'mfIvNight'", ImageView.class);
        target.mfIvAdvise = Utils.findRequiredViewAsType(source, R.id.mf_iv_advise, "field 'mfIvAdvise'", ImageView.class);
        target.mfIvCoffee = Utils.findRequiredViewAsType(source, R.id.mf_iv_coffee, "field 'mfIvCoffee'", ImageView.class);
        target.mfTvNight = Utils.findRequiredViewAsType(source, R.id.mf_tv_night, "field 'mfTvNight'", TextView.class);
        // The cast only succeeds if the layout declares this custom scroll view class (or a
        // subclass) at mf_mnsv.
        target.mMfMnsv = Utils.findRequiredViewAsType(source, R.id.mf_mnsv, "field 'mMfMnsv'", MyNestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeat call throws at the check above instead of
        // clearing the fields a second time.
        this.target = null;

        // Dropping these references lets the views be reclaimed once their hierarchy is discarded,
        // even while the fragment object itself lives on.
        target.mMfIvSetting = null;
        target.mMfIvMessage = null;
        target.mFmRoot = null;
        target.mMfRlBg = null;
        target.mMfTvNickName = null;
        target.mMfIvAvatar = null;
        target.mMfTvSubscribeCount = null;
        target.mMfTvCollectCount = null;
        target.mMfTvReadCount = null;
        target.mMfTvGoodCount = null;
        target.mMfTvPoints = null;
        target.mMfTvAchievement = null;
        target.mMfTvWeekTime = null;
        target.mMfLineChart = null;
        target.mMfLlSubscribe = null;
        target.mMfLlCollect = null;
        target.mMfLlRecord = null;
        target.mMfLlGood = null;
        target.mMfTvClear = null;
        target.mMfLlClear = null;
        target.mMfTvAdvise = null;
        target.mMfLlDonation = null;
        target.mMfLlCheckIn = null;
        target.mMfLlOffline = null;
        target.mMfLlPush = null;
        target.mMfLlNightMode = null;
        target.mMfLlAdvise = null;
        target.mMfIvCheckIn = null;
        target.mMfTvCheckIn = null;
        target.mMfSrl = null;
        target.mMfLlMyService = null;
        target.mMfLlMyWeek = null;
        target.mMfLlMySet = null;
        target.mMfTvMsgCount = null;
        target.mfIvClean = null;
        target.mfIvNight = null;
        target.mfIvAdvise = null;
        target.mfIvCoffee = null;
        target.mfTvNight = null;
        target.mMfMnsv = null;

        // Each anonymous listener captures the fragment, so removing it stops a view from keeping
        // the fragment reachable. Each field is then nulled so this binding stops holding the
        // view.
        settingView.setOnClickListener(null);
        settingView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        subscribeView.setOnClickListener(null);
        subscribeView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        goodView.setOnClickListener(null);
        goodView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        donationView.setOnClickListener(null);
        donationView = null;
        checkInView.setOnClickListener(null);
        checkInView = null;
        offlineView.setOnClickListener(null);
        offlineView = null;
        pushView.setOnClickListener(null);
        pushView = null;
        nightModeView.setOnClickListener(null);
        nightModeView = null;
        adviseView.setOnClickListener(null);
        adviseView = null;
    }
}
