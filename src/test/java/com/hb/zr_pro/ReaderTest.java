/*
 * Exercises the article reader opened from a list of server articles: the header, body and read
 * count, related articles and tags, the next-article button, collecting and liking, the original
 * page, the source feed, the image viewer, sharing, reading settings, left-right paging, offline
 * reading, a missing article and the large-image loader. Each reader is opened with the extras the
 * Home list sends, and the screen fills in asynchronously, so tests wait on the title before
 * acting. Every screen started through start is kept in screens and torn down after the test, so a
 * later night-mode switch cannot recreate it.
 */
package com.hb.zr_pro;

import static com.hb.zr_pro.TestServer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.image.ImageLoader;
import app.image.ReadRecords;
import app.image.SpUtils;
import app.image.StringUtils;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.Collect;
import com.hb.zr_pro.bean.LocalRecord;
import com.hb.zr_pro.bean.ResCollectionBean;
import com.hb.zr_pro.bean.ResInfo;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.ui.content.FullTextActivity;
import com.hb.zr_pro.ui.content.OriginalActivity;
import com.hb.zr_pro.ui.content.ShowImageActivity;
import com.hb.zr_pro.ui.content.viewer.JsImageBridge;
import com.hb.zr_pro.ui.subscribe.SubscribeDetailActivity;
import com.hb.zr_pro.ui.user.LoginActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J23: the article reader. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen with its intent. Each is closed after the test: a night mode switch recreates every live screen of the run. */
    private <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        // Registered so that closeScreens shuts it down after the test.
        screens.add(screen);
        return screen;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Each screen is taken through pause, stop and destroy, in lifecycle order.
            screen.pause().stop().destroy();
        }
    }

    /** The server's newest articles, as the Home list shows them. */
    private static List<ResInformation.RetObjBean.RowsBean> articles() {
        // Called here because this helper runs first in most tests, before anything else has
        // prepared the server side.
        TestServer.url();
        return BasePresenter.informationApi.getInfoList(params("{\"page\":\"1\",\"size\":\"20\"}")).toBlocking().single().getRetObj().getRows();
    }

    private static ResInfo.RetObjBean serverArticle(String id) {
        return BasePresenter.informationApi.getInfo(params("{\"informationId\":\"" + id + "\"}")).toBlocking().single().getRetObj();
    }

    /** Opens the reader on one row of the list, with the extras the Home list sends. */
    private FullTextActivity open(List<ResInformation.RetObjBean.RowsBean> rows, int index) {
        ResInformation.RetObjBean.RowsBean row = rows.get(index);
        Intent intent = new Intent(app, FullTextActivity.class);
        intent.putExtra("title", row.getTitle());
        intent.putExtra("url", row.getLink());
        intent.putExtra("information_id", row.getId());
        intent.putExtra("pubDate", row.getPubTime());
        intent.putExtra("whereFrom", row.getWhereFrom());
        intent.putExtra("abstractContent", row.getAbstractContent());
        // list_ids carries the ids of every row, which the next-article button walks through.
        intent.putStringArrayListExtra("list_ids", StringUtils.resInformationIds(rows));
        return start(FullTextActivity.class, intent).get();
    }

    private static String text(FullTextActivity reader, int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    private static WebView webView(FullTextActivity reader) {
        // The web view is added to this container at runtime, as its first child, so it has no id
        // of its own.
        return (WebView) ((ViewGroup) reader.findViewById(R.id.acf_ll_add_wv)).getChildAt(0);
    }

    private static void waitForTitle(FullTextActivity reader, String title) {
        TestServer.waitFor(() -> title.equals(text(reader, R.id.rta_tv_title)));
    }

    /** A tap; ButterKnife's click listener takes the next tap only after the main looper has run. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String startedActivity() {
        // Throws if nothing was started, which fails the test.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void readerShowsTheArticleItsRelatedArticlesAndTheNextOne() {
        SpUtils.put(app, "key_relevant", true);
        List<ResInformation.RetObjBean.RowsBean> rows = articles();
        ResInformation.RetObjBean.RowsBean row = rows.get(0);
        // The count is read before the reader opens. The reader may show it before or after its
        // own visit is added, so the shown value may be the old one or one more; the server's
        // count must then rise by exactly one.
        int readCount = serverArticle(row.getId()).getCount();

        FullTextActivity reader = open(rows, 0);
        waitForTitle(reader, row.getTitle());
        assertEquals(row.getWhereFrom(), text(reader, R.id.rta_tv_where_from));
        assertFalse(text(reader, R.id.rta_tv_date).isEmpty());
        int shown = Integer.parseInt(text(reader, R.id.rta_tv_read_count));
        assertTrue(shown == readCount || shown == readCount + 1);
        TestServer.waitFor(() -> serverArticle(row.getId()).getCount() == readCount + 1);
        // The body goes in through loadDataWithBaseURL and must include the first of the
        // comma-separated image URLs.
        String body = shadowOf(webView(reader)).getLastLoadDataWithBaseURL().data;
        assertTrue(body.contains(row.getImageUrls().split(",")[0]));

        // The test runs the title search itself to know how many related rows and keyword tags to
        // expect.
        ResInformation related = BasePresenter.informationApi.searchInfoByTitle(params("{\"title\":\"" + row.getTitle() + "\",\"page\":\"1\",\"size\":\"10\"}"))
                .toBlocking().single();
        RecyclerView list = reader.findViewById(R.id.rta_recycler_view);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == related.getRetObj().getRows().size());
        ViewGroup tags = reader.findViewById(R.id.rta_wwv);
        assertEquals(related.getKeyWord().split(",").length, tags.getChildCount());

        // Moves to rows.get(1), the next id in list_ids, and records it as read.
        click(reader.findViewById(R.id.cfa_iv_down));
        waitForTitle(reader, rows.get(1).getTitle());
        assertTrue(ReadRecords.isRead(rows.get(1).getId()));
    }

    @Test
    public void collectNeedsLoginThenCollectsAndLikeCounts() {
        List<ResInformation.RetObjBean.RowsBean> rows = articles();
        ResInformation.RetObjBean.RowsBean row = rows.get(2);
        FullTextActivity guest = open(rows, 2);
        waitForTitle(guest, row.getTitle());
        // A guest tap on collect starts the login screen instead of collecting; the second reader
        // below is opened after logging in.
        click(guest.findViewById(R.id.iv_collect));
        assertEquals(LoginActivity.class.getName(), startedActivity());

        TestServer.loginAs("reader_collector");
        FullTextActivity reader = open(rows, 2);
        waitForTitle(reader, row.getTitle());
        ImageView collect = reader.findViewById(R.id.iv_collect);
        click(collect);
        TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        ResCollectionBean status = BasePresenter.collectionApi.getCollectionByInfoId(params("{\"informationId\":\"" + row.getId() + "\"}"))
                .toBlocking().single();
        assertEquals(0, status.getRetCode());
        assertFalse(status.getRetObj().isDeleteFlag());
        // PorterDuffColorFilter compares equal on color and mode, so this matches the tint the
        // icon gets once the article is collected.
        PorterDuffColorFilter collected = new PorterDuffColorFilter(app.getColor(R.color.color_tv_title), PorterDuff.Mode.SRC_ATOP);
        TestServer.waitFor(() -> collected.equals(collect.getColorFilter()));

        // The like count fills in asynchronously; after the wait, a tap on praise must raise it by
        // exactly one.
        TestServer.waitFor(() -> !text(reader, R.id.fca_tv_single_count).isEmpty());
        int likes = Integer.parseInt(text(reader, R.id.fca_tv_single_count));
        click(reader.findViewById(R.id.rta_iv_praise));
        TestServer.waitFor(() -> String.valueOf(likes + 1).equals(text(reader, R.id.fca_tv_single_count)));
    }

    @Test
    public void readerOpensOriginalPageSourceFeedImagesAndShares() {
        List<ResInformation.RetObjBean.RowsBean> rows = articles();
        ResInformation.RetObjBean.RowsBean row = rows.get(1);
        FullTextActivity reader = open(rows, 1);
        waitForTitle(reader, row.getTitle());

        click(reader.findViewById(R.id.btn_resource_url));
        Intent original = shadowOf(app).getNextStartedActivity();
        assertEquals(OriginalActivity.class.getName(), original.getComponent().getClassName());
        assertEquals(row.getLink(), original.getStringExtra("url"));

        click(reader.findViewById(R.id.rta_tv_where_from));
        Intent source = shadowOf(app).getNextStartedActivity();
        assertEquals(SubscribeDetailActivity.class.getName(), source.getComponent().getClassName());
        assertEquals(serverArticle(row.getId()).getSubscribeId(), source.getStringExtra("key_subscribe_id"));

        // the page's script calls the bridge when an image is tapped
        List<String> images = Arrays.asList(row.getImageUrls().split(","));
        ((JsImageBridge) shadowOf(webView(reader)).getJavascriptInterface("imageListener")).showImage(images.get(images.size() - 1));
        Intent image = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(images, image.getStringArrayListExtra("image_bean"));
        assertEquals(images.size() - 1, image.getIntExtra("image_pos", -1));
        ShowImageActivity viewer = start(ShowImageActivity.class, image).get();
        assertEquals(images.size() + "/" + images.size(), ((TextView) viewer.findViewById(R.id.sia_tv_index)).getText().toString());

        click(reader.findViewById(R.id.cfa_iv_share));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Item 5 of the share dialog copies the article link to the clipboard.
        shadowOf(board).clickOnItem(5);
        assertEquals(row.getLink(), ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals(app.getString(R.string.str_copy_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readingSettingsChangeTheOpenArticle() {
        List<ResInformation.RetObjBean.RowsBean> rows = articles();
        FullTextActivity reader = open(rows, 0);
        waitForTitle(reader, rows.get(0).getTitle());
        click(reader.findViewById(R.id.iv_menu));
        android.app.DialogFragment dialog = (android.app.DialogFragment) reader.getFragmentManager().findFragmentByTag("settingDialog");
        // nothing stored yet: the dialog starts from the defaults
        assertEquals(16, SpUtils.getInt(app, "key_font_size", 0));

        SeekBar font = dialog.getView().findViewById(R.id.sd_sb_font_size);
        // setProgress alone does not end a drag, so the test calls onStopTrackingTouch, where the
        // value is stored and applied to the open article.
        font.setProgress(30);
        shadowOf(font).getOnSeekBarChangeListener().onStopTrackingTouch(font);
        assertEquals(30, SpUtils.getInt(app, "key_font_size", 0));
        assertEquals(30, webView(reader).getSettings().getDefaultFontSize());

        SeekBar title = dialog.getView().findViewById(R.id.sd_sb_title_font_size);
        title.setProgress(26);
        shadowOf(title).getOnSeekBarChangeListener().onStopTrackingTouch(title);
        TextView titleView = reader.findViewById(R.id.rta_tv_title);
        // The title size is applied in sp, so 26 becomes 26 times the scaled density in pixels.
        assertEquals(26f * app.getResources().getDisplayMetrics().scaledDensity, titleView.getTextSize(), 0.01f);

        SeekBar line = dialog.getView().findViewById(R.id.sd_sb_line_dis);
        line.setProgress(20);
        shadowOf(line).getOnSeekBarChangeListener().onStopTrackingTouch(line);
        // A progress of 20 is applied through a script URL loaded into the web view with a line
        // height of 40px, twice the progress.
        assertTrue(shadowOf(webView(reader)).getLastLoadedUrl().contains("\"line-height\", \"40px\""));
    }

    @Test
    public void leftRightPagingLoadsTheSwipedArticle() {
        SpUtils.put(app, "key_left_right_page", true);
        // Three rows give the pager three pages, one per id.
        List<ResInformation.RetObjBean.RowsBean> rows = new ArrayList<>(articles().subList(0, 3));
        FullTextActivity reader = open(rows, 0);
        waitForTitle(reader, rows.get(0).getTitle());
        ViewPager pager = reader.findViewById(R.id.acf_ll_add_wp);
        assertEquals(3, pager.getAdapter().getCount());

        // Swiping to page 1 must load the second article and write its read record.
        pager.setCurrentItem(1);
        waitForTitle(reader, rows.get(1).getTitle());
        // the record of the swiped article carries its own title, not the one of the page before
        assertEquals(rows.get(1).getTitle(), ReadRecords.query(LocalRecord.class, "id", new String[]{rows.get(1).getId()}).get(0).getTitle());
    }

    @Test
    public void likeAndNextArticleWorkBeforeTheArticleHasLoaded() {
        SpUtils.put(app, "key_relevant", true);
        List<ResInformation.RetObjBean.RowsBean> rows = articles();
        // an article the server no longer has: its info never arrives
        Intent intent = new Intent(app, FullTextActivity.class);
        intent.putExtra("title", "已删除的文章");
        intent.putExtra("information_id", "gone");
        // The missing article comes first, so the next-article button leads to rows.get(0).
        intent.putStringArrayListExtra("list_ids", new ArrayList<>(Arrays.asList("gone", rows.get(0).getId())));
        FullTextActivity reader = start(FullTextActivity.class, intent).get();
        // Praise and next are tapped while the first article never loads; the reader must still
        // move on and mark the next one read.
        click(reader.findViewById(R.id.rta_iv_praise));
        click(reader.findViewById(R.id.cfa_iv_down));
        TestServer.waitFor(() -> rows.get(0).getTitle().equals(text(reader, R.id.rta_tv_title)));
        assertTrue(ReadRecords.isRead(rows.get(0).getId()));
    }

    @Test
    public void offlineArticleComesFromTheListAndStaysLocal() {
        SpUtils.put(app, "key_show_offline_mode", true);
        Intent intent = new Intent(app, FullTextActivity.class);
        intent.putExtra("title", "本地文章");
        intent.putExtra("url", "http://127.0.0.1/local1");
        intent.putExtra("information_id", "local1");
        intent.putExtra("pubDate", "2024-01-01 08:00:00");
        intent.putExtra("whereFrom", "本地订阅");
        intent.putExtra("abstractContent", "<p>离线正文</p>");
        // With the offline flag and this extra, the title, source and body come only from the
        // extras, and the article is recorded as read.
        intent.putExtra("from", "offline");
        FullTextActivity reader = start(FullTextActivity.class, intent).get();
        assertEquals("本地文章", text(reader, R.id.rta_tv_title));
        assertEquals("本地订阅", text(reader, R.id.rta_tv_where_from));
        assertTrue(shadowOf(webView(reader)).getLastLoadDataWithBaseURL().data.contains("离线正文"));
        assertTrue(ReadRecords.isRead("local1"));

        // Offline, collecting stores the item in the local Collect table and shows the offline
        // toast; the next-article button only shows a toast that the action is not available
        // offline.
        click(reader.findViewById(R.id.iv_collect));
        assertEquals(app.getString(R.string.str_offline_collect), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ReadRecords.query(Collect.class, "id", new String[]{"local1"}).size());
        click(reader.findViewById(R.id.cfa_iv_down));
        assertEquals(app.getString(R.string.str_offline_no_opr), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void largeImageIsSavedAndShownAndItsThreadEnds() {
        TestServer.url();
        // The loader saves the image under zr/download in external storage, so that directory's
        // parent has to exist.
        Environment.getExternalStorageDirectory().mkdirs();
        Activity screen = start(Activity.class, new Intent(app, Activity.class)).get();
        SubsamplingScaleImageView view = new SubsamplingScaleImageView(screen);
        screen.setContentView(view);
        ImageLoader.loadLargeImageToFile(screen, TestServer.url() + "zr/pic_1.png", view);
        TestServer.waitFor(view::hasImage);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "zr/download/pic_1.png").length() > 0);
        // Waits until no live thread has an ImageLoader frame on its stack, meaning the download
        // thread has ended.
        TestServer.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().equals(ImageLoader.class.getName()))));
    }

    @Test
    public void missingArticleOpensItsOriginalPage() {
        TestServer.url();
        Intent intent = new Intent(app, FullTextActivity.class);
        intent.putExtra("title", "已删除的文章");
        intent.putExtra("url", "http://127.0.0.1/gone");
        intent.putExtra("information_id", "gone");
        FullTextActivity reader = start(FullTextActivity.class, intent).get();
        // The server has no article with this id, so the reader finishes itself and opens the
        // original page with the url it was given.
        TestServer.waitFor(reader::isFinishing);
        Intent original = shadowOf(app).getNextStartedActivity();
        assertEquals(OriginalActivity.class.getName(), original.getComponent().getClassName());
        assertEquals("http://127.0.0.1/gone", original.getStringExtra("url"));
    }
}
