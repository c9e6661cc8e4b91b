package com.hb.zr_pro;

import static com.hb.zr_pro.TestServer.params;
import static com.hb.zr_pro.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import app.image.DateFormats;
import app.image.EncodeUtils;
import app.image.ReadRecords;
import app.image.SpUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.Group;
import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.Subscription;
import com.hb.zr_pro.ui.content.FullTextActivity;
import com.hb.zr_pro.ui.main.IndexNavActivity;
import com.hb.zr_pro.ui.subscribe.OfflineListActivity;
import com.hb.zr_pro.ui.subscribe.SubscribeDetailActivity;
import com.hb.zr_pro.ui.subscribe.UpdateSubscribeActivity;
import com.hb.zr_pro.ui.user.LoginActivity;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A feed: its menu (J09), its detail screen (J10) and its offline list (J11). */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Clicks and runs the main looper (ButterKnife takes the next click only after that). */
    private static void click(View view) {
        view.performClick();
        TestServer.waitFor(() -> true);
    }

    /** The check's toast shows during the click, before answers of earlier requests can replace it. */
    private void assertToastAfterClick(View button, int stringId) {
        button.performClick();
        assertEquals(app.getString(stringId), ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> true);
    }

    private static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The names of the user's feeds on the server (groupId "001": all), in their order. */
    private static List<String> serverFeeds(String groupId) {
        ResFindMore res = BasePresenter.userGroupApi.getUserGroupSubList(params("{\"id\":\"" + groupId + "\",\"page\":\"1\",\"size\":\"20\"}")).toBlocking().single();
        return res.getRetObj() == null ? List.of() : res.getRetObj().getRows().stream().map(ResFindMore.RetObjBean.RowsBean::getName).collect(Collectors.toList());
    }

    private static String serverFolderId(String name) {
        ResGroup res = BasePresenter.userGroupApi.getUserGroupList(params("{\"page\":\"1\",\"size\":\"20\"}")).toBlocking().single();
        return res.getRetObj().getRows().stream().filter(g -> g.getName().equals(name)).findFirst().get().getId();
    }

    private final List<ActivityController<IndexNavActivity>> mainScreens = new ArrayList<>();

    private IndexNavActivity openSubscribeTab() {
        ActivityController<IndexNavActivity> controller = Robolectric.buildActivity(IndexNavActivity.class, new Intent(app, IndexNavActivity.class)).setup();
        mainScreens.add(controller);
        IndexNavActivity main = controller.get();
        main.findViewById(R.id.main_subscribe).performClick();
        return main;
    }

    /** Destroys the main screens, so that their fragments leave the event bus and don't answer later tests' events. */
    @After
    public void closeMainScreens() {
        mainScreens.forEach(c -> c.pause().stop().destroy());
    }

    /** Taps the menu of the feed row with this name and then one entry of the menu. */
    private void feedMenu(IndexNavActivity main, String name, int entry) {
        RecyclerView list = main.findViewById(R.id.sf_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                click(list.getChildAt(i).findViewById(R.id.item_ll_menu));
                click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(entry));
                return;
            }
        }
        throw new AssertionError("no feed " + name + " in " + texts(list));
    }

    private static String firstRow(Activity activity) {
        TextView name = activity.findViewById(R.id.item_sla_tv_name);
        return name == null ? "" : name.getText().toString();
    }

    private static String decodeQr(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void feedMenuSharesMovesToTopAndDeletesAfterConfirm() throws Exception {
        TestServer.loginAs("feed-menu");
        BasePresenter.subscriptionApi.subscribe(params("{\"subscribeId\":\"s1\"}")).toBlocking().single();
        BasePresenter.subscriptionApi.subscribe(params("{\"subscribeId\":\"s2\"}")).toBlocking().single();
        IndexNavActivity main = openSubscribeTab();
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 2);

        feedMenu(main, "设计之美", R.id.pm_tv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("设计之美", ((TextView) share.findViewById(R.id.tv_title)).getText().toString());
        String payload = EncodeUtils.decode(decodeQr(share.findViewById(R.id.iv_qrcode)));
        assertTrue(payload, payload.startsWith("press_rss_source|s2@,@设计之美@,@"));
        share.dismiss();

        feedMenu(main, "设计之美", R.id.pm_tv_top);
        TestServer.waitFor(() -> "设计之美".equals(firstRow(main)));
        assertEquals(List.of("设计之美", "科技前沿"), serverFeeds("001"));

        feedMenu(main, "科技前沿", R.id.pm_tv_del);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pds_btn_sure));
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 1);
        assertEquals(List.of("设计之美"), serverFeeds("001"));
    }

    @Test
    public void editOpensFromTheMenuChecksAnOwnFeedAndSavesItIntoAFolder() {
        TestServer.loginAs("feed-edit");
        BasePresenter.userGroupApi.addUserGroup(params("{\"name\":\"收藏\"}")).toBlocking().single();
        // a link of its own, so that no other test has added this feed to the server's catalogue
        String url = TestServer.url() + "feeds/notes.xml?by=feedEdit";
        BasePresenter.subscriptionApi.addRssByUser(params("{\"name\":\"笔记\",\"url\":\"" + url + "\",\"groupId\":\"\"}")).toBlocking().single();
        IndexNavActivity main = openSubscribeTab();
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 1);
        feedMenu(main, "笔记", R.id.pm_tv_update);
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateSubscribeActivity.class.getName(), edit.getComponent().getClassName());

        UpdateSubscribeActivity screen = Robolectric.buildActivity(UpdateSubscribeActivity.class, edit).setup().get();
        Spinner folders = screen.findViewById(R.id.usa_sp_data_type);
        TestServer.waitFor(() -> folders.getCount() == 3);
        assertEquals("未分组", ((ResGroup.RetObjBean.RowsBean) folders.getSelectedItem()).getName());
        EditText name = screen.findViewById(R.id.usa_et_name);
        EditText link = screen.findViewById(R.id.usa_et_url);
        assertEquals(url, link.getText().toString());
        View sure = screen.findViewById(R.id.usa_btn_sure);
        name.setText("");
        assertToastAfterClick(sure, R.string.str_input_rss_name);
        name.setText("我的笔记");
        folders.setSelection(0);
        TestServer.waitFor(() -> true);
        assertToastAfterClick(sure, R.string.str_sel_favorite_folder);
        folders.setSelection(2);
        TestServer.waitFor(() -> true);
        link.setText("notes.xml");
        assertToastAfterClick(sure, R.string.str_input_right_source_link);
        link.setText(url);
        click(sure);
        TestServer.waitFor(screen::isFinishing);
        assertEquals(List.of("我的笔记"), serverFeeds(serverFolderId("收藏")));
        TestServer.waitFor(() -> "我的笔记".equals(firstRow(main)));
    }

    @Test
    public void editSubmitsTheSortNumber() {
        TestServer.loginAs("feed-editSort");
        String url = TestServer.url() + "feeds/notes.xml?by=feedEditSort";
        BasePresenter.subscriptionApi.addRssByUser(params("{\"name\":\"笔记\",\"url\":\"" + url + "\",\"groupId\":\"\"}")).toBlocking().single();
        BasePresenter.subscriptionApi.subscribe(params("{\"subscribeId\":\"s1\"}")).toBlocking().single();
        IndexNavActivity main = openSubscribeTab();
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 2);
        assertEquals(List.of("笔记", "科技前沿"), serverFeeds("001"));

        // the user's own feed goes last (sort 5), then the catalogue's feed goes after it (sort 7)
        for (String name : List.of("笔记", "科技前沿")) {
            // an edit reloads the list: the row is tapped once it is shown again
            TestServer.waitFor(() -> texts(main.findViewById(R.id.sf_rv)).contains(name));
            feedMenu(main, name, R.id.pm_tv_update);
            UpdateSubscribeActivity screen = Robolectric.buildActivity(UpdateSubscribeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            Spinner folders = screen.findViewById(R.id.usa_sp_data_type);
            TestServer.waitFor(() -> folders.getCount() == 2);
            ((EditText) screen.findViewById(R.id.usa_et_sort)).setText(name.equals("笔记") ? "5" : "7");
            click(screen.findViewById(R.id.usa_btn_sure));
            TestServer.waitFor(screen::isFinishing);
            assertEquals(name, serverFeeds("001").get(1));
        }
    }

    @Test
    public void offlineMenuMovesAndDeletesLocalFeeds() {
        TestServer.loginAs("feed-offline");
        SpUtils.put(app, "key_show_offline_mode", true);
        ReadRecords.save(group("lg1", "本地甲"));
        ReadRecords.save(group("lg2", "本地乙"));
        ReadRecords.save(subscription("ls1", "本地源一", "lg1"));
        ReadRecords.save(subscription("ls2", "本地源二", "lg1"));
        IndexNavActivity main = openSubscribeTab();
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 2);

        feedMenu(main, "本地源一", R.id.pm_tv_update);
        UpdateSubscribeActivity screen = Robolectric.buildActivity(UpdateSubscribeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Spinner folders = screen.findViewById(R.id.usa_sp_data_type);
        TestServer.waitFor(() -> folders.getCount() == 3);
        folders.setSelection(2);
        TestServer.waitFor(() -> true);
        click(screen.findViewById(R.id.usa_btn_sure));
        assertTrue(screen.isFinishing());
        assertEquals("lg2", ReadRecords.query(Subscription.class, "id", new String[]{"ls1"}).get(0).getGroupId());

        feedMenu(main, "本地源二", R.id.pm_tv_del);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pds_btn_sure));
        assertEquals(List.of("本地源一"), ReadRecords.findAll(Subscription.class).stream().map(Subscription::getName).collect(Collectors.toList()));
        TestServer.waitFor(() -> count(main, R.id.sf_rv) == 1);
    }

    private static Group group(String id, String name) {
        Group g = new Group();
        g.setId(id);
        g.setName(name);
        return g;
    }

    private static Subscription subscription(String id, String name, String groupId) {
        Subscription s = new Subscription();
        s.setId(id);
        s.setName(name);
        s.setGroupId(groupId);
        s.setLink(TestServer.url() + "feeds/tech.xml");
        return s;
    }

    private static View firstArticle(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getChildAt(0).findViewById(R.id.item_na_layout);
    }

    @Test
    public void detailShowsHeaderAndArticlesOpensTheReaderAndNeedsLoginToSubscribe() {
        TestServer.url();
        Intent intent = new Intent(app, SubscribeDetailActivity.class).putExtra("key_subscribe_id", "s1");
        SubscribeDetailActivity detail = Robolectric.buildActivity(SubscribeDetailActivity.class, intent).setup().get();
        TestServer.waitFor(() -> count(detail, R.id.csd_rv) == 3);
        assertEquals("科技前沿", ((TextView) detail.findViewById(R.id.sla_tv_title)).getText().toString());
        assertEquals("每天带来最新的科技资讯与深度解读", ((TextView) detail.findViewById(R.id.sla_tv_desc)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.sda_tv_count)).getText().toString().matches("1\\d\\d" + app.getString(R.string.str_subscribe_count)));

        click(firstArticle(detail, R.id.csd_rv));
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(FullTextActivity.class.getName(), reader.getComponent().getClassName());
        assertFalse(reader.getStringExtra("title").isEmpty());

        assertToastAfterClick(detail.findViewById(R.id.sla_btn_subscribe), R.string.str_no_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailSubscribeButtonSubscribesAndUnsubscribes() {
        TestServer.loginAs("feed-detail");
        ResFindMore.RetObjBean.RowsBean bean = BasePresenter.subscriptionApi.getMoreSubscriptions(params("{\"page\":\"1\",\"size\":\"20\"}"))
                .toBlocking().single().getRetObj().getRows().get(2);
        Intent intent = new Intent(app, SubscribeDetailActivity.class).putExtra("key_subscribe_bean", bean);
        SubscribeDetailActivity detail = Robolectric.buildActivity(SubscribeDetailActivity.class, intent).setup().get();
        assertEquals(bean.getName(), ((TextView) detail.findViewById(R.id.sla_tv_title)).getText().toString());
        TestServer.waitFor(() -> count(detail, R.id.csd_rv) == 3);

        ImageView button = detail.findViewById(R.id.sla_btn_subscribe);
        click(button);
        TestServer.waitFor(() -> serverFeeds("001").equals(List.of(bean.getName())));
        TestServer.waitFor(() -> button.getDrawable() != null && shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.ic_subscribed);
        click(button);
        TestServer.waitFor(() -> serverFeeds("001").isEmpty());
        TestServer.waitFor(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.mipmap.ic_no_subscribed);
    }

    /** Scrolls the detail's page to its top and back to its end, where the next page is asked for. */
    private static void scrollToTheEnd(SubscribeDetailActivity detail) {
        NestedScrollView page = detail.findViewById(R.id.csd_nsv);
        page.scrollTo(0, 0);
        page.scrollTo(0, page.getChildAt(0).getHeight() - page.getHeight());
    }

    /** A feed of numbered articles, dated long ago so that they stay below the other classes' articles in the lists of all articles. */
    private static String rss(int items, boolean links) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>长源</title><link>http://x/</link><description>长源</description>");
        for (int i = 1; i <= items; i++) {
            xml.append("<item><title>条目").append(i).append("</title>").append(links ? "<link>http://x/" + i + "</link>" : "")
                    .append("<description>摘要").append(i).append("</description><pubDate>Mon, 01 Jan 2001 08:00:00 +0800</pubDate></item>");
        }
        return xml.append("</channel></rss>").toString();
    }

    @Test
    public void detailAsksForEachPageOnceUntilItComesAndOpensAnItemWithoutALinkInTheReader() throws Exception {
        HttpServer feeds = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feeds.createContext("/", x -> {
            byte[] body = rss(x.getRequestURI().getPath().equals("/many.xml") ? 21 : 3, x.getRequestURI().getPath().equals("/many.xml")).getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        feeds.start();
        try {
            String base = "http://127.0.0.1:" + feeds.getAddress().getPort();
            TestServer.loginAs("feed-detailPaging");
            BasePresenter.subscriptionApi.addRssByUser(params("{\"name\":\"长源\",\"url\":\"" + base + "/many.xml\",\"groupId\":\"\"}")).toBlocking().single();
            String id = BasePresenter.userGroupApi.getUserGroupSubList(params("{\"id\":\"001\",\"page\":\"1\",\"size\":\"20\"}")).toBlocking().single().getRetObj().getRows().get(0).getId();
            SubscribeDetailActivity detail = Robolectric.buildActivity(SubscribeDetailActivity.class, new Intent(app, SubscribeDetailActivity.class).putExtra("key_subscribe_id", id)).setup().get();
            TestServer.waitFor(() -> count(detail, R.id.csd_rv) == 20);

            // the user points the feed at an address with 3 articles without links: the second page has nothing
            Map<String, Object> edit = new HashMap<>(params("{\"id\":\"" + id + "\",\"link\":\"" + base + "/few.xml\"}"));
            BasePresenter.subscriptionApi.modifySubscription(edit).toBlocking().single();
            SpUtils.put(app, "key_chrome_custom_tab", true);
            SubscribeDetailActivity few = Robolectric.buildActivity(SubscribeDetailActivity.class, new Intent(app, SubscribeDetailActivity.class).putExtra("key_subscribe_id", id)).setup().get();
            TestServer.waitFor(() -> count(few, R.id.csd_rv) == 3);
            click(firstArticle(few, R.id.csd_rv));
            Intent reader = shadowOf(app).getNextStartedActivity();
            assertEquals(FullTextActivity.class.getName(), reader.getComponent().getClassName());
            assertTrue(reader.getStringExtra("abstractContent").startsWith("摘要"));

            scrollToTheEnd(detail);
            TestServer.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
            // and back: the end of the list, reached twice, asks for the second page once
            edit.put("jsonParams", "{\"id\":\"" + id + "\",\"link\":\"" + base + "/many.xml\"}");
            BasePresenter.subscriptionApi.modifySubscription(edit).toBlocking().single();
            ShadowToast.reset();
            scrollToTheEnd(detail);
            scrollToTheEnd(detail);
            TestServer.waitFor(() -> count(detail, R.id.csd_rv) == 21);
            // a request for a third page would have answered "nothing" by now
            BasePresenter.subscriptionApi.modifySubscription(edit).toBlocking().single();
            TestServer.waitFor(() -> true);
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            feeds.stop(0);
        }
    }

    @Test
    public void offlineListReusesFreshArticlesAndOpensAnItemWithoutALinkInTheReader() {
        TestServer.url();
        String synced = DateFormats.DATE_TIME_FORMAT.format(new Date(System.currentTimeMillis() - 2 * 60 * 1000));
        for (int i = 1; i <= 2; i++) {
            Information info = new Information();
            info.setId("lr" + i);
            info.setSubscribeId("ls8");
            info.setTitle("本地文章" + i);
            info.setAbstractContent("本地摘要" + i);
            info.setOprTime(synced);
            ReadRecords.save(info);
        }
        SpUtils.put(app, "key_chrome_custom_tab", true);
        Intent intent = new Intent(app, OfflineListActivity.class).putExtra("key_link", TestServer.url() + "feeds/tech.xml")
                .putExtra("key_name", "本地源").putExtra("key_subscribe_id", "ls8").putExtra("key_is_tag", false).putExtra("key_img", "");
        OfflineListActivity list = Robolectric.buildActivity(OfflineListActivity.class, intent).setup().get();
        TestServer.waitFor(() -> count(list, R.id.oal_recycler_view) == 2);
        // the articles were parsed 2 minutes ago: shown again, still marked with that time, so that they expire
        assertEquals(List.of(synced, synced), ReadRecords.query(Information.class, "subscribeId", new String[]{"ls8"}).stream().map(Information::getOprTime).collect(Collectors.toList()));
        click(firstArticle(list, R.id.oal_recycler_view));
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(FullTextActivity.class.getName(), reader.getComponent().getClassName());
    }

    @Test
    public void offlineListShowsTheLocallyParsedArticles() {
        Intent intent = new Intent(app, OfflineListActivity.class).putExtra("key_link", TestServer.url() + "feeds/tech.xml")
                .putExtra("key_name", "科技前沿").putExtra("key_subscribe_id", "ls1").putExtra("key_is_tag", false).putExtra("key_img", "");
        OfflineListActivity list = Robolectric.buildActivity(OfflineListActivity.class, intent).setup().get();
        TestServer.waitFor(() -> count(list, R.id.oal_recycler_view) == 3);
        assertEquals(3, ReadRecords.query(Information.class, "subscribeId", new String[]{"ls1"}).size());
        click(firstArticle(list, R.id.oal_recycler_view));
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(FullTextActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("offline", reader.getStringExtra("from"));
    }

    @Test
    public void offlineListShowsFailureThenRetriesIntoTheEmptyView() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feed.createContext("/", x -> {
            byte[] body = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>空</title><link>http://x/</link><description>空</description></channel></rss>"
                    .getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(requests.getAndIncrement() == 0 ? 500 : 200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        feed.start();
        try {
            Intent intent = new Intent(app, OfflineListActivity.class).putExtra("key_link", "http://127.0.0.1:" + feed.getAddress().getPort() + "/empty.xml")
                    .putExtra("key_name", "空源").putExtra("key_subscribe_id", "ls9").putExtra("key_is_tag", false).putExtra("key_img", "");
            OfflineListActivity list = Robolectric.buildActivity(OfflineListActivity.class, intent).setup().get();
            TestServer.waitFor(() -> list.findViewById(R.id.include_load_fail).getVisibility() == View.VISIBLE);
            click(list.findViewById(R.id.llf_btn_re_try));
            TestServer.waitFor(() -> list.findViewById(R.id.include_no_data).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list.findViewById(R.id.include_load_fail).getVisibility());
            assertEquals(2, requests.get());
        } finally {
            feed.stop(0);
        }
    }

    @Test
    public void offlineListParsesALongFeedWithAControlCharacterAndOddImages() throws Exception {
        // a control character makes the parser clean the feed first; the title's first character straddles byte 4096
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>长源</title><link>http://x/</link><description>\u0001";
        String item = "</description><item><title>中文标题</title><link>http://x/1</link><description><![CDATA[<p>正文</p><img src=\"a.b\">"
                + "<img src=\"http://127.0.0.1/pic?image_uri=http://127.0.0.1/a.png\">]]></description></item></channel></rss>";
        int padding = 4095 - head.getBytes(StandardCharsets.UTF_8).length - "</description><item><title>".length();
        byte[] body = (head + "x".repeat(padding) + item).getBytes(StandardCharsets.UTF_8);
        HttpServer feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feed.createContext("/", x -> {
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        feed.start();
        try {
            Intent intent = new Intent(app, OfflineListActivity.class).putExtra("key_link", "http://127.0.0.1:" + feed.getAddress().getPort() + "/long.xml")
                    .putExtra("key_name", "长源").putExtra("key_subscribe_id", "ls10").putExtra("key_is_tag", false).putExtra("key_img", "");
            OfflineListActivity list = Robolectric.buildActivity(OfflineListActivity.class, intent).setup().get();
            TestServer.waitFor(() -> count(list, R.id.oal_recycler_view) == 1);
            assertTrue(texts(list.findViewById(R.id.oal_recycler_view)).contains("中文标题"));
            assertEquals("中文标题", ReadRecords.query(Information.class, "subscribeId", new String[]{"ls10"}).get(0).getTitle());
            // the reader takes the article's images from the same body
            click(firstArticle(list, R.id.oal_recycler_view));
            FullTextActivity reader = Robolectric.buildActivity(FullTextActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            assertEquals("中文标题", ((TextView) reader.findViewById(R.id.rta_tv_title)).getText().toString());
        } finally {
            feed.stop(0);
        }
    }
}
