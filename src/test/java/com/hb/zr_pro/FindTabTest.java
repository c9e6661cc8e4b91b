/*
 * Drives the app's main screen in Robolectric and checks the Find tab end to end against
 * TestServer. The tests cover the tab's lists filling in, rows subscribing or sending the user to
 * the login, detail or offline screens, the topic and category screens opening and subscribing,
 * and a feed shared as a QR code being scanned back in. Each test logs in through TestServer or
 * stays logged out, then opens the tab with openFindTab and clicks views. It reads the started
 * intent from the application shadow and builds that activity itself when the flow continues
 * there. The findTab field keeps the main screen's controller so tests can pause, stop, restart or
 * destroy that same instance, and mySubscriptionIds checks the server state apart from the UI.
 */
package com.hb.zr_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.image.SpUtils;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.ui.main.CategoryListActivity;
import com.hb.zr_pro.ui.main.FindFragment;
import com.hb.zr_pro.ui.main.IndexNavActivity;
import com.hb.zr_pro.ui.main.TopicActivity;
import com.hb.zr_pro.ui.main.TopicListActivity;
import com.hb.zr_pro.ui.subscribe.OfflineListActivity;
import com.hb.zr_pro.ui.subscribe.SubscribeDetailActivity;
import com.hb.zr_pro.ui.user.LoginActivity;
import com.hb.zr_pro.ui.user.MySubscribeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zbar.lib.CaptureActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12-J15: the Find tab's sections, topics, category lists and the scan of a shared feed. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {
    /**
     * The shadow of this application records each started activity, and nextStarted pops them one
     * at a time, so every assertion consumes the intent it checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void idle() {
        // Drains tasks still queued on the main looper once each test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Returns 0 both when the list is absent and when no adapter is set yet, so a wait such as
        // count(...) > 0 keeps failing instead of throwing before data arrives.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View item(Activity a, int listId, int position) {
        // Assumes the row is laid out: findViewHolderForAdapterPosition gives null for rows off
        // screen or not yet laid out, and this line then throws a NullPointerException.
        return ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The subscribe icon of a row of a list, or 0 while that row is not laid out. */
    private static int iconAt(Activity a, int listId, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position);
        // A null holder yields 0, so a wait polling iconAt retries until layout catches up.
        return holder == null ? 0 : iconOf(holder.itemView);
    }

    private static int iconOf(View row) {
        // The shadow reports the resource id the drawable was created from, letting tests compare
        // against R.mipmap ids instead of bitmaps.
        return shadowOf(((ImageView) row.findViewById(R.id.ic_btn_subscribe)).getDrawable()).getCreatedFromResId();
    }

    private ActivityController<IndexNavActivity> findTab;

    private IndexNavActivity openFindTab() {
        // TestServer.url() is called before the activity is built, and setup() takes the activity
        // through create, start and resume. Clicking main_find switches to the Find tab, and the
        // wait on the event list lets callers read the sections after it has items.
        TestServer.url();
        findTab = Robolectric.buildActivity(IndexNavActivity.class).setup();
        IndexNavActivity main = findTab.get();
        main.findViewById(R.id.main_find).performClick();
        TestServer.waitFor(() -> count(main, R.id.ff_rv_event) > 0);
        return main;
    }

    /** The ids of the feeds the logged-in user subscribes to, asked of the server. */
    private static List<String> mySubscriptionIds() {
        // Asks for page 1 with size 50 under the jsonParams key, so only the first 50 rows are
        // seen; these tests put at most two subscriptions on one login.
        String json = "{\"userId\":\"\",\"isTag\":\"false\",\"page\":\"1\",\"size\":\"50\"}";
        // toBlocking().single() runs the RxJava call on the test thread and fails unless exactly
        // one response is emitted.
        ResFindMore res = BasePresenter.subscriptionApi.getUserSubscriptions(Collections.singletonMap("jsonParams", json)).toBlocking().single();
        List<String> ids = new ArrayList<>();
        // A null result object or null rows give an empty list instead of a NullPointerException.
        if (res.getRetObj() != null && res.getRetObj().getRows() != null) {
            res.getRetObj().getRows().forEach(r -> ids.add(r.getId()));
        }
        return ids;
    }

    private String nextStartedName() {
        Intent next = nextStarted();
        // Null when nothing was started since the last call, so it can be polled inside a wait.
        return next == null ? null : next.getComponent().getClassName();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void findTabShowsSectionsAndSubscribesFromARow() {
        TestServer.loginAs("findtab");
        IndexNavActivity main = openFindTab();
        // The official list only has to be non-empty, while the design, one and event lists must
        // hold exactly 2, 1 and 2 rows.
        assertTrue(count(main, R.id.ff_rv_official) > 0);
        assertEquals(2, count(main, R.id.ff_rv_design));
        assertEquals(1, count(main, R.id.ff_rv_one));
        assertEquals(2, count(main, R.id.ff_rv_event));
        assertEquals("设计", ((TextView) main.findViewById(R.id.ff_tv_design_title)).getText().toString());

        // The first design row is feed s2: it starts unsubscribed, and its icon is checked again
        // only after the success toast appears.
        View row = item(main, R.id.ff_rv_design, 0);
        assertEquals(R.mipmap.ic_no_subscribed, iconOf(row));
        row.findViewById(R.id.ic_btn_subscribe).performClick();
        TestServer.waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.ic_subscribed, iconOf(row));
        assertTrue(mySubscriptionIds().contains("s2"));

        // Tapping the description area opens SubscribeDetailActivity with the row's bean as a
        // serializable extra under key_subscribe_bean.
        row.findViewById(R.id.ic_ll_des).performClick();
        Intent detail = nextStarted();
        assertEquals(SubscribeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s2", ((ResFindMore.RetObjBean.RowsBean) detail.getSerializableExtra("key_subscribe_bean")).getId());
    }

    @Test
    public void tappingTheTabAgainRefreshesFromTheServer() {
        TestServer.loginAs("findrefresh");
        IndexNavActivity main = openFindTab();
        // Subscribes s2 through the API directly, so the icon on screen is stale until the tab
        // fetches its lists again. The tab is clicked while already shown, the looper is idled,
        // and the tab is clicked again.
        BasePresenter.subscriptionApi.subscribe(Collections.singletonMap("jsonParams", "{\"subscribeId\":\"s2\"}")).toBlocking().single();
        main.findViewById(R.id.main_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_find).performClick();
        TestServer.waitFor(() -> iconAt(main, R.id.ff_rv_design, 0) == R.mipmap.ic_subscribed);
    }

    @Test
    public void comingBackAfterALoginReloadsTheTabAndItsSpinnerStops() {
        // The tab opens without a login. The user then logs in, and the pause and resume cycle
        // must start the spinner at once and stop it later.
        IndexNavActivity main = openFindTab();
        TestServer.loginAs("findresume");
        findTab.pause().resume();
        SwipeRefreshLayout spinner = main.findViewById(R.id.ff_srl);
        assertTrue(spinner.isRefreshing());
        TestServer.waitFor(() -> !spinner.isRefreshing());

        // a closed main screen leaves no Find tab behind on the event bus
        Object find = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FindFragment).findFirst().get();
        // The fragment is captured before destroy because it can no longer be looked up
        // afterwards.
        findTab.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(find));
    }

    @Test
    public void rowAsksToLogInWithoutAValidLoginAndOfflineOpensTheOfflineList() {
        IndexNavActivity main = openFindTab();
        View row = item(main, R.id.ff_rv_event, 0);
        // With no loginAs call, the toast and the LoginActivity start are checked right after the
        // click, with no wait.
        row.findViewById(R.id.ic_btn_subscribe).performClick();
        assertEquals(app.getString(R.string.str_no_login), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With the token preference set to "expired", LoginActivity is only checked inside a wait,
        // and the spinner must not be left running.
        SpUtils.putString(app, "token", "expired");
        row.findViewById(R.id.ic_btn_subscribe).performClick();
        TestServer.waitFor(() -> LoginActivity.class.getName().equals(nextStartedName()));
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.ff_srl)).isRefreshing());

        // With key_show_offline_mode on, the description opens OfflineListActivity, whose key_link
        // starts with the string TestServer.url() returns.
        SpUtils.put(app, "key_show_offline_mode", true);
        row.findViewById(R.id.ic_ll_des).performClick();
        Intent offline = nextStarted();
        assertEquals(OfflineListActivity.class.getName(), offline.getComponent().getClassName());
        assertTrue(offline.getStringExtra("key_link").startsWith(TestServer.url()));
    }

    @Test
    public void topicsOpenTheFeedsOfOneDataType() {
        TestServer.loginAs("findtopics");
        IndexNavActivity main = openFindTab();
        // ff_tv_all opens a grid of 6 topics whose third cell, at position 2, carries the design
        // title. Tapping that cell lists 2 feeds, and the second row is s3.
        main.findViewById(R.id.ff_tv_all).performClick();
        Intent topics = nextStarted();
        assertEquals(TopicActivity.class.getName(), topics.getComponent().getClassName());
        TopicActivity grid = Robolectric.buildActivity(TopicActivity.class, topics).setup().get();
        TestServer.waitFor(() -> count(grid, R.id.ta_rv) > 0);
        assertEquals(6, count(grid, R.id.ta_rv));
        View design = item(grid, R.id.ta_rv, 2);
        assertEquals("设计", ((TextView) design.findViewById(R.id.tv_name)).getText().toString());
        design.performClick();

        Intent feeds = nextStarted();
        assertEquals(TopicListActivity.class.getName(), feeds.getComponent().getClassName());
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class, feeds).setup().get();
        TestServer.waitFor(() -> count(list, R.id.tla_rv) > 0);
        assertEquals(2, count(list, R.id.tla_rv));
        View row = item(list, R.id.tla_rv, 1);
        row.findViewById(R.id.ic_btn_subscribe).performClick();
        TestServer.waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mySubscriptionIds().contains("s3"));
    }

    @Test
    public void categoryListSubscribesAllThenSaysAllAreSubscribed() {
        TestServer.loginAs("findcategory");
        IndexNavActivity main = openFindTab();
        main.findViewById(R.id.ff_ll_design).performClick();
        Intent intent = nextStarted();
        assertEquals(CategoryListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("design", intent.getStringExtra("key_category"));
        // The main screen is stopped before the category list opens, so it can later come back
        // through restart, start and resume.
        findTab.pause().stop();
        CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, intent).setup().get();
        TestServer.waitFor(() -> count(list, R.id.cla_rv) == 2);
        assertEquals("设计", ((TextView) list.findViewById(R.id.cla_tv_title)).getText().toString());
        item(list, R.id.cla_rv, 0).findViewById(R.id.ic_btn_subscribe).performClick();
        // Both conditions share one wait, so subscribe-all starts with exactly one of the two
        // feeds, s2, subscribed.
        TestServer.waitFor(() -> iconAt(list, R.id.cla_rv, 0) == R.mipmap.ic_subscribed
                && mySubscriptionIds().equals(List.of("s2")));
        View all = list.findViewById(R.id.cla_btn_subscribe_all);
        assertEquals(View.VISIBLE, all.getVisibility());
        all.performClick();
        // Subscribing all must hide the button and leave the server listing both feeds.
        TestServer.waitFor(() -> all.getVisibility() == View.GONE && mySubscriptionIds().size() == 2);
        assertTrue(mySubscriptionIds().containsAll(List.of("s2", "s3")));
        // The toasts are cleared so the assertion sees only the second tap's toast. performClick
        // still runs on a GONE view, so this checks the handler's own all-subscribed branch, which
        // must leave the button enabled.
        ShadowToast.reset();
        all.performClick();
        assertEquals(app.getString(R.string.str_has_subscribe_all), ShadowToast.getTextOfLatestToast());
        assertTrue(all.isEnabled());

        // Closing must finish the list, and the resumed main screen must show the second design
        // row as subscribed.
        list.findViewById(R.id.cla_iv_close).performClick();
        assertTrue(list.isFinishing());
        findTab.restart().start().resume();
        TestServer.waitFor(() -> iconAt(main, R.id.ff_rv_design, 1) == R.mipmap.ic_subscribed);
    }

    /** The text of the QR code an image view shows. */
    private static String qrText(ImageView view) throws Exception {
        // Only a BitmapDrawable works here. Pixels are copied row by row with stride equal to the
        // width, so a 300 by 300 image fills 90000 ints. ZXing turns them into luminance,
        // HybridBinarizer thresholds them, and QRCodeReader throws if it finds no code.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void scanningASharedFeedOpensIt() throws Exception {
        TestServer.loginAs("findscan");
        // s5 is subscribed first so the My Subscribe list has exactly one row, whose menu offers
        // the share that shows the QR dialog.
        BasePresenter.subscriptionApi.subscribe(Collections.singletonMap("jsonParams", "{\"subscribeId\":\"s5\"}")).toBlocking().single();
        MySubscribeActivity mine = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        TestServer.waitFor(() -> count(mine, R.id.sub_recycler_view) == 1);
        item(mine, R.id.sub_recycler_view, 0).findViewById(R.id.item_ll_menu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pm_tv_share).performClick();
        String shared = qrText(ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode));

        // Camera and storage permissions are granted before the scan button is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IndexNavActivity main = openFindTab();
        main.findViewById(R.id.ift_iv_scan).performClick();
        Intent scan = nextStarted();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The decoded text is typed into capture_et_result and confirmed instead of a camera scan.
        // The test hands the scanner's result back with receiveResult, and the main screen then
        // opens SubscribeDetailActivity with key_subscribe_id s5.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        ((EditText) scanner.findViewById(R.id.capture_et_result)).setText(shared);
        scanner.findViewById(R.id.capture_btn_sure).performClick();
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent detail = nextStarted();
        assertEquals(SubscribeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s5", detail.getStringExtra("key_subscribe_id"));

        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ift_iv_scan).performClick();
        // An OK result carrying an unrelated URL under extra_qr_result must start no activity.
        shadowOf(main).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("extra_qr_result", "http://example.com/"));
        assertNull(nextStarted());
    }
}
