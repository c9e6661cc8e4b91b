/*
 * Exercises the Subscribe tab of the main screen against the test server and the local tables. It
 * covers folder tiles and their feed lists online and offline, the red dot of an updated feed, the
 * folder grid and its paged feed screen, the add dialog's RSS and OPML pages, and the notice line
 * fed by ParsingService. Most tests log in as a user of their own, seed data through the
 * BasePresenter APIs or ReadRecords, open the tab with openSubscribeTab and poll views through
 * TestServer.waitFor. Every main screen goes into mainScreens, so closeMainScreens destroys it
 * after the test. groupId, feedsOf and linksOf read the server's state back for assertions.
 */
package com.hb.zr_pro;

import static com.hb.zr_pro.TestServer.params;
import static com.hb.zr_pro.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.image.ReadRecords;
import app.image.SpUtils;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.Group;
import com.hb.zr_pro.bean.LocalSubscribe;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.Subscription;
import com.hb.zr_pro.ui.main.GridGroupFragment;
import com.hb.zr_pro.ui.main.IndexNavActivity;
import com.hb.zr_pro.ui.subscribe.GridActivity;
import com.hb.zr_pro.ui.subscribe.fragment.SiteFragment;
import com.hb.zr_pro.ui.user.LoginActivity;
import com.hb.zr_pro.widget.ParsingService;
import com.sun.net.httpserver.HttpServer;
import com.zbar.lib.CaptureActivity;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Subscribe tab: folders and their feeds (J05), adding a feed (J06), OPML import (J07). */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTabTest {
    /**
     * Robolectric's application, used for preferences, strings, permissions and the record of
     * started activities and services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Main screens started by the current test. Each test method runs on a new instance, so the
     * list starts empty.
     */
    private final List<ActivityController<IndexNavActivity>> mainScreens = new ArrayList<>();

    private IndexNavActivity openSubscribeTab() {
        // setup brings the main screen to resumed; tapping main_subscribe then switches it to the
        // Subscribe tab.
        ActivityController<IndexNavActivity> controller = Robolectric.buildActivity(IndexNavActivity.class, new Intent(app, IndexNavActivity.class)).setup();
        mainScreens.add(controller);
        IndexNavActivity main = controller.get();
        main.findViewById(R.id.main_subscribe).performClick();
        return main;
    }

    /** Destroys the main screens, so that their fragments leave the event bus and don't answer later tests' events. */
    @After
    public void closeMainScreens() {
        // Pause, stop and destroy in lifecycle order, for every main screen of the test.
        mainScreens.forEach(c -> c.pause().stop().destroy());
    }

    private static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A list whose adapter is not yet set counts as 0, so waitFor can poll from the start.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Taps the folder tile with this name on the first page of tiles. */
    private static void tapTile(IndexNavActivity main, String name) {
        // The pager's first child is taken as the grid of tiles, so only tiles on the first page
        // can be found.
        GridView grid = (GridView) ((ViewGroup) main.findViewById(R.id.viewpager)).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Matches when any text of the tile equals the name; the name and count appear as
            // separate texts.
            if (texts(grid.getChildAt(i)).contains(name)) {
                // Clicks through the grid's item listener with position and id both set to the
                // child index.
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        // The failure lists every text of the grid, to show which tiles were there.
        throw new AssertionError("no tile " + name + " in " + texts(grid));
    }

    @Test
    public void foldersShowTheirFeedsOnline() {
        TestServer.loginAs("subscribeTab-folders");
        // Two feeds subscribed plus one empty folder, so both counting cases show up in the tiles.
        BasePresenter.subscriptionApi.subscribe(params("{\"subscribeId\":\"s1\"}")).toBlocking().single();
        BasePresenter.subscriptionApi.subscribe(params("{\"subscribeId\":\"s2\"}")).toBlocking().single();
        BasePresenter.userGroupApi.addUserGroup(params("{\"name\":\"空文件夹\"}")).toBlocking().single();

        IndexNavActivity main = openSubscribeTab();
        // Both feeds shown in the list means the tab has loaded.
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 2);
        List<String> tiles = texts(main.findViewById(R.id.viewpager));
        // Tiles alternate name and feed count: all subscriptions 2, the ungrouped folder 2, the
        // empty folder 0, then the new-folder tile, which has no count.
        assertEquals(List.of("全部订阅", "2", "未分组", "2", "空文件夹", "0", "新建收藏夹"), tiles);
        assertTrue(texts(main.findViewById(R.id.sf_rv)).contains("科技前沿"));

        tapTile(main, "空文件夹");
        // An empty folder shows the no-subscription view instead of rows.
        TestServer.waitFor(() -> main.findViewById(R.id.sf_ll_no_group_subscribe).getVisibility() == View.VISIBLE);
        assertEquals(0, count(main, R.id.sf_rv));
    }

    @Test
    public void openingAFeedAgainAfterItsUpdateClearsItsRedDot() {
        TestServer.loginAs("subscribeTab-reddot");
        // Subscribes s1, whose name 科技前沿 is used in the local record below.
        BasePresenter.subscriptionApi.subscribe(params("{\"subscribeId\":\"s1\"}")).toBlocking().single();
        // opened once before, when its newest article was older
        ReadRecords.save(new LocalSubscribe("s1", "科技前沿", 1, "2000-01-01 00:00:00"));
        // The first main screen compares the stored record with the feed's newer article.
        IndexNavActivity main = openSubscribeTab();
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 1);
        View dot = main.findViewById(R.id.isl_red_view);
        // The dot shows because the stored date is older than the feed's newest article.
        assertEquals(View.VISIBLE, dot.getVisibility());

        // Opening the feed is what moves its record forward; a second main screen then reads the
        // record again.
        main.findViewById(R.id.isl_rl_content).performClick();
        IndexNavActivity again = openSubscribeTab();
        TestServer.waitFor(() -> count(again, R.id.sf_rv) == 1);
        assertEquals(View.GONE, again.findViewById(R.id.isl_red_view).getVisibility());
    }

    @Test
    public void notLoggedInShowsTheEmptyViewAndOfflineReadsTheLocalTables() {
        IndexNavActivity guest = openSubscribeTab();
        // A single waitFor pass lets the guest screen's pending work run before its views are
        // checked.
        TestServer.waitFor(() -> true);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.sf_ll_no_group_subscribe).getVisibility());
        // A guest has no tile pages, only the empty view.
        assertEquals(View.GONE, guest.findViewById(R.id.sf_ll_page).getVisibility());

        TestServer.loginAs("subscribeTab-offline");
        // With offline mode on, the tab lists the ReadRecords tables saved below.
        SpUtils.put(app, "key_show_offline_mode", true);
        ReadRecords.save(group("lg1", "本地文件夹"));
        ReadRecords.save(group("lg2", "另一个"));
        ReadRecords.save(subscription("ls1", "本地源甲", "lg1"));
        ReadRecords.save(subscription("ls2", "本地源乙", "lg2"));
        IndexNavActivity main = openSubscribeTab();
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 2);
        // Each local folder counts its one local feed.
        assertEquals(List.of("全部订阅", "2", "本地文件夹", "1", "另一个", "1", "新建收藏夹"), texts(main.findViewById(R.id.viewpager)));
        tapTile(main, "另一个");
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 1);
        // After tapping 另一个, only its own feed is listed.
        assertEquals("本地源乙", ((TextView) main.findViewById(R.id.item_sla_tv_name)).getText().toString());
    }

    private static Group group(String id, String name) {
        // A local folder with only its id and name set.
        Group g = new Group();
        g.setId(id);
        g.setName(name);
        return g;
    }

    private static Subscription subscription(String id, String name, String groupId) {
        // A local feed whose link points at a feed file on the test server, so parsing it can
        // reach real content.
        Subscription s = new Subscription();
        s.setId(id);
        s.setName(name);
        s.setGroupId(groupId);
        s.setLink(TestServer.url() + "feeds/tech.xml");
        return s;
    }

    @Test
    public void gridOfFoldersOpensOneFoldersFeeds() {
        TestServer.loginAs("subscribeTab-grid");
        BasePresenter.subscriptionApi.subscribe(params("{\"subscribeId\":\"s3\"}")).toBlocking().single();
        // The main screen is built without switching tabs, and GridGroupFragment is added into its
        // frame by hand.
        ActivityController<IndexNavActivity> controller = Robolectric.buildActivity(IndexNavActivity.class, new Intent(app, IndexNavActivity.class)).setup();
        mainScreens.add(controller);
        IndexNavActivity main = controller.get();
        GridGroupFragment grid = new GridGroupFragment();
        // commitNow attaches the fragment at once, so getView is not null on the next lines.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_frame_layout, grid).commitNow();
        // Marks the fragment visible, as a tab host would; the tiles are awaited only after this.
        grid.setUserVisibleHint(true);
        RecyclerView tiles = grid.getView().findViewById(R.id.ggf_rv);
        // Two tiles once loaded.
        TestServer.waitFor(() -> tiles.getAdapter().getItemCount() == 2);
        // Measuring and laying out by hand in a 1000 by 2000 box gives the list a size, so it
        // creates the child views read below.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 2000);
        assertTrue(texts(tiles).toString(), texts(tiles).contains("未分组"));
        // Taps the first tile, which opens GridActivity.
        tiles.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), next.getComponent().getClassName());

        GridActivity feeds = Robolectric.buildActivity(GridActivity.class, next).setup().get();
        // That folder holds the one feed, s3, subscribed above.
        TestServer.waitFor(() -> count(feeds, R.id.ga_rv) == 1);
        assertEquals("未分组", ((TextView) feeds.findViewById(R.id.ga_tv_title)).getText().toString());
    }

    /** Scrolling of the feed grid stops at its last row (once or more before an answer comes). */
    private static void stopAtTheEnd(RecyclerView grid, int times) {
        // Scrolls to the last item and idles, so the list is at its end when the listeners are
        // called.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads RecyclerView's private mScrollListeners and sends each listener an idle state once
        // per time. With times 2, two end signals go out before any answer can arrive.
        List<RecyclerView.OnScrollListener> listeners = ReflectionHelpers.getField(grid, "mScrollListeners");
        for (int i = 0; i < times; i++) {
            listeners.forEach(l -> l.onScrollStateChanged(grid, RecyclerView.SCROLL_STATE_IDLE));
        }
    }

    /** A pull on the grid: the swipe layout's gesture ends in its refresh listener. */
    private static void pull(SwipeRefreshLayout layout) {
        // Reads the private mListener of SwipeRefreshLayout and calls onRefresh, as the end of a
        // pull gesture does.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    @Test
    public void feedGridPagesOnceAtATimeAndRecoversFromFailedRequests() {
        TestServer.loginAs("subscribeTab-gridPaging");
        // The valid token is kept so it can be put back after the expired one.
        String token = SpUtils.getString(app, "token", "");
        // 21 feeds, each with a link of its own: one page of 20 plus one more row.
        for (int i = 0; i < 21; i++) {
            String url = TestServer.url() + "feeds/read.xml?by=gridPaging" + i;
            BasePresenter.subscriptionApi.addRssByUser(params("{\"name\":\"格" + i + "\",\"url\":\"" + url + "\",\"groupId\":\"\"}")).toBlocking().single();
        }
        // Opens the feed screen straight on the ungrouped folder, found by name on the server.
        Intent intent = new Intent(app, GridActivity.class).putExtra(GridActivity.EXTRA_ID, groupId("未分组")).putExtra(GridActivity.EXTRA_NAME, "未分组");
        GridActivity feeds = Robolectric.buildActivity(GridActivity.class, intent).setup().get();
        RecyclerView grid = feeds.findViewById(R.id.ga_rv);
        SwipeRefreshLayout spinner = feeds.findViewById(R.id.ga_srl);
        // The first page holds 20 rows.
        TestServer.waitFor(() -> count(feeds, R.id.ga_rv) == 20);

        // the login has expired: the next page fails, the spinner stops, and after a new login the same page comes
        SpUtils.putString(app, "token", "expired");
        // One end signal while the token is expired, so the second page request fails.
        stopAtTheEnd(grid, 1);
        TestServer.waitFor(() -> !spinner.isRefreshing());
        // With the valid token restored, a new end signal asks for the same page again.
        SpUtils.putString(app, "token", token);
        stopAtTheEnd(grid, 1);
        // 20 plus the retried page's 1 row.
        TestServer.waitFor(() -> count(feeds, R.id.ga_rv) == 21);

        // a pull that fails leaves no stale rows on the screen
        SpUtils.putString(app, "token", "expired");
        // A pull while the token is expired.
        pull(spinner);
        TestServer.waitFor(() -> !spinner.isRefreshing());
        // After the failed pull the grid shows no rows at all.
        assertEquals(List.of(), texts(grid));

        SpUtils.putString(app, "token", token);
        pull(spinner);
        // A good pull reloads the first page of 20.
        TestServer.waitFor(() -> count(feeds, R.id.ga_rv) == 20);
        // Clears earlier toasts, so only toasts from the paging below are counted.
        ShadowToast.reset();
        // Two end signals while the second page is loading.
        stopAtTheEnd(grid, 2);
        TestServer.waitFor(() -> count(feeds, R.id.ga_rv) == 21);
        // a request for a third page would have answered "nothing" by now
        feedsOf(groupId("未分组"));
        TestServer.waitFor(() -> true);
        // No toast means no third page was requested.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void siteFolderSpinnerEmptiesWhenItsReloadFails() {
        TestServer.loginAs("subscribeTab-site");
        ActivityController<IndexNavActivity> controller = Robolectric.buildActivity(IndexNavActivity.class, new Intent(app, IndexNavActivity.class)).setup();
        mainScreens.add(controller);
        IndexNavActivity main = controller.get();
        SiteFragment site = new SiteFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_frame_layout, site).commitNow();
        // The site page's folder spinner holds two entries once loaded.
        Spinner folders = site.getView().findViewById(R.id.sf_sp);
        TestServer.waitFor(() -> folders.getCount() == 2);
        // logged out, the page is shown again: its folders reload and fail
        SpUtils.putString(app, "token", "");
        // Detaching and attaching again recreates the fragment's view, which reloads its folders
        // with the empty token.
        main.getSupportFragmentManager().beginTransaction().detach(site).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(site).commitNow();
        // The view is new after reattaching, so the spinner is looked up again.
        Spinner again = site.getView().findViewById(R.id.sf_sp);
        TestServer.waitFor(() -> again.getCount() == 0);
    }

    /** Taps "+" on the Subscribe tab and returns the add dialog's view once its RSS page is shown. */
    private static View openAddDialog(IndexNavActivity main) {
        // The add button opens the dialog tagged addRssDialog.
        main.findViewById(R.id.ist_iv_add).performClick();
        TestServer.waitFor(() -> {
            // Waits for the dialog and its view, until the RSS page's confirm button exists.
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("addRssDialog");
            return dialog != null && dialog.getView() != null && dialog.getView().findViewById(R.id.rf_btn_sure) != null;
        });
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("addRssDialog")).getView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Clicks and runs the main looper (ButterKnife takes the next click only after that). */
    private static void click(View view) {
        // The looper pass after the click is what lets the next click be taken.
        view.performClick();
        TestServer.waitFor(() -> true);
    }

    /** The check's toast shows during the click, before answers of earlier requests can replace it. */
    private void assertToastAfterClick(View button, int stringId) {
        // The toast is read right after the click, before waitFor runs answers that could show
        // another toast.
        button.performClick();
        assertEquals(app.getString(stringId), ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> true);
    }

    private static String groupId(String name) {
        // Only page 1 with size 20 of the user's folders is searched by name.
        for (ResGroup.RetObjBean.RowsBean g : BasePresenter.userGroupApi.getUserGroupList(params("{\"page\":\"1\",\"size\":\"20\"}")).toBlocking().single().getRetObj().getRows()) {
            if (g.getName().equals(name)) {
                return g.getId();
            }
        }
        // Fails the test when no folder has that name.
        throw new AssertionError("no folder " + name);
    }

    private static List<String> feedsOf(String groupId) {
        List<String> names = new ArrayList<>();
        // A null result object becomes an empty list, which waitFor conditions can compare.
        ResFindMore res = BasePresenter.userGroupApi.getUserGroupSubList(params("{\"id\":\"" + groupId + "\",\"page\":\"1\",\"size\":\"20\"}")).toBlocking().single();
        if (res.getRetObj() != null) {
            res.getRetObj().getRows().forEach(r -> names.add(r.getName()));
        }
        return names;
    }

    private static List<String> linksOf(String groupId) {
        ResFindMore res = BasePresenter.userGroupApi.getUserGroupSubList(params("{\"id\":\"" + groupId + "\",\"page\":\"1\",\"size\":\"20\"}")).toBlocking().single();
        // Keeps only the part after the last slash of each link, for example ".../feeds/notes.xml"
        // becomes "notes.xml".
        return res.getRetObj().getRows().stream().map(r -> r.getLink().substring(r.getLink().lastIndexOf('/') + 1)).collect(Collectors.toList());
    }

    @Test
    public void addFeedIntoTheChosenFolderOnline() {
        TestServer.loginAs("subscribeTab-addFeed");
        BasePresenter.userGroupApi.addUserGroup(params("{\"name\":\"收藏\"}")).toBlocking().single();
        IndexNavActivity main = openSubscribeTab();
        View dialog = openAddDialog(main);
        Spinner folders = dialog.findViewById(R.id.rf_sp);
        // Three entries once the folders have loaded, one of them 收藏 added above.
        TestServer.waitFor(() -> folders.getCount() == 3);
        type(dialog, R.id.rf_et_name, "小众笔记");
        // a link of its own, so that no other test has added this feed to the server's catalogue under another name
        type(dialog, R.id.rf_et_url, TestServer.url() + "feeds/notes.xml?by=addFeed");
        // Index 2 picks the third entry, the folder the feed is then expected in.
        folders.setSelection(2);
        click(dialog.findViewById(R.id.rf_btn_sure));

        // The server lists the new feed in 收藏 and nowhere else in it.
        TestServer.waitFor(() -> feedsOf(groupId("收藏")).equals(List.of("小众笔记")));
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 1);
        assertTrue(texts(main.findViewById(R.id.sf_rv)).contains("小众笔记"));
    }

    @Test
    public void addFeedChecksItsInputAndScanFillsTheUrl() {
        TestServer.loginAs("subscribeTab-addChecks");
        IndexNavActivity main = openSubscribeTab();
        View dialog = openAddDialog(main);
        Spinner folders = dialog.findViewById(R.id.rf_sp);
        // The spinner must be loaded before the checks run, so a missing folder is reached last.
        TestServer.waitFor(() -> folders.getCount() == 2);
        View sure = dialog.findViewById(R.id.rf_btn_sure);
        // Each check's toast appears once the fields before it are filled: name, then link, then
        // link form, then folder.
        assertToastAfterClick(sure, R.string.str_input_source_name);
        type(dialog, R.id.rf_et_name, "某个源");
        assertToastAfterClick(sure, R.string.str_input_source_link);
        // A link without a scheme fails the link-form check.
        type(dialog, R.id.rf_et_url, "feeds.example.com/rss");
        assertToastAfterClick(sure, R.string.str_input_right_source_link);
        type(dialog, R.id.rf_et_url, "http://feeds.example.com/rss");
        assertToastAfterClick(sure, R.string.str_sel_favorite_folder);

        // Grants camera and storage permissions, so that scanning starts the capture screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(dialog.findViewById(R.id.rf_tv_scan));
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Delivers a scan result to the main screen; text that is not a link is rejected with a
        // toast.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("extra_qr_result", "not a link"));
        assertEquals(app.getString(R.string.str_url_address_error), ShadowToast.getTextOfLatestToast());
        click(dialog.findViewById(R.id.rf_tv_scan));
        scan = shadowOf(app).getNextStartedActivity();
        // A link from the scan is written into the dialog's URL field.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("extra_qr_result", TestServer.url() + "feeds/ux.xml"));
        TestServer.waitFor(() -> true);
        assertEquals(TestServer.url() + "feeds/ux.xml", ((EditText) dialog.findViewById(R.id.rf_et_url)).getText().toString());
    }

    @Test
    public void addFeedOfflineSavesALocalSubscription() {
        TestServer.loginAs("subscribeTab-addOffline");
        // Offline mode, with no local folders saved yet.
        SpUtils.put(app, "key_show_offline_mode", true);
        IndexNavActivity main = openSubscribeTab();
        View dialog = openAddDialog(main);
        type(dialog, R.id.rf_et_name, "本地笔记");
        type(dialog, R.id.rf_et_url, TestServer.url() + "feeds/notes.xml");
        // With no local folder, confirming asks for a folder to be added first.
        assertToastAfterClick(dialog.findViewById(R.id.rf_btn_sure), R.string.str_add_favorite_folder);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("addRssDialog")).dismiss();
        TestServer.waitFor(() -> true);

        // Two local folders, so the reopened dialog's spinner has three entries.
        ReadRecords.save(group("lg1", "本地文件夹"));
        ReadRecords.save(group("lg2", "另一个"));
        View again = openAddDialog(main);
        Spinner folders = again.findViewById(R.id.rf_sp);
        TestServer.waitFor(() -> folders.getCount() == 3);
        folders.setSelection(2);
        type(again, R.id.rf_et_name, "本地笔记");
        type(again, R.id.rf_et_url, TestServer.url() + "feeds/notes.xml");
        click(again.findViewById(R.id.rf_btn_sure));
        List<Subscription> saved = ReadRecords.findAll(Subscription.class);
        // One local subscription saved, in the folder picked in the spinner.
        assertEquals(1, saved.size());
        assertEquals(((ResGroup.RetObjBean.RowsBean) folders.getSelectedItem()).getId(), saved.get(0).getGroupId());
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 1);
    }

    @Test
    public void opmlUrlImportsEveryFeedOnline() {
        TestServer.loginAs("subscribeTab-opmlUrl");
        IndexNavActivity main = openSubscribeTab();
        View dialog = openAddDialog(main);
        // An empty OPML URL is refused with a toast.
        assertToastAfterClick(dialog.findViewById(R.id.of_btn_sure), R.string.str_input_right_opml_url);
        type(dialog, R.id.of_et_url, TestServer.url() + "feeds/subscriptions.opml");
        click(dialog.findViewById(R.id.of_btn_sure));
        // Waits until folder "001" holds all three feeds of the OPML file.
        TestServer.waitFor(() -> feedsOf("001").size() == 3);
        // the URL import sends its feeds without waiting for each answer, so they may arrive in any order
        assertEquals(List.of("notes.xml", "read.xml", "travel.xml"), linksOf("001").stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void opmlUrlNamesFeedsWithoutATitleByTheirText() throws Exception {
        String base = TestServer.url();
        // Feeds with a text attribute but no title, one nested in a parent outline and one at the
        // top level.
        String opml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><opml version=\"1.0\"><head><title>无题</title></head><body>"
                + "<outline text=\"阅读\"><outline type=\"rss\" text=\"无题笔记\" xmlUrl=\"" + base + "feeds/notes.xml?by=opmlText\"/></outline>"
                + "<outline type=\"rss\" text=\"无题游记\" xmlUrl=\"" + base + "feeds/travel.xml?by=opmlText\"/></body></opml>";
        // A JDK HttpServer on the loopback address; port 0 takes any free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same body. The length sent is the UTF-8 byte count, not the
        // character count.
        server.createContext("/", x -> {
            byte[] body = opml.getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        // The finally block stops the server even when an assertion fails.
        try {
            TestServer.loginAs("subscribeTab-opmlText");
            View dialog = openAddDialog(openSubscribeTab());
            type(dialog, R.id.of_et_url, "http://127.0.0.1:" + server.getAddress().getPort() + "/untitled.opml");
            click(dialog.findViewById(R.id.of_btn_sure));
            TestServer.waitFor(() -> feedsOf("001").size() == 2);
            // Sorted, since the order of arrival is not fixed.
            assertEquals(List.of("无题游记", "无题笔记"), feedsOf("001").stream().sorted().collect(Collectors.toList()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void opmlFileImportsOfflineAfterTheChecks() throws Exception {
        IndexNavActivity guest = openSubscribeTab();
        // A guest tapping file import is sent to the login screen.
        click(openAddDialog(guest).findViewById(R.id.of_btn_opml_file));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        TestServer.loginAs("subscribeTab-opmlFile");
        SpUtils.put(app, "key_show_offline_mode", true);
        // Granted so the file picker can be used.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        IndexNavActivity main = openSubscribeTab();
        View dialog = openAddDialog(main);
        // Reads the server's OPML data file and puts the test server's URL in place of {base}.
        String opml = new String(Files.readAllBytes(Paths.get("stubs/server/data/feeds/subscriptions.opml")), StandardCharsets.UTF_8)
                .replace("{base}", TestServer.url());
        File file = new File(app.getCacheDir(), "subscriptions.opml");
        // Same content under a .txt name, to hit the extension check.
        File text = new File(app.getCacheDir(), "subscriptions.txt");
        Files.write(file.toPath(), opml.getBytes(StandardCharsets.UTF_8));
        Files.write(text.toPath(), opml.getBytes(StandardCharsets.UTF_8));

        // A missing file, then a wrong extension, each refused with a toast; only the third pick
        // imports.
        pickFile(main, dialog, new File(app.getCacheDir(), "missing.opml"));
        assertEquals(app.getString(R.string.str_file_no_exisit), ShadowToast.getTextOfLatestToast());
        pickFile(main, dialog, text);
        assertEquals(app.getString(R.string.str_file_extention_error), ShadowToast.getTextOfLatestToast());
        pickFile(main, dialog, file);
        TestServer.waitFor(() -> ReadRecords.findAll(Subscription.class).size() == 3);
        // The import creates a single local folder, 未分组.
        assertEquals(List.of("未分组"), ReadRecords.findAll(Group.class).stream().map(Group::getName).collect(Collectors.toList()));
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 3);
    }

    private void pickFile(IndexNavActivity main, View dialog, File file) {
        click(dialog.findViewById(R.id.of_btn_opml_file));
        // The click starts a GET_CONTENT picker, and its result is handed back with the file's
        // URI.
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TestServer.waitFor(() -> true);
    }

    @Test
    public void noticeLineShowsWhatTheParsingServiceReports() {
        TestServer.loginAs("subscribeTab-notice");
        SpUtils.put(app, "key_show_offline_mode", true);
        ReadRecords.save(group("lg1", "本地文件夹"));
        ReadRecords.save(subscription("ls1", "本地源", "lg1"));
        IndexNavActivity main = openSubscribeTab();
        // CopyOnWriteArrayList lets waitFor read the list while the watcher may still be adding to
        // it.
        List<String> notices = new CopyOnWriteArrayList<>();
        ((TextView) main.findViewById(R.id.ist_tv_notice)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records every text the notice line takes, in order.
                notices.add(s.toString());
            }
        });
        // Offline mode with a local feed makes the tab start ParsingService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ParsingService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is created and
        // given a start command by hand.
        Robolectric.buildService(ParsingService.class, started).create().startCommand(0, 1);
        TestServer.waitFor(() -> notices.size() == 2);
        // First the progress for the one local feed, then an empty text when it is done.
        assertEquals(List.of("正在更新 本地源 (1/1)", ""), notices);
    }

    @Test
    public void feedListLoadsTheNextPageAtItsEnd() {
        TestServer.loginAs("subscribeTab-paging");
        // 21 feeds: one page of 20 plus one more row.
        for (int i = 0; i < 21; i++) {
            // links of their own, so that each is a feed of its own on the server
            String url = TestServer.url() + "feeds/read.xml?by=paging" + i;
            BasePresenter.subscriptionApi.addRssByUser(params("{\"name\":\"源" + i + "\",\"url\":\"" + url + "\",\"groupId\":\"\"}")).toBlocking().single();
        }
        IndexNavActivity main = openSubscribeTab();
        // The first page holds 20 rows.
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 20);
        ((RecyclerView) main.findViewById(R.id.sf_rv)).smoothScrollToPosition(19);
        // Scrolling to the last row loads the next page with the 21st feed.
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 21);
    }
}
