/*
 * Drives the update flow through the app's screens against the in-process server. The settings
 * check stores the server's newer version, shows the update dialog, downloads the package onto
 * external storage with progress, and hands it to the installer; without a network it only shows a
 * toast. Launch tests seed preferences as a finished check would. They then expect the upgrade
 * prompt, a silent Wi-Fi download followed by the install prompt, or, for a missing package,
 * neither a crash nor a prompt. Replies arrive on other threads, so waits go through
 * TestServer.waitFor.
 */
package com.hb.zr_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import app.image.SpUtils;
import app.update.UpdateChecker;
import com.hb.rssai.R;
import com.hb.zr_pro.ui.main.IndexNavActivity;
import com.hb.zr_pro.ui.user.SettingActivity;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J25: settings' check finds the server's newer version, stores it and updates through the dialog; launch prompts again. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Starts the server if needed and, once per test, clears the static state listed in
        // TestServer.resetStatics before any screen is built.
        TestServer.url();
    }

    /** The update dialog's button with the given text in the latest dialog, or null. */
    private static Button button(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, or a dialog without the update button layout, yields null, so waitFor can
        // poll this until the wanted button appears.
        ViewGroup buttons = dialog == null ? null : dialog.findViewById(R.id.update_alert_buttonLayout);
        for (int i = 0; buttons != null && i < buttons.getChildCount(); i++) {
            // Every child of the button layout is treated as a Button and matched by its exact
            // text.
            if (text.contentEquals(((Button) buttons.getChildAt(i)).getText())) {
                return (Button) buttons.getChildAt(i);
            }
        }
        return null;
    }

    private void setNetwork(int type, boolean connected) {
        // The type is a ConnectivityManager constant with subtype 0; connected decides both the
        // detailed state and the available and connected flags.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, connected, connected));
    }

    @Test
    public void checkFindsNewVersionAndDownloadsIt() {
        // an SD card with room, so the download goes there with progress
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File sd = Environment.getExternalStorageDirectory();
        sd.mkdirs();
        // Registers block counts for the SD path, so a free-space query there reports room.
        ShadowStatFs.registerStats(sd, 100_000, 100_000, 100_000);
        // Robolectric then reports that this app may request package installs.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);

        // setup() takes the activity through create, start and resume before the click.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.sa_ll_check_update).performClick();
        String upgrade = app.getString(R.string.str_right_now_upgrade);
        TestServer.waitFor(() -> button(upgrade) != null);
        // The check writes the server's version into preferences as strings, so the code 115 is
        // compared as text.
        assertEquals("2.1.5", SpUtils.getString(app, "ver_vername", ""));
        assertEquals("115", SpUtils.getString(app, "ver_vercode", ""));
        assertEquals(TestServer.url() + "app_update/app.apk", SpUtils.getString(app, "ver_updateurl", ""));
        assertTrue(SpUtils.getBoolean(app, "isupdate", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("ZR阅读版本更新", ((TextView) dialog.findViewById(R.id.update_alert_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.update_tv_content)).getText().toString().startsWith("V2.1.5 更新内容：\r\n1. "));

        button(upgrade).performClick();
        // The latest dialog right after the upgrade click is the one whose progress bar and text
        // are read once the download ends.
        Dialog progress = ShadowDialog.getLatestDialog();
        String install = app.getString(R.string.str_click_install);
        TestServer.waitFor(() -> button(install) != null);
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_alert_progressx)).getProgress());
        assertEquals("正在下载 100%", ((TextView) progress.findViewById(R.id.update_tv_content)).getText().toString());
        File apk = new File(sd, "GeneralUpdateLib/update.apk");
        // The saved package must match the length of the file the server serves from its data
        // folder, a path relative to the working directory.
        assertEquals(new File("stubs/server/data/app_update/app.apk").length(), apk.length());

        button(install).performClick();
        // Robolectric records started activities instead of launching them, so the installer
        // intent can be inspected here.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The package is handed over as a content URI under the app's FileProvider authority, not
        // as a plain file path.
        assertEquals("com.hb.rssai.fileprovider", installer.getData().getAuthority());
    }

    @Test
    public void checkWithoutNetworkSaysSo() {
        // A null active network means no connection at all.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.sa_ll_check_update).performClick();
        // Runs pending main-thread work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.str_fail_network), ShadowToast.getTextOfLatestToast());
        // Being offline must not open any dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /**
     * Seeds preferences as a completed check would: key_guide and isupdate set, version 2.1.5 with
     * code 115, notes, and a package URL on the server.
     */
    private void storeNewVersion() {
        SpUtils.put(app, "key_guide", true);
        SpUtils.put(app, "isupdate", true);
        SpUtils.put(app, "ver_vername", "2.1.5");
        SpUtils.put(app, "ver_vercode", "115");
        SpUtils.put(app, "ver_content", "修复若干问题");
        SpUtils.put(app, "ver_updateurl", TestServer.url() + "app_update/app.apk");
    }

    @Test
    public void launchPromptsForStoredNewVersion() {
        storeNewVersion();
        // Grants both storage permissions before launch, so the launch path runs with them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(IndexNavActivity.class).setup();
        // Launch with a stored newer version shows a toast plus a dialog offering both upgrade now
        // and later.
        assertEquals(app.getString(R.string.str_find_new_ver), ShadowToast.getTextOfLatestToast());
        assertTrue(button(app.getString(R.string.str_right_now_upgrade)) != null);
        assertTrue(button(app.getString(R.string.str_next_time_talk)) != null);
    }

    @Test
    public void launchOnWifiDownloadsSilently() throws Exception {
        storeNewVersion();
        // Turns on the preference for updating over Wi-Fi, and the network below is Wi-Fi to
        // match.
        SpUtils.put(app, "key_is_update_for_wifi", true);
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        UpdateChecker.downloadUrl = null; // a fresh start: no check has run yet
        Robolectric.buildActivity(IndexNavActivity.class).setup();
        // Unlike the previous launch test, no upgrade prompt is shown right after launch.
        assertNull(button(app.getString(R.string.str_right_now_upgrade)));
        // no dialog until the package is there, then the install prompt
        TestServer.waitFor(() -> button(app.getString(R.string.str_click_install)) != null);
        // This download lands in the app's private files folder, not on external storage as in the
        // settings test.
        assertEquals(new File("stubs/server/data/app_update/app.apk").length(), new File(app.getFilesDir(), "update.apk").length());

        // the install goes through the FileProvider, so the private files folder stays closed to other apps
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear(); // roots of an earlier test's app
        button(app.getString(R.string.str_click_install)).performClick();
        // Gives any work the click starts on other threads time to run before the folder's
        // permissions are read.
        Thread.sleep(500);
        // The private files folder must not become writable by other users.
        assertFalse(Files.getPosixFilePermissions(app.getFilesDir().toPath()).contains(PosixFilePermission.OTHERS_WRITE));
    }

    @Test
    public void missingDownloadFileLeavesTheAppRunning() throws Exception {
        storeNewVersion();
        // Points the stored package URL at a file the server does not have.
        SpUtils.put(app, "ver_updateurl", TestServer.url() + "app_update/missing.apk");
        SpUtils.put(app, "key_is_update_for_wifi", true);
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        UpdateChecker.downloadUrl = null;
        // A copy-on-write list, because the handler may run on background threads while this
        // thread reads the list.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Records uncaught exceptions from any thread instead of letting them end the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Robolectric.buildActivity(IndexNavActivity.class).setup();
            // A fixed wait rather than waitFor, since the expected outcome is that nothing
            // happens.
            Thread.sleep(1000);
        } finally {
            // Restores the previous handler so later tests keep normal crash handling.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // No thread may have thrown, and a failed download must not lead to an install prompt.
        assertEquals(Collections.emptyList(), crashes);
        assertNull(button(app.getString(R.string.str_click_install)));
    }
}
