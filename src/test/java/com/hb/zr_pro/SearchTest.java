/*
 * Drives the search screen under Robolectric against the test server: opening it from the home
 * screen, tapping a hot word, typing keywords, paging the results and the keywords it refuses.
 * Every screen is built through start, which records its controller so that closeScreens can
 * pause, stop and destroy it after the test. count reads the result list's size from its adapter,
 * and type fires the editor's search action. serverSearch asks the server API directly for the
 * same title, so assertions compare the screen with what the server holds rather than with fixed
 * counts.
 */
package com.hb.zr_pro;

import static com.hb.zr_pro.TestServer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.image.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.ui.content.FullTextActivity;
import com.hb.zr_pro.ui.find.SearchActivity;
import com.hb.zr_pro.ui.main.IndexNavActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J04: search, with hot words and typed keywords. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Robolectric's application, used to build intents, read strings and inspect started
     * activities and toasts through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Controllers of the screens the current test started. JUnit makes a new instance for each
     * test method, so the list starts empty every time.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen with its intent. Each is closed after the test: a night mode switch recreates every live screen of the run. */
    private <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // setup takes the screen through create, start and resume to visible, so its views can be
        // found at once.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen;
    }

    @After
    public void closeScreens() {
        // Pause, then stop, then destroy, in lifecycle order, so each screen ends the way a real
        // one would.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private SearchActivity openSearch() {
        // The returned URL is not needed here; the call is made before the screen is built, as in
        // the other tests that reach the server.
        TestServer.url();
        return start(SearchActivity.class, new Intent(app, SearchActivity.class)).get();
    }

    private static int count(SearchActivity search) {
        RecyclerView rv = search.findViewById(R.id.sa_rv);
        // Before any search has run the adapter is null (the blocked-keyword test asserts exactly
        // that), so it counts as 0 and waitFor can poll from the start.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static void type(SearchActivity search, String keyword) {
        EditText key = search.findViewById(R.id.sa_et_key);
        key.setText(keyword);
        // Fires the editor action that a keyboard's search key sends; filling in the text alone is
        // only the first half of a search.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<ResInformation.RetObjBean.RowsBean> serverSearch(String title) {
        // Asks for page 1 with size 100, so one answer holds every match for the keywords used
        // here. toBlocking().single() waits for that one response.
        return BasePresenter.informationApi.searchInfoByTitle(params("{\"title\":\"" + title + "\",\"page\":\"1\",\"size\":\"100\"}"))
                .toBlocking().single().getRetObj().getRows();
    }

    @Test
    public void homeOpensSearchWhoseHotWordSearchesAndResultOpensTheReader() {
        TestServer.url();
        IndexNavActivity main = start(IndexNavActivity.class, new Intent(app, IndexNavActivity.class)).get();
        // Waits for the home tabs from the server, so the home screen is loaded before its search
        // icon is tapped.
        TestServer.waitFor(() -> ((TabLayout) main.findViewById(R.id.sys_tabLayout)).getTabCount() > 0);
        main.findViewById(R.id.itt_iv_search).performClick();
        // Takes the intent the click recorded and starts the search screen from it, so whatever it
        // carries reaches the screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = start(SearchActivity.class, intent).get();

        ViewGroup hot = search.findViewById(R.id.sa_wwv);
        // Hot words arrive asynchronously from the server; the loop below reads them only once at
        // least one is shown.
        TestServer.waitFor(() -> hot.getChildCount() > 0);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < hot.getChildCount(); i++) {
            words.add(((TextView) hot.getChildAt(i)).getText().toString());
        }
        // The words and their order are the server's.
        assertEquals(Arrays.asList("设计", "电影", "旅行", "咖啡", "手机", "人工智能"), words);

        hot.getChildAt(0).performClick();
        // Fetched through the API with the same title, so the expected size is whatever the server
        // holds for it.
        List<ResInformation.RetObjBean.RowsBean> expected = serverSearch("设计");
        TestServer.waitFor(() -> count(search) == expected.size());
        assertEquals("设计", ((EditText) search.findViewById(R.id.sa_et_key)).getText().toString());
        // Once results are shown the hot word panel is hidden.
        assertEquals(View.GONE, hot.getVisibility());

        RecyclerView rv = search.findViewById(R.id.sa_rv);
        // findViewHolderForAdapterPosition returns a holder only for a laid-out row; row 0 is on
        // screen once the list is filled.
        assertEquals(expected.get(0).getTitle(), ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ifm_tv_title)).getText().toString());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(FullTextActivity.class.getName(), reader.getComponent().getClassName());
        // The reader gets the article through the "information_id" extra.
        assertEquals(expected.get(0).getId(), reader.getStringExtra("information_id"));
    }

    @Test
    public void typedKeywordSearchesPageByPage() {
        // A user of its own, so the feed added below doesn't change other tests' results.
        TestServer.loginAs("search_pager");
        // one more feed brings the articles of this keyword past one page of 20
        BasePresenter.subscriptionApi.addRssByUser(params("{\"name\":\"笔记\",\"url\":\"" + TestServer.url() + "feeds/notes.xml\"}"))
                .toBlocking().single();
        // The total must exceed one page of 20, so a second page exists. With 25 matches the first
        // load shows 20 and paging brings it to min(25, 40) = 25.
        int total = serverSearch("。").size();
        assertTrue(total > 20);

        SearchActivity search = openSearch();
        type(search, "。");
        // The first page holds 20 rows.
        TestServer.waitFor(() -> count(search) == 20);
        // Requests to the search endpoint so far, taken before paging starts.
        int asked = TestServer.calls("info/getLikeByTitle");
        TestServer.stopAtEndTwice(search.findViewById(R.id.sa_rv));
        // At most two pages of 20 can be loaded by now.
        TestServer.waitFor(() -> count(search) == Math.min(total, 40));
        // Exactly one more request: reaching the end twice while a page is loading asks for that
        // page only once.
        assertEquals(asked + 1, TestServer.calls("info/getLikeByTitle"));
    }

    @Test
    @Config(qualifiers = "w390dp")
    public void everyRowOfHotWordsFitsTheSearchScreen() {
        // The w390dp qualifier gives a screen 390dp wide.
        ViewGroup hot = openSearch().findViewById(R.id.sa_wwv);
        TestServer.waitFor(() -> hot.getChildCount() > 0);
        // Runs the pending layout passes, so heights and child bottoms are final.
        shadowOf(Looper.getMainLooper()).idle();
        // on this width a row of hot words ends within one spacing of the edge: the measured height still holds every row
        assertTrue(hot.getHeight() >= hot.getChildAt(hot.getChildCount() - 1).getBottom());
    }

    @Test
    public void emptyAndBlockedKeywordsAreNotSearched() {
        SearchActivity search = openSearch();
        // Two spaces count as an empty keyword.
        type(search, "  ");
        assertEquals(app.getString(R.string.str_input_keywords), ShadowToast.getTextOfLatestToast());

        // an entry of the app's own word list, in a keyword that would otherwise find articles
        type(search, "设计" + StringUtils.hexToString("42"));
        assertEquals(app.getString(R.string.str_block_sensitive_words), ShadowToast.getTextOfLatestToast());
        // Fifteen rounds of 20 ms of looper time plus 20 ms of real sleep, about 300 ms of each.
        // This gives any search request that was sent a chance to answer before the list is
        // checked.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // A null adapter shows that no result list was ever set.
        assertNull(((RecyclerView) search.findViewById(R.id.sa_rv)).getAdapter());
    }

    @Test
    public void keywordWithoutArticlesClearsTheListWithTheServersMessage() {
        SearchActivity search = openSearch();
        type(search, "设计");
        // Fills the list first, so that its clearing can be seen.
        TestServer.waitFor(() -> count(search) > 0);
        type(search, "无此内容");
        // The server's own message for an empty result.
        TestServer.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView rv = search.findViewById(R.id.sa_rv);
        // Counts laid-out rows rather than the adapter, as the rows on screen are what must go.
        assertEquals(0, rv.getChildCount());
    }
}
