/*
 * Exercises the Me tab of the main screen and the screens it opens: the user header and counters,
 * check-in and its history list, offline counters read from the local tables, the entry buttons,
 * cache clearing, night mode and the message list with its unread badge. Tests reach the tab
 * through openMeTab, wait on text that loads asynchronously with TestServer.waitFor, and pop
 * started intents one at a time with nextStarted. The swipe-to-refresh cases call the list's
 * refresh listener through pull and then watch the spinner and the rows. Night mode is
 * process-wide, so it is reset after every test.
 */
package com.hb.zr_pro;

import static com.hb.zr_pro.TestServer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.image.ReadRecords;
import app.image.SpUtils;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.Collect;
import com.hb.zr_pro.bean.LocalRecord;
import com.hb.zr_pro.bean.ResUser;
import com.hb.zr_pro.bean.Subscription;
import com.hb.zr_pro.ui.main.IndexNavActivity;
import com.hb.zr_pro.ui.user.AdviseActivity;
import com.hb.zr_pro.ui.user.CheckInActivity;
import com.hb.zr_pro.ui.user.CollectActivity;
import com.hb.zr_pro.ui.user.DonationActivity;
import com.hb.zr_pro.ui.user.LoginActivity;
import com.hb.zr_pro.ui.user.MessageActivity;
import com.hb.zr_pro.ui.user.MessageDetailActivity;
import com.hb.zr_pro.ui.user.MySubscribeActivity;
import com.hb.zr_pro.ui.user.RecordActivity;
import com.hb.zr_pro.ui.user.SettingActivity;
import com.hb.zr_pro.ui.user.UserLikeActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J16 and J20: the Me tab (user, check-in, weekly chart, cache, night mode, entries) and the messages. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * The application under test, used to read the activities it was asked to start, its cache
     * directory and its strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        TestServer.url();
    }

    @After
    public void dayMode() {
        // Pending main-thread work runs first, then the default night mode goes back to following
        // the system; it is a static setting and would otherwise carry into the next test.
        shadowOf(Looper.getMainLooper()).idle();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns 0 while the list or its adapter does not exist yet, so waitFor can poll from before
     * the data arrives without hitting a null.
     */
    private static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** A tap, then the main looper runs (ButterKnife lets the next tap through only after that). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull on the list: the swipe layout's gesture ends in its refresh listener. */
    private static boolean pull(Activity a, int id) throws Exception {
        // The listener lives in a private field, so it is read by reflection and called directly.
        // The return value is the spinner state just after the call, which callers check is on
        // while the request is still out.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(id))).onRefresh();
        return ((SwipeRefreshLayout) a.findViewById(id)).isRefreshing();
    }

    private IndexNavActivity openMeTab() {
        // Called again here so that a test that opens the tab still has the server side ready,
        // whatever it set up before.
        TestServer.url();
        IndexNavActivity main = Robolectric.buildActivity(IndexNavActivity.class).setup().get();
        click(main, R.id.main_me);
        return main;
    }

    private Intent nextStarted() {
        // Robolectric hands out each started intent once and returns null when none is left, so
        // successive calls walk through the starts in order.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void meTabShowsTheUserAndChecksInOnce() throws Exception {
        TestServer.loginAs("metab");
        // Stores a value of 5400 stamped with the current time; the tab later shows 1.5h, which
        // matches 5400 read as seconds: 5400 / 3600 = 1.5.
        BasePresenter.userApi.updateSettings(params("{\"set\":\"5400\",\"set_time\":\"" + System.currentTimeMillis() + "\"}"))
                .toBlocking().single();
        IndexNavActivity main = openMeTab();
        TestServer.waitFor(() -> text(main, R.id.mf_tv_nick_name).equals("metab") && text(main, R.id.mf_tv_weekTime).equals("1.5h"));
        assertEquals("积分：0", text(main, R.id.mf_tv_points));
        assertEquals("0", text(main, R.id.mf_tv_subscribeCount));
        assertEquals("3", text(main, R.id.mf_tv_msg_count));

        // The first tap checks in: the points line goes from 0 to 5, the toast reports the gain
        // and the server agrees on 5 points. A second tap then opens the check-in history instead
        // of checking in again.
        click(main, R.id.mf_ll_check_in);
        TestServer.waitFor(() -> text(main, R.id.mf_tv_points).equals("积分：5"));
        assertEquals("积分：+5", ShadowToast.getTextOfLatestToast());
        ResUser user = BasePresenter.userApi.getUser(params("{}")).toBlocking().single();
        assertEquals(5, user.getRetObj().getPoints());
        click(main, R.id.mf_ll_check_in);
        Intent history = nextStarted();
        assertEquals(CheckInActivity.class.getName(), history.getComponent().getClassName());
        CheckInActivity checkIns = Robolectric.buildActivity(CheckInActivity.class, history).setup().get();
        TestServer.waitFor(() -> count(checkIns, R.id.cia_recycler_view) == 1);

        // a refresh answered with an error code leaves no stale row on screen; a failed one stops the spinner
        SpUtils.putString(app, "token", "");
        // With an empty token, the refresh answer carries an error code, shown as a toast; the
        // list must then hold no rows.
        pull(checkIns, R.id.cia_swipe_layout);
        TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) checkIns.findViewById(R.id.cia_recycler_view)).getChildCount());
        SpUtils.putString(app, "token", "expired");
        // pull returns true because the spinner is still on while the request with the expired
        // token is pending.
        assertTrue(pull(checkIns, R.id.cia_swipe_layout));
        TestServer.waitFor(() -> !((SwipeRefreshLayout) checkIns.findViewById(R.id.cia_swipe_layout)).isRefreshing());
    }

    @Test
    public void offlineCountsComeFromTheLocalTables() {
        TestServer.loginAs("meoffline");
        // With the offline flag stored, the counters come from the rows saved below: two
        // subscriptions, one read record and one collected item, hence 2, 1 and 1.
        SpUtils.put(app, "key_show_offline_mode", true);
        for (String id : new String[]{"a", "b"}) {
            Subscription s = new Subscription();
            s.setId(id);
            ReadRecords.save(s);
        }
        ReadRecords.save(new LocalRecord("r1", "文章"));
        Collect c = new Collect();
        c.setId("c1");
        ReadRecords.save(c);
        IndexNavActivity main = openMeTab();
        TestServer.waitFor(() -> text(main, R.id.mf_tv_nick_name).equals("meoffline"));
        assertEquals("2", text(main, R.id.mf_tv_subscribeCount));
        assertEquals("1", text(main, R.id.mf_tv_readCount));
        assertEquals("1", text(main, R.id.mf_tv_collectCount));
    }

    @Test
    public void entriesOpenTheirScreensAndTheAvatarAsksToLogIn() {
        IndexNavActivity main = openMeTab();
        // ids and screens are parallel arrays: tapping ids[i] must start screens[i]. The avatar
        // leads to the login screen because no user is logged in here. A missing start compares as
        // null, so the assert fails with the entry's index instead of throwing.
        int[] ids = {R.id.mf_iv_avatar, R.id.mf_iv_setting, R.id.mf_iv_message, R.id.mf_ll_subscribe, R.id.mf_ll_record,
                R.id.mf_ll_collect, R.id.mf_ll_good, R.id.mf_ll_advise, R.id.mf_ll_donation};
        Class<?>[] screens = {LoginActivity.class, SettingActivity.class, MessageActivity.class, MySubscribeActivity.class,
                RecordActivity.class, CollectActivity.class, UserLikeActivity.class, AdviseActivity.class, DonationActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            Intent started = nextStarted();
            assertEquals("entry " + i, screens[i].getName(), started == null ? null : started.getComponent().getClassName());
        }
        // This entry starts nothing and only shows the not-available toast.
        click(main, R.id.mf_ll_push);
        assertEquals(app.getString(R.string.str_no_func), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheThenNightMode() throws Exception {
        // 4096 zero bytes in the cache directory; 4096 / 1024 = 4.0, which is the prefix the size
        // label must show.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img.cache"))) {
            out.write(new byte[4096]);
        }
        ActivityController<IndexNavActivity> controller = Robolectric.buildActivity(IndexNavActivity.class).setup();
        IndexNavActivity main = controller.get();
        click(main, R.id.main_me);
        String size = text(main, R.id.mf_tv_clear);
        assertTrue(size.startsWith("4.0"));
        click(main, R.id.mf_ll_clear);
        // The toast joins the cleared-cache message with the size shown before the clear; after
        // that the directory is empty and a second tap reports there is nothing to clear.
        assertEquals(app.getString(R.string.str_curr_clear_cache) + size, ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getCacheDir().listFiles().length);
        click(main, R.id.mf_ll_clear);
        assertEquals(app.getString(R.string.str_no_cache_clear), ShadowToast.getTextOfLatestToast());
        // The switch writes its flag to the prefs and turns the default night mode to yes; dayMode
        // undoes the latter after the test.
        click(main, R.id.mf_ll_night_mode);
        assertTrue(SpUtils.getBoolean(app, "sys_night_mode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void readingAMessageMarksItAndLowersTheBadge() throws Exception {
        TestServer.loginAs("memessages");
        IndexNavActivity main = openMeTab();
        // The badge starts at 3 for this fresh user, as in the first test.
        TestServer.waitFor(() -> text(main, R.id.mf_tv_msg_count).equals("3"));
        click(main, R.id.mf_iv_message);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, nextStarted()).setup().get();
        TestServer.waitFor(() -> count(messages, R.id.msg_recycler_view) == 3);
        RecyclerView list = messages.findViewById(R.id.msg_recycler_view);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.irs_tv_msg_flag).getVisibility());
        String title = ((TextView) first.findViewById(R.id.item_msg_tv_title)).getText().toString();
        first.performClick();

        Intent detail = nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Moves the main looper's clock on by 1.5 seconds, so work the tap posted with a delay
        // also runs: the first row loses its unread flag and the badge drops from 3 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.irs_tv_msg_flag).getVisibility());
        assertEquals("2", text(main, R.id.mf_tv_msg_count));
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals(title, text(shown, R.id.mc_tv_title));

        // a refresh that brings no rows leaves no stale row on screen, and its failure stops the spinner
        SpUtils.putString(app, "token", "expired");
        // With an expired token the refresh fails, and the spinner must still turn off and the
        // list must show no rows.
        assertTrue(pull(messages, R.id.msg_swipe_layout));
        TestServer.waitFor(() -> !((SwipeRefreshLayout) messages.findViewById(R.id.msg_swipe_layout)).isRefreshing());
        assertEquals(0, list.getChildCount());
    }
}
