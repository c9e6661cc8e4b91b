/*
 * Checks the offline launch: with the offline flag set, building the main screen starts
 * ParsingService, which the test then runs by hand. Each test saves local subscriptions whose
 * links point at feed files on the test server, launches, waits until the Subscribe tab's notice
 * line is empty again, then reads the parsed articles and the updated subscriptions back from the
 * local tables. One test covers feeds that are parsed; the other covers a recently updated feed
 * that is skipped and a feed whose file is missing.
 */
package com.hb.zr_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import app.image.DateFormats;
import app.image.ReadRecords;
import app.image.SpUtils;
import com.hb.rssai.R;
import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.bean.Subscription;
import com.hb.zr_pro.ui.main.IndexNavActivity;
import com.hb.zr_pro.widget.ParsingService;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J24: offline, the launch starts ParsingService, which parses every local feed into the local database and tells the lists. */
@RunWith(RobolectricTestRunner.class)
public class OfflineModeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.url();
        // Both flags are stored before any screen is built, and both tables are emptied, so each
        // test counts only the rows it saves itself.
        SpUtils.put(app, "key_guide", true);
        SpUtils.put(app, "key_show_offline_mode", true);
        ReadRecords.deleteAll(Subscription.class);
        ReadRecords.deleteAll(Information.class);
    }

    private static Subscription feed(String id, String name, String file, String oprTime) {
        Subscription s = new Subscription();
        s.setId(id);
        s.setName(name);
        // The link points at a file on the test server; a name with no file behind it gives the
        // broken feed used below.
        s.setLink(TestServer.url() + "feeds/" + file);
        s.setOprTime(oprTime);
        return s;
    }

    private static List<Information> articlesOf(String subscriptionId) {
        return ReadRecords.query(Information.class, "subscribeId", new String[]{subscriptionId});
    }

    private static Subscription stored(String id) {
        // Throws if the row is missing, which fails the test.
        return ReadRecords.query(Subscription.class, "id", new String[]{id}).get(0);
    }

    /** Launches the main screen and runs the service it starts; returns the Subscribe tab's notice line. */
    private TextView launchAndParse() {
        IndexNavActivity main = Robolectric.buildActivity(IndexNavActivity.class).setup().get();
        // The notice line is fetched before the service runs, so the caller can watch it return to
        // empty when parsing ends.
        TextView notice = main.getSupportFragmentManager().findFragmentByTag("SubscribeFragment").getView().findViewById(R.id.ist_tv_notice);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ParsingService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service on its own, so the test builds it from the
        // intent the screen sent and delivers one start command (flags 0, start id 1).
        Robolectric.buildService(ParsingService.class, started).create().startCommand(0, 1);
        return notice;
    }

    @Test
    public void everyLocalFeedIsParsedAndStored() throws Exception {
        // One hour old: this feed is parsed like the one with no time at all.
        String old = DateFormats.TIME_FORMAT.format(new Date(System.currentTimeMillis() - 3_600_000));
        ReadRecords.saveAll(Arrays.asList(feed("local1", "本地科技", "tech.xml", null), feed("local2", "本地设计", "design.xml", old)));
        TextView notice = launchAndParse();
        TestServer.waitFor(() -> "".contentEquals(notice.getText()));

        List<Information> tech = articlesOf("local1");
        assertEquals(3, tech.size());
        assertTrue(tech.stream().allMatch(a -> "本地科技".equals(a.getWhereFrom())));
        assertTrue(tech.stream().anyMatch(a -> "新款折叠屏手机上手体验".equals(a.getTitle())));
        assertEquals(3, articlesOf("local2").size());
        for (String id : new String[]{"local1", "local2"}) {
            // After parsing, each feed's oprTime is rewritten to the current time, so it must lie
            // less than 60 seconds back.
            assertTrue(System.currentTimeMillis() - DateFormats.TIME_FORMAT.parse(stored(id).getOprTime()).getTime() < 60_000);
        }
        // The last time comes from the tech feed's own content, not from the clock.
        assertEquals("2025-06-02 09:30:00", stored("local1").getLastTime());
    }

    @Test
    public void recentAndBrokenFeedsAreLeftWithoutArticles() throws Exception {
        // One minute old: this feed is skipped, keeps no articles and keeps its oprTime as it was.
        String recent = DateFormats.TIME_FORMAT.format(new Date(System.currentTimeMillis() - 60_000));
        ReadRecords.saveAll(Arrays.asList(feed("recent", "刚更新", "tech.xml", recent), feed("broken", "失效源", "missing.xml", null),
                feed("good", "本地设计", "design.xml", null)));
        TextView notice = launchAndParse();
        TestServer.waitFor(() -> "".contentEquals(notice.getText()));

        assertEquals(3, articlesOf("good").size());
        assertTrue(articlesOf("recent").isEmpty());
        assertEquals(recent, stored("recent").getOprTime());
        assertTrue(articlesOf("broken").isEmpty());
        // The broken feed also gets an oprTime although it started with none and produced no
        // articles.
        assertTrue(stored("broken").getOprTime() != null);
    }
}
