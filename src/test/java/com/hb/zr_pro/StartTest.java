/*
 * Launches the app the way the launcher does and checks both paths through the guide screen. On a
 * first run the interest tags come from the server, and confirming them stores key_guide and opens
 * the main screen, whose Home list is then filled. On later runs the guide finishes at once. A
 * last test seeds reading time preferences for a logged-in user and waits for the main screen to
 * reset them to zero.
 */
package com.hb.zr_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.image.SpUtils;
import com.hb.rssai.R;
import com.hb.zr_pro.ui.guide.GuideActivity;
import com.hb.zr_pro.ui.main.IndexNavActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J01: the launcher opens the interest guide on first run, then the main screen whose Home list comes from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Robolectric's application, used for preferences, strings and the record of started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The package manager's launch intent for this app. The tests build GuideActivity with it, as
     * the launcher would.
     */
    private Intent launcher() {
        TestServer.url();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void firstRunPicksInterestsThenHomeListIsFilled() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcher()).setup().get();
        ViewGroup tags = guide.findViewById(R.id.ga_wwv);
        // At least five tags must load before five can be tapped.
        TestServer.waitFor(() -> tags.getChildCount() >= 5);
        for (int i = 0; i < 5; i++) {
            tags.getChildAt(i).performClick();
        }
        // a second tap unselects a tag, a third selects it again
        TextView sure = guide.findViewById(R.id.ga_btn_sure);
        // With four of five selected, the label is built from two strings around the number 1;
        // selecting the fifth again switches it to str_guide_done.
        tags.getChildAt(4).performClick();
        assertEquals(app.getString(R.string.str_guide_before) + 1 + app.getString(R.string.str_guide_after), sure.getText().toString());
        tags.getChildAt(4).performClick();
        assertEquals(app.getString(R.string.str_guide_done), sure.getText().toString());
        guide.findViewById(R.id.ga_btn_sure).performClick();
        // Confirming stores key_guide, which decides which path later launches take.
        assertTrue(SpUtils.getBoolean(app, "key_guide", false));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexNavActivity.class.getName(), next.getComponent().getClassName());

        IndexNavActivity main = Robolectric.buildActivity(IndexNavActivity.class, next).setup().get();
        // The list belongs to a fragment that may not exist yet, so the view and its adapter are
        // checked for null before counting.
        TestServer.waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.ftd_recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }

    @Test
    @Config(qualifiers = "w284dp")
    public void everyRowOfInterestsFitsTheGuide() {
        // The w284dp qualifier gives a screen 284dp wide.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcher()).setup().get();
        ViewGroup tags = guide.findViewById(R.id.ga_wwv);
        TestServer.waitFor(() -> tags.getChildCount() >= 5);
        // Runs the pending layout passes, so the measured sizes are final.
        shadowOf(Looper.getMainLooper()).idle();
        // on this width a row of tags ends within one spacing of the edge: the measured height still holds every row
        assertTrue(tags.getHeight() >= tags.getChildAt(tags.getChildCount() - 1).getBottom());
    }

    @Test
    public void laterRunOpensMainScreenDirectly() {
        // Marks the guide as done, which sends the launcher straight to the main screen.
        SpUtils.put(app, "key_guide", true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcher()).setup().get();
        // The guide finishes itself right after starting the main screen.
        assertTrue(guide.isFinishing());
        assertEquals(IndexNavActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInLaunchUploadsTheReadingTimeAndStays() {
        TestServer.loginAs("start_reader");
        // Seeds s_e_t with 120 and s_e_t_t with the current time.
        SpUtils.put(app, "s_e_t", 120L);
        SpUtils.put(app, "s_e_t_t", System.currentTimeMillis());
        IndexNavActivity main = Robolectric.buildActivity(IndexNavActivity.class, new Intent(app, IndexNavActivity.class)).setup().get();
        // s_e_t reading 0 shows the main screen has handled the stored value.
        TestServer.waitFor(() -> SpUtils.getLong(app, "s_e_t", 0L) == 0L);
        assertFalse(main.isFinishing());
    }
}
