/*
 * Opens the settings screen under Robolectric and checks three things: that its switches and seek
 * bars write the preference keys the rest of the app reads, that the main screen then obeys one of
 * those keys, and that the document rows open the server's pages in the web screen. setUp calls
 * TestServer.url() before each test. open builds a fresh settings screen, and drag stands in for a
 * user releasing a seek bar by calling the bar's listener directly.
 */
package com.hb.zr_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import app.image.SpUtils;
import com.google.android.material.tabs.TabLayout;
import com.hb.rssai.R;
import com.hb.zr_pro.ui.content.OriginalActivity;
import com.hb.zr_pro.ui.main.IndexNavActivity;
import com.hb.zr_pro.ui.user.SettingActivity;
import com.hb.zr_pro.ui.user.WidgetSetActivity;
import com.hb.zr_pro.widget.ParsingService;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J18: the settings screen stores its switches and seek bars where the app reads them, and opens the server's doc pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Robolectric's application, used to read preferences and strings and to see which activity or
     * service was started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, ahead of any screen that reaches the server.
        TestServer.url();
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
    }

    /** Drags a seek bar to a value and lets go. */
    private static void drag(SeekBar bar, int progress) {
        // setProgress only moves the bar. Calling the registered listener's onStopTrackingTouch
        // stands in for lifting the finger, and fontSeekBarsAndTheirDefaults reads the stored
        // value right after.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void switchesAreStoredAndReadByTheApp() {
        SettingActivity settings = open();
        settings.findViewById(R.id.sa_sw_hide_recommend).performClick();
        // Read with a default of false, so true shows the key was written.
        assertTrue(SpUtils.getBoolean(app, "key_hide_recommend", false));
        settings.findViewById(R.id.sa_sw_offline).performClick();
        assertTrue(SpUtils.getBoolean(app, "key_show_offline_mode", false));
        // Turning offline mode on starts ParsingService.
        assertEquals(ParsingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        settings.findViewById(R.id.sa_sw_offline).performClick();
        // Read with a default of true, so false shows the key was written false, not merely
        // missing.
        assertFalse(SpUtils.getBoolean(app, "key_show_offline_mode", true));

        // the main screen's Home now offers the subscription page only
        SpUtils.put(app, "key_guide", true);
        // key_guide is set first, and the main screen is built after the switch above was stored.
        IndexNavActivity main = Robolectric.buildActivity(IndexNavActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.sys_tabLayout);
        // With key_hide_recommend on, Home has a single tab.
        assertEquals(1, tabs.getTabCount());
        assertEquals(main.getString(R.string.str_subscription), tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void fontSeekBarsAndTheirDefaults() {
        // Stores sizes other than the defaults first, so the default switch starts unchecked and
        // the body size button shows 20.
        SpUtils.put(app, "key_font_size", 20);
        SpUtils.put(app, "key_title_font_size", 24);
        SpUtils.put(app, "key_line_font_size", 18);
        SpUtils.put(app, "key_list_line_font_size", 40);
        SettingActivity settings = open();
        Switch defaults = settings.findViewById(R.id.sa_sw_default_font_size);
        assertFalse(defaults.isChecked());
        assertEquals("20", ((Button) settings.findViewById(R.id.sa_btn_font_size)).getText().toString());

        // The switch puts three sizes back to 16, 20 and 14, while key_list_line_font_size keeps
        // its 40.
        defaults.performClick();
        assertEquals(16, SpUtils.getInt(app, "key_font_size", 0));
        assertEquals(20, SpUtils.getInt(app, "key_title_font_size", 0));
        assertEquals(14, SpUtils.getInt(app, "key_line_font_size", 0));
        assertEquals(40, SpUtils.getInt(app, "key_list_line_font_size", 0));

        // a size other than the default is stored and clears the default switch
        drag(settings.findViewById(R.id.sa_sb_list_title_font_size), 60);
        // Dragged to 60, the list title bar stores 60 under key_list_line_font_size.
        assertEquals(60, SpUtils.getInt(app, "key_list_line_font_size", 0));
        assertEquals("60", ((Button) settings.findViewById(R.id.sa_btn_list_title_font_size)).getText().toString());
        assertFalse(defaults.isChecked());
        // Read with a default of true, so false shows the flag was written false.
        assertFalse(SpUtils.getBoolean(app, "key_default_font_size", true));
    }

    @Test
    public void docPagesOpenFromTheServer() throws Exception {
        SettingActivity settings = open();
        // The three arrays line up by index: row, expected page title and page file.
        int[] items = {R.id.sa_ll_privacy_policy, R.id.sa_ll_update_dirty, R.id.sa_ll_user_guide};
        String[] titles = {"隐私政策", "更新日志", "使用指南"};
        String[] pages = {"PrivacyPolicy.html", "updateLogs.html", "Guide.html"};
        for (int i = 0; i < items.length; i++) {
            settings.findViewById(items[i]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(OriginalActivity.class.getName(), next.getComponent().getClassName());
            String url = next.getStringExtra("url");
            // Each page URL is the server's base plus app_update/docs/ and the file name.
            assertEquals(TestServer.url() + "app_update/docs/" + pages[i], url);
            HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
            // Checks that the server really serves the page the row points to.
            assertEquals(200, page.getResponseCode());

            // The started intent is used to build the web screen, so its title and URL come from
            // the same extras.
            OriginalActivity original = Robolectric.buildActivity(OriginalActivity.class, next).setup().get();
            assertEquals(titles[i], ((TextView) original.findViewById(R.id.tv_title)).getText().toString());
            // Robolectric's WebView shadow records the last URL loaded.
            assertEquals(url, shadowOf((WebView) original.findViewById(R.id.oa_wv)).getLastLoadedUrl());
        }

        // The widget row opens the widget settings screen instead of a web page.
        settings.findViewById(R.id.sa_ll_widget_set).performClick();
        assertEquals(WidgetSetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
