/*
 * Checks the update lookup against the in-process server's version file. A newer version is
 * reported along with its name, code and package URL. A missing primary file falls back to the
 * backup URL. With the cached values zeroed, a missing file and an empty backup report nothing
 * newer.
 */
package com.hb.zr_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import app.update.UpdateChecker;
import app.update.UpdateManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25: the version file on the server is read and compared with the installed 2.1.4 / 114. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newerVersionOnServerIsFound() {
        String url = TestServer.url() + "app_update/checkvercode.json";
        assertTrue(UpdateManager.isNewerVersion(context, url, ""));
        // isNewerVersion leaves what it parsed in UpdateChecker's static fields, which these
        // assertions read after the call.
        assertEquals("2.1.5", UpdateChecker.latestVerName);
        assertEquals(115, UpdateChecker.latestVerCode);
        assertEquals(TestServer.url() + "app_update/app.apk", UpdateChecker.downloadUrl);
    }

    @Test
    public void missingPrimaryFileFallsBackToBackup() {
        String base = TestServer.url() + "app_update/";
        // The first URL has no file on the server, so a true result can only come from reading the
        // second URL.
        assertTrue(UpdateManager.isVersionCodeNewer(context, base + "missing.json", base + "checkvercode.json"));
    }

    @Test
    public void sameVersionIsNotNewer() {
        // These static fields keep values from any earlier test in the same run, so they are
        // zeroed first and the result rests on this call alone.
        UpdateChecker.latestVerCode = 0;
        UpdateChecker.latestVersionNumber = 0;
        assertFalse(UpdateManager.isNewerVersion(context, TestServer.url() + "app_update/missing.json", ""));
    }
}
