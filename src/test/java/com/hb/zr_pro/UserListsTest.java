/*
 * Robolectric tests for the signed-in user's list screens: subscriptions, reading history, likes,
 * collections, advice, and the donation page. The online tests log in through TestServer and seed
 * the server by calling the BasePresenter APIs with blocking calls. Each then builds the activity
 * and polls with TestServer.waitFor until the RecyclerView has the expected rows. Next it works
 * the rows through popup menus, dialogs, long clicks and pulls. Finally it checks both the screen
 * and the server's own totals. The offline tests turn on key_show_offline_mode and seed
 * ReadRecords instead, so only local storage is involved.
 */
package com.hb.zr_pro;

import static com.hb.zr_pro.TestServer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.image.ReadRecords;
import app.image.SpUtils;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.LocalRecord;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.bean.Subscription;
import com.hb.zr_pro.ui.subscribe.UpdateSubscribeActivity;
import com.hb.zr_pro.ui.user.AdviseActivity;
import com.hb.zr_pro.ui.user.CollectActivity;
import com.hb.zr_pro.ui.user.DonationActivity;
import com.hb.zr_pro.ui.user.MySubscribeActivity;
import com.hb.zr_pro.ui.user.RecordActivity;
import com.hb.zr_pro.ui.user.UserLikeActivity;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21 and J22: my subscriptions, likes, collections, history, advice and donation. */
@RunWith(RobolectricTestRunner.class)
public class UserListsTest {
    /**
     * The Robolectric application, used to read popup windows and started activities through its
     * shadow, and as the context for SpUtils and string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        // TestServer.url() is called before every test and its result is dropped, so only its
        // effect on TestServer matters here.
        TestServer.url();
    }

    @After
    public void idle() {
        // Runs whatever the test left queued on the main looper, such as posted toasts or adapter
        // updates, before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives 0 both when no view has that id and when no adapter is set yet, so waitFor conditions
     * can poll before the first load without throwing.
     */
    private static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this throws
     * for an off-screen position; callers only ask for rows after a wait has shown enough of them.
     */
    private static View row(Activity a, int listId, int position) {
        return ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The row must hold a TextView with the given id, or the cast or the getText call fails.
     */
    private static String rowText(Activity a, int listId, int position, int textId) {
        return ((TextView) row(a, listId, position).findViewById(textId)).getText().toString();
    }

    /** A pull on the list: the swipe layout's gesture ends in its refresh listener. */
    private static SwipeRefreshLayout pull(Activity a, int id) throws Exception {
        // The listener is private, so it is read by reflection. Calling onRefresh directly skips
        // the gesture and does not set the spinner itself, so isRefreshing afterwards shows only
        // what the app's listener did. The layout is returned for that check.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(id))).onRefresh();
        return a.findViewById(id);
    }

    /** The user stops scrolling at the end of the list (a settle that ends at once). */
    private static void stopAtEnd(RecyclerView rv) {
        // smoothScrollBy puts the list into a settling state and stopScroll returns it at once to
        // SCROLL_STATE_IDLE before any frame moves it, so scroll listeners see a scroll end at the
        // current position.
        rv.smoothScrollBy(0, -1);
        rv.stopScroll();
    }

    /**
     * The newest dialog must be an android.app.AlertDialog, or the cast throws.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void subscribe(String id) {
        // The JSON is built by plain concatenation, so the id must not contain a quote. The
        // blocking call means the subscription exists on the server before any activity is built.
        BasePresenter.subscriptionApi.subscribe(params("{\"subscribeId\":\"" + id + "\"}")).toBlocking().single();
    }

    private static List<ResInformation.RetObjBean.RowsBean> articles() {
        // The first page with a size of 2 gives the two articles the tests mark or read.
        return BasePresenter.informationApi.getInfoList(params("{\"page\":\"1\",\"size\":\"2\"}")).toBlocking().single().getRetObj().getRows();
    }

    private static int serverTotal(String route) {
        // Any route other than "history" reads the user's subscriptions. Both read the reported
        // total rather than the row count, so the check does not depend on page size.
        return route.equals("history")
                ? BasePresenter.informationApi.findUserInformation(params("{\"page\":\"1\"}")).toBlocking().single().getRetObj().getTotal()
                : BasePresenter.subscriptionApi.getUserSubscriptions(params("{\"page\":\"1\"}")).toBlocking().single().getRetObj().getTotal();
    }

    /**
     * Subscribing to s1 and then s2 puts s1's name first. Moving the second row to the top must
     * then bring s2's name to row 0.
     */
    @Test
    public void mySubscriptionsMenuMovesToTopAndDeletes() {
        // Each online test logs in under a user name of its own.
        TestServer.loginAs("mysubs");
        subscribe("s1");
        subscribe("s2");
        MySubscribeActivity list = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        // Both rows must be bound before the second row's menu is clicked.
        TestServer.waitFor(() -> count(list, R.id.sub_recycler_view) == 2);
        assertEquals("科技前沿", rowText(list, R.id.sub_recycler_view, 0, R.id.item_sla_tv_name));

        row(list, R.id.sub_recycler_view, 1).findViewById(R.id.item_ll_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pm_tv_top).performClick();
        // The toast and the new order arrive asynchronously, so both are polled together.
        TestServer.waitFor(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast())
                && rowText(list, R.id.sub_recycler_view, 0, R.id.item_sla_tv_name).equals("设计之美"));

        // Sharing shows a dialog titled with the row's name; it is dismissed so the next popup and
        // dialog are the newest again.
        row(list, R.id.sub_recycler_view, 0).findViewById(R.id.item_ll_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pm_tv_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("设计之美", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        row(list, R.id.sub_recycler_view, 0).findViewById(R.id.item_ll_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pm_tv_update).performClick();
        // The edit screen gets the row's bean under "key_bean". Its id being s2 proves the top row
        // now really is s2.
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateSubscribeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("s2", ((ResFindMore.RetObjBean.RowsBean) edit.getSerializableExtra("key_bean")).getId());

        // Deleting takes the popup item and then the sure button of the app's own confirm dialog,
        // not an AlertDialog.
        row(list, R.id.sub_recycler_view, 0).findViewById(R.id.item_ll_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pm_tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pds_btn_sure).performClick();
        TestServer.waitFor(() -> count(list, R.id.sub_recycler_view) == 1);
        assertEquals("科技前沿", rowText(list, R.id.sub_recycler_view, 0, R.id.item_sla_tv_name));
        assertEquals(1, serverTotal("subscriptions"));

        // Deleting the last subscription leaves an empty reload, which shows the "暂无数据" toast. A
        // child count of 0 shows that no stale row stays on screen.
        row(list, R.id.sub_recycler_view, 0).findViewById(R.id.item_ll_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pm_tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pds_btn_sure).performClick();
        TestServer.waitFor(() -> serverTotal("subscriptions") == 0 && "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.sub_recycler_view)).getChildCount());
    }

    /**
     * There are 21 feeds against a first page of 20, so exactly one row lives on page 2.
     */
    @Test
    public void mySubscriptionsLoadOnePageAtATimeAndRetryAFailedPage() throws Exception {
        TestServer.loginAs("mysubs_pages");
        for (int i = 1; i <= 21; i++) {
            // an OPML file parses as a feed without articles, so the other lists stay as they are
            BasePresenter.subscriptionApi.addRssByUser(params("{\"name\":\"订阅" + i + "\",\"url\":\"" + TestServer.url() + "feeds/subscriptions.opml?" + i + "\"}"))
                    .toBlocking().single();
        }
        MySubscribeActivity list = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        // Only the first page of 20 is loaded at start.
        TestServer.waitFor(() -> count(list, R.id.sub_recycler_view) == 20);
        RecyclerView rv = list.findViewById(R.id.sub_recycler_view);
        SwipeRefreshLayout swipe = list.findViewById(R.id.sub_swipe_layout);
        // The idle lays the list out with its last row visible, so the next stop counts as
        // reaching the end.
        rv.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();

        // The real token is saved so it can be restored. The "expired" value makes the page-2
        // request fail with the not-logged-in message while the spinner shows.
        String token = SpUtils.getString(app, "token", "");
        SpUtils.putString(app, "token", "expired");
        stopAtEnd(rv);
        assertTrue(swipe.isRefreshing());
        TestServer.waitFor(() -> !swipe.isRefreshing());
        assertEquals(app.getString(R.string.str_no_login), ShadowToast.getTextOfLatestToast());

        // the failed page is asked for again; stopping twice before its answer asks once
        SpUtils.putString(app, "token", token);
        // With the token back, the failed page 2 brings the count from 20 to 21.
        stopAtEnd(rv);
        stopAtEnd(rv);
        TestServer.waitFor(() -> count(list, R.id.sub_recycler_view) == 21 && !swipe.isRefreshing());
        // This gives a second, duplicate request time to answer and post a toast. The latest toast
        // still being the earlier login message shows that no further toast was posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.str_no_login), ShadowToast.getTextOfLatestToast());
    }

    /**
     * In offline mode the list comes from the two Subscription records saved through ReadRecords.
     * One idle is enough, without polling the server.
     */
    @Test
    public void offlineMySubscriptionsListTheLocalFeeds() {
        SpUtils.put(app, "key_show_offline_mode", true);
        for (String name : new String[]{"本地一", "本地二"}) {
            Subscription s = new Subscription();
            s.setId("local-" + name);
            s.setName(name);
            s.setLink("http://127.0.0.1/" + name);
            ReadRecords.save(s);
        }
        MySubscribeActivity list = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count(list, R.id.sub_recycler_view));
    }

    /**
     * Opening each of the two articles with getInfo puts it in this user's history on the server,
     * which the wait for two rows relies on.
     */
    @Test
    public void historyDeletesOneRecordThenClearsAll() {
        TestServer.loginAs("myhistory");
        for (ResInformation.RetObjBean.RowsBean a : articles()) {
            BasePresenter.informationApi.getInfo(params("{\"informationId\":\"" + a.getId() + "\"}")).toBlocking().single();
        }
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        TestServer.waitFor(() -> count(records, R.id.record_recycler_view) == 2);

        // A long click asks for confirmation and deletes one record; the server total must follow,
        // from 2 to 1.
        row(records, R.id.record_recycler_view, 0).performLongClick();
        confirm();
        TestServer.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && count(records, R.id.record_recycler_view) == 1);
        assertEquals(1, serverTotal("history"));

        // clickMenuItem takes a menu item id, so this is the item with id 1, which clears the
        // whole history after confirmation.
        shadowOf(records).clickMenuItem(1);
        confirm();
        TestServer.waitFor(() -> count(records, R.id.record_recycler_view) == 0);
        assertEquals(0, serverTotal("history"));
    }

    /**
     * Three local records are saved with operation times on days 1 to 3.
     */
    @Test
    public void offlineHistoryDeletesAndClearsLocalRecords() {
        SpUtils.put(app, "key_show_offline_mode", true);
        for (int i = 1; i <= 3; i++) {
            LocalRecord r = new LocalRecord("r" + i, "文章" + i);
            r.setOprTime("2025-06-0" + i + " 10:00:00");
            ReadRecords.save(r);
        }
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, count(records, R.id.record_recycler_view));
        // The record saved last, with the latest time, is shown first.
        assertEquals("文章3", rowText(records, R.id.record_recycler_view, 0, R.id.item_msg_tv_title));

        row(records, R.id.record_recycler_view, 0).performLongClick();
        confirm();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count(records, R.id.record_recycler_view));
        // The deletion must reach local storage, not only the adapter: 3 stored records become 2.
        assertEquals(2, ReadRecords.findAll(LocalRecord.class).size());

        shadowOf(records).clickMenuItem(1);
        confirm();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(records, R.id.record_recycler_view));
        assertTrue(ReadRecords.findAll(LocalRecord.class).isEmpty());
    }

    /**
     * The first article is liked and the second collected, so each list must show only its own
     * article.
     */
    @Test
    public void likesAndCollectionsListWhatTheUserMarked() {
        TestServer.loginAs("mymarks");
        List<ResInformation.RetObjBean.RowsBean> two = articles();
        BasePresenter.userApi.likeInfo(params("{\"infoId\":\"" + two.get(0).getId() + "\"}")).toBlocking().single();
        BasePresenter.collectionApi.addCollection(params("{\"informationId\":\"" + two.get(1).getId() + "\"}")).toBlocking().single();

        UserLikeActivity likes = Robolectric.buildActivity(UserLikeActivity.class).setup().get();
        TestServer.waitFor(() -> count(likes, R.id.ula_recycler_view) == 1);
        assertEquals(two.get(0).getTitle(), rowText(likes, R.id.ula_recycler_view, 0, R.id.tv_title));

        CollectActivity collections = Robolectric.buildActivity(CollectActivity.class).setup().get();
        TestServer.waitFor(() -> count(collections, R.id.ca_recycler_view) == 1);
        assertEquals(two.get(1).getTitle(), rowText(collections, R.id.ca_recycler_view, 0, R.id.cs_tv_name));
        // A long click and confirm removes the collection, and the server's collection total drops
        // to 0.
        row(collections, R.id.ca_recycler_view, 0).performLongClick();
        confirm();
        TestServer.waitFor(() -> count(collections, R.id.ca_recycler_view) == 0);
        assertEquals(0, BasePresenter.collectionApi.getCollectionList(params("{\"page\":\"1\"}")).toBlocking().single().getRetObj().getTotal());
    }

    /**
     * 20 original articles plus the feed's 21st need two pages of 20, so a reload can be told from
     * a full list by its count.
     */
    @Test
    public void likesReloadFromTheFirstPageOnReturnAndOnRefresh() throws Exception {
        TestServer.loginAs("mylikes_pages");
        // one more feed brings the server's articles past one page of 20
        BasePresenter.subscriptionApi.addRssByUser(params("{\"name\":\"笔记\",\"url\":\"" + TestServer.url() + "feeds/notes.xml\"}"))
                .toBlocking().single();
        List<ResInformation.RetObjBean.RowsBean> all = BasePresenter.informationApi.getInfoList(params("{\"page\":\"1\",\"size\":\"21\"}"))
                .toBlocking().single().getRetObj().getRows();
        // This guards the setup: all 21 articles must be liked for the page counts below to hold.
        assertEquals(21, all.size());
        for (ResInformation.RetObjBean.RowsBean a : all) {
            BasePresenter.userApi.likeInfo(params("{\"infoId\":\"" + a.getId() + "\"}")).toBlocking().single();
        }
        ActivityController<UserLikeActivity> controller = Robolectric.buildActivity(UserLikeActivity.class).setup();
        UserLikeActivity likes = controller.get();
        TestServer.waitFor(() -> count(likes, R.id.ula_recycler_view) == 20);
        ((RecyclerView) likes.findViewById(R.id.ula_recycler_view)).smoothScrollToPosition(19);
        TestServer.waitFor(() -> count(likes, R.id.ula_recycler_view) == 21);

        // back on the screen (e.g. from the reader) the list starts again at its first page
        controller.pause().resume();
        TestServer.waitFor(() -> count(likes, R.id.ula_recycler_view) == 20);

        // every like taken back: a refresh leaves no stale row on screen
        for (ResInformation.RetObjBean.RowsBean a : all) {
            BasePresenter.userApi.likeInfo(params("{\"infoId\":\"" + a.getId() + "\"}")).toBlocking().single();
        }
        // The pull reloads from page 1. With no likes left, it answers with the "暂无数据" toast.
        pull(likes, R.id.ula_swipe_layout);
        TestServer.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) likes.findViewById(R.id.ula_recycler_view)).getChildCount());

        // a refresh that fails stops the spinner
        SpUtils.putString(app, "token", "expired");
        // The spinner must be on right after the pull and off once the failed answer arrives.
        SwipeRefreshLayout swipe = pull(likes, R.id.ula_swipe_layout);
        assertTrue(swipe.isRefreshing());
        TestServer.waitFor(() -> !swipe.isRefreshing());
    }

    /**
     * The advice list is only checked to load at least three items. The donation page only needs
     * its title from the string resource.
     */
    @Test
    public void adviceListAndDonationPage() {
        AdviseActivity advice = Robolectric.buildActivity(AdviseActivity.class).setup().get();
        TestServer.waitFor(() -> count(advice, R.id.aa_rv) >= 3);
        DonationActivity donation = Robolectric.buildActivity(DonationActivity.class).setup().get();
        assertEquals(app.getString(R.string.donation_title), ((TextView) donation.findViewById(R.id.tv_title)).getText().toString());
    }
}
