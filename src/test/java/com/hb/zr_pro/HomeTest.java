/*
 * Robolectric tests of the main screen's Home tab: its recommend list (page 0) and subscription
 * list (page 1), which are TabDataFragment children of HomeFragment, and its data group dialog.
 * Each test sets preferences through SpUtils and prepares server state through the app's own API
 * objects before it opens a screen. TestServer.waitFor runs the looper until the screen reaches
 * the expected state. Every screen started is recorded so the @After hook destroys it. A
 * pull-to-refresh is simulated by calling SwipeRefreshLayout's listener, reached by reflection.
 */
package com.hb.zr_pro;

import static com.hb.zr_pro.TestServer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.image.ReadRecords;
import app.image.SpUtils;
import app.image.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.ui.content.FullTextActivity;
import com.hb.zr_pro.ui.main.HomeFragment;
import com.hb.zr_pro.ui.main.IndexNavActivity;
import com.hb.zr_pro.ui.main.TabDataFragment;
import com.hb.zr_pro.ui.main.view.DataGroupDialog;
import com.hb.zr_pro.ui.user.LoginActivity;
import com.hb.zr_pro.ui.user.SettingActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J02: the Home tab's two article lists, "recommend" and "subscription"; J03: its data groups. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Application context for intents, preferences, strings and Robolectric's started-activity
     * records.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Controllers of every screen started through start(), in start order; some tests index into
     * this list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen with its intent. Each is closed after the test: a night mode switch recreates every live screen of the run. */
    private <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start and resume before it is returned.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Runs pause, stop and destroy, in lifecycle order, so no screen outlives its test.
            screen.pause().stop().destroy();
        }
    }

    private IndexNavActivity openMain() {
        TestServer.url();
        return start(IndexNavActivity.class, new Intent(app, IndexNavActivity.class)).get();
    }

    /** The view of one Home page (0 recommend, 1 subscription). */
    private static View page(IndexNavActivity main, int type) {
        // HomeFragment is found by the tag equal to its simple class name; each page is matched by
        // its ARG_PAGE argument.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof TabDataFragment && f.getArguments().getInt(TabDataFragment.ARG_PAGE) == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static RecyclerView list(IndexNavActivity main, int type) {
        return page(main, type).findViewById(R.id.ftd_recycler_view);
    }

    private static int count(IndexNavActivity main, int type) {
        RecyclerView rv = list(main, type);
        // Before the first load sets an adapter the count is 0, so waits on a count don't throw.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static boolean shown(IndexNavActivity main, int type, int id) {
        return page(main, type).findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the row at this position of the page's list. */
    private static void tap(IndexNavActivity main, int type, int position) {
        RecyclerView rv = list(main, type);
        // Scrolling and idling the looper lay out the target row; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_na_layout).performClick();
    }

    /** A pull on the list: the swipe layout's gesture ends in its refresh listener (its animation needs frames Robolectric doesn't draw). */
    private static void pull(View page) throws Exception {
        // The private field mListener holds the OnRefreshListener the page registered.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.ftd_swipe_layout))).onRefresh();
    }

    private static ResInformation allArticles() {
        return BasePresenter.informationApi.getInfoList(params("{\"page\":\"1\",\"size\":\"100\"}")).toBlocking().single();
    }

    @Test
    public void recommendListPagesMarksScrolledRowsReadAndOpensTheReader() {
        TestServer.loginAs("home_pager");
        // one more feed brings the server's articles past one page of 20
        BasePresenter.subscriptionApi.addRssByUser(params("{\"name\":\"笔记\",\"url\":\"" + TestServer.url() + "feeds/notes.xml\"}"))
                .toBlocking().single();
        List<ResInformation.RetObjBean.RowsBean> all = allArticles().getRetObj().getRows();
        // More than 20 articles are needed, so a second page can load.
        assertTrue(all.size() > 20);
        // two pages: other test classes may have added more articles to the server
        int loaded = Math.min(all.size(), 40);
        SpUtils.put(app, "key_scroll_mark_read", true);

        IndexNavActivity main = openMain();
        // The first page holds 20 rows.
        TestServer.waitFor(() -> count(main, 0) == 20);
        // Counts earlier info/list requests, so the next check can require exactly one more.
        int asked = TestServer.calls("info/list");
        TestServer.stopAtEndTwice(list(main, 0));
        TestServer.waitFor(() -> count(main, 0) == loaded);
        // Only one further request loads the second page.
        assertEquals(asked + 1, TestServer.calls("info/list"));
        // With scroll-marks-read on, the first article counts as read after scrolling, while the
        // last loaded row does not yet.
        assertTrue(ReadRecords.isRead(all.get(0).getId()));
        assertFalse(ReadRecords.isRead(all.get(loaded - 1).getId()));

        tap(main, 0, loaded - 1);
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(FullTextActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(all.get(loaded - 1).getId(), reader.getStringExtra("information_id"));
        // The reader receives the ids of every loaded row, and tapping marks the row read.
        assertEquals(loaded, reader.getStringArrayListExtra("list_ids").size());
        assertTrue(ReadRecords.isRead(all.get(loaded - 1).getId()));
    }

    @Test
    public void listSettingsShapeTheRowsAndCustomTabOpensTheLink() {
        List<ResInformation.RetObjBean.RowsBean> all = allArticles().getRetObj().getRows();
        Information deleted = new Information();
        deleted.setId(all.get(0).getId());
        deleted.setDeleteFlag(true);
        // A local record flagged deleted for the first article; with key_hide_record on, it drops
        // out of the list.
        ReadRecords.save(deleted);
        SpUtils.put(app, "key_hide_record", true);
        SpUtils.put(app, "isLoadImage", true);
        SpUtils.put(app, "key_list_line_font_size", 80);
        SpUtils.put(app, "key_chrome_custom_tab", true);

        IndexNavActivity main = openMain();
        TestServer.waitFor(() -> count(main, 0) > 0);
        // For example, a full page of 20 shows 19 rows, and row 0 holds the server's second
        // article.
        assertEquals(Math.min(20, all.size()) - 1, count(main, 0));
        RecyclerView rv = list(main, 0);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertNull(row.findViewById(R.id.item_na_img));
        TextView title = row.findViewById(R.id.item_na_title);
        // The title is shown in the half-width form that StringUtils.toHalfWidth gives.
        assertEquals(StringUtils.toHalfWidth(all.get(1).getTitle()), title.getText().toString());
        // A list font setting of 80 gives an 18 sp title; the settings test below gets 19 sp from
        // 90, against a default of 14 sp.
        assertEquals(18f * app.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01f);

        tap(main, 0, 0);
        Intent tab = shadowOf(app).getNextStartedActivity();
        // With the custom tab setting on, a tap starts an ACTION_VIEW intent for the article's
        // link instead of the reader.
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(all.get(1).getLink(), tab.getDataString());
    }

    @Test
    public void subscriptionListShowsNoDataThenRefreshesToTheNewFeed() throws Exception {
        TestServer.loginAs("home_subscriber");
        SpUtils.put(app, "key_show_subscribe", true);
        IndexNavActivity main = openMain();
        // A user with no subscriptions gets the no-data view on the subscription page.
        TestServer.waitFor(() -> shown(main, 1, R.id.include_no_data));

        BasePresenter.subscriptionApi.subscribe(params("{\"subscribeId\":\"s2\"}")).toBlocking().single();
        pull(page(main, 1));
        // After subscribing to s2 on the server, the refresh lists that feed's three articles.
        TestServer.waitFor(() -> count(main, 1) == 3);
        assertFalse(shown(main, 1, R.id.include_no_data));
    }

    @Test
    public void loggingInReloadsTheSubscriptionList() {
        // No login is done here, so the test starts logged out.
        TestServer.url();
        ActivityController<IndexNavActivity> controller = start(IndexNavActivity.class, new Intent(app, IndexNavActivity.class));
        IndexNavActivity main = controller.get();
        TestServer.waitFor(() -> ((TabLayout) main.findViewById(R.id.sys_tabLayout)).getTabCount() == 2);
        ((TabLayout) main.findViewById(R.id.sys_tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(main, 1, R.id.include_no_data));

        // back from the login screen
        TestServer.loginAs("home_newcomer");
        // Pausing and resuming stands in for returning from the login screen, which triggers the
        // reload.
        controller.pause().resume();
        TestServer.waitFor(() -> shown(main, 1, R.id.include_no_data));
    }

    @Test
    public void failedLoadShowsRetryWhichLoadsAgain() {
        TestServer.loginAs("home_retry");
        BasePresenter.subscriptionApi.subscribe(params("{\"subscribeId\":\"s3\"}")).toBlocking().single();
        // The real token is kept so it can be restored before the retry.
        String token = SpUtils.getString(app, "token", "");
        // a token the server can't read as one: it answers retCode 10001
        SpUtils.putString(app, "token", " ");
        SpUtils.put(app, "key_show_subscribe", true);
        IndexNavActivity main = openMain();
        TestServer.waitFor(() -> shown(main, 1, R.id.include_load_fail));
        // A load failure shows the load-fail view, hides the list and toasts "请先登录".
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(main, 1, R.id.ftd_recycler_view));

        // With the real token back, the retry button loads the three subscribed articles and hides
        // the fail view.
        SpUtils.putString(app, "token", token);
        page(main, 1).findViewById(R.id.llf_btn_re_try).performClick();
        TestServer.waitFor(() -> count(main, 1) == 3);
        assertFalse(shown(main, 1, R.id.include_load_fail));
    }

    @Test
    public void subscriptionOnlyWithoutLoginOpensLogin() {
        SpUtils.put(app, "key_hide_recommend", true);
        SpUtils.put(app, "key_show_subscribe", true);
        IndexNavActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.sys_tabLayout);
        TestServer.waitFor(() -> tabs.getTabCount() > 0);
        // Hiding recommend leaves only the subscription tab.
        assertEquals(1, tabs.getTabCount());
        assertEquals(app.getString(R.string.str_subscription), tabs.getTabAt(0).getText().toString());
        // Without a login, showing that tab starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // logging in reloads the one tab when the screen comes back
        TestServer.loginAs("home_one_tab");
        // Index 0 is the main screen opened above.
        screens.get(0).pause().resume();
        TestServer.waitFor(() -> shown(main, 1, R.id.include_no_data));
    }

    @Test
    public void offlineSubscriptionListReadsLocalArticles() {
        for (int i = 1; i <= 2; i++) {
            Information info = new Information();
            info.setId("local" + i);
            info.setTitle("本地文章" + i);
            info.setLink("http://127.0.0.1/local" + i);
            // Two local articles with publish times a day apart; "local2" has the later time.
            info.setPubTime("2024-01-0" + i + " 08:00:00");
            ReadRecords.save(info);
        }
        // an article without a publish time is listed too
        Information noTime = new Information();
        noTime.setId("local-no-time");
        noTime.setTitle("没有时间的文章");
        noTime.setLink("http://127.0.0.1/local-no-time");
        ReadRecords.save(noTime);
        // Any non-empty token is stored, so the screen treats the user as logged in while offline
        // mode reads local articles.
        SpUtils.putString(app, "token", "offline");
        SpUtils.put(app, "key_show_offline_mode", true);
        SpUtils.put(app, "key_show_subscribe", true);
        IndexNavActivity main = openMain();
        // All three local articles are listed, including the one without a publish time.
        TestServer.waitFor(() -> count(main, 1) == 3);
        assertTrue(TestServer.texts(list(main, 1)).contains("没有时间的文章"));

        tap(main, 1, 0);
        Intent reader = shadowOf(app).getNextStartedActivity();
        // Row 0 is the article with the later publish time.
        assertEquals("local2", reader.getStringExtra("information_id"));
        assertEquals("offline", reader.getStringExtra("from"));
    }

    /** The title sizes (px) of the rows laid out in the page's list. */
    private static List<Float> titleSizes(IndexNavActivity main, int type) {
        List<Float> sizes = new ArrayList<>();
        RecyclerView rv = list(main, type);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.item_na_title);
            // Rows without a title view are skipped.
            if (title != null) {
                sizes.add(title.getTextSize());
            }
        }
        return sizes;
    }

    /** Whether any row laid out in the page's list shows an image. */
    private static boolean showsImages(IndexNavActivity main, int type) {
        RecyclerView rv = list(main, type);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // A row counts as showing images when it has either of the two image views.
            if (rv.getChildAt(i).findViewById(R.id.item_na_img) != null || rv.getChildAt(i).findViewById(R.id.iit_rhv) != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void settingsChangesReachTheOpenListWithoutARestart() {
        IndexNavActivity main = openMain();
        TestServer.waitFor(() -> count(main, 0) > 1);
        float sp = app.getResources().getDisplayMetrics().scaledDensity;
        assertTrue(showsImages(main, 0));
        // Defaults: rows show images and titles are 14 sp.
        assertEquals(14f * sp, titleSizes(main, 0).get(0), 0.01f);

        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup();
        SeekBar bar = settings.get().findViewById(R.id.sa_sb_list_title_font_size);
        bar.setProgress(90);
        // Setting the progress alone does not save it; calling the stop-tracking callback does, as
        // the end of a drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settings.get().findViewById(R.id.sa_sw_no_image).performClick();
        settings.pause().stop().destroy();
        // Moves the looper clock two seconds ahead before waiting for the list to change.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        TestServer.waitFor(() -> count(main, 0) > 1 && !showsImages(main, 0));
        for (float size : titleSizes(main, 0)) {
            // Every title laid out now uses the new size: 90 gives 19 sp.
            assertEquals(19f * sp, size, 0.01f);
        }
    }

    @Test
    public void subscriptionPageShowsEachArticleOnceAfterTheSubscribeTab() {
        TestServer.loginAs("home_tabs_order");
        BasePresenter.subscriptionApi.subscribe(params("{\"subscribeId\":\"s2\"}")).toBlocking().single();
        IndexNavActivity main = openMain();
        // Visits the subscribe tab, then returns to Home, before the subscription page is opened.
        main.findViewById(R.id.main_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_home).performClick();
        TabLayout tabs = main.findViewById(R.id.sys_tabLayout);
        TestServer.waitFor(() -> tabs.getTabCount() == 2);
        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> count(main, 1) >= 3);
        // Runs a further second of looper time, so any later load lands before the final count.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        TestServer.waitFor(() -> true);
        // the feed's three articles, each once
        assertEquals(3, count(main, 1));
    }

    /** Taps the Home tab's group icon; the data group dialog's tags. */
    private static ViewGroup openDataGroups(IndexNavActivity main) {
        TestServer.waitFor(() -> ((TabLayout) main.findViewById(R.id.sys_tabLayout)).getTabCount() > 0);
        main.findViewById(R.id.itt_iv_data_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a platform fragment tagged commentDialog, so it is looked up through
        // getFragmentManager, not the support manager.
        DataGroupDialog dialog = (DataGroupDialog) main.getFragmentManager().findFragmentByTag("commentDialog");
        return dialog.getView().findViewById(R.id.cd_wwv);
    }

    private static List<String> texts(ViewGroup tags) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each tag is cast to TextView; a child of another type fails the test.
            l.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        return l;
    }

    @Test
    public void dataGroupsComeFromTheServerAndAreCached() {
        long before = System.currentTimeMillis();
        ViewGroup tags = openDataGroups(openMain());
        // Five tags come from the server, in this order.
        assertEquals(Arrays.asList("科技", "设计", "影视", "旅行", "阅读"), texts(tags));
        // The server's answer is cached as text, and that text contains "热门", which is not among
        // the five tags shown.
        assertTrue(SpUtils.getString(app, "key_data_group", "").contains("热门"));
        // The cache time is written during this test, so it is at least the start time.
        assertTrue(SpUtils.getLong(app, "key_data_group_time", 0L) >= before);

        tags.getChildAt(0).performClick();
        // Tapping a tag only shows the not-available toast.
        assertEquals(app.getString(R.string.str_no_func), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataGroupDialogRecreatedWithTheScreenDoesNotCrash() {
        openDataGroups(openMain());
        ActivityController<?> screen = screens.get(screens.size() - 1);
        screen.recreate();
        TestServer.waitFor(() -> true);
        // After the screen is recreated, no dialog with that tag is left in the new screen.
        assertNull(((Activity) screen.get()).getFragmentManager().findFragmentByTag("commentDialog"));
    }

    @Test
    public void cachedDataGroupsServeForSevenDays() {
        // A cached answer with one group, which differs from the server's five.
        String cached = "{\"retCode\":0,\"retObj\":{\"total\":1,\"rows\":[{\"name\":\"缓存分组\",\"groupType\":0,\"val\":9}]}}";
        SpUtils.putString(app, "key_data_group", cached);
        // Six days old is 518,400,000 ms, within the limit, so the cached group is shown.
        SpUtils.putLong(app, "key_data_group_time", System.currentTimeMillis() - 6L * 24 * 3600 * 1000);
        assertEquals(Collections.singletonList("缓存分组"), texts(openDataGroups(openMain())));

        // Eight days old is past the limit, so the tags are fetched again: the server's five.
        SpUtils.putLong(app, "key_data_group_time", System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        assertEquals(5, texts(openDataGroups(openMain())).size());
    }
}
