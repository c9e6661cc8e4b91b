/*
 * Drives the login screen under Robolectric: each test types an account and a password into the
 * two fields, taps the login button and drains the main looper, then checks the toast that
 * rejected the input or what ended up in the shared preferences. The setup runs before the screen
 * is built, so the server side is ready by the time a click can send a request.
 */
package com.hb.zr_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import app.image.SpUtils;
import com.hb.rssai.R;
import com.hb.zr_pro.ui.user.LoginActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J17: login checks its input, sends the account to the server and stores the token and user id. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        // Runs before the activity is built, so whatever it prepares is in place before the first
        // click can reach the server.
        TestServer.url();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String user, String password) {
        ((EditText) activity.findViewById(R.id.la_et_user_name)).setText(user);
        ((EditText) activity.findViewById(R.id.la_et_psd)).setText(password);
        activity.findViewById(R.id.la_btn_login).performClick();
        // Runs the main-thread work the click posted, so a toast from the input check already
        // exists when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginStoresTokenAndUserId() {
        login("demo", "123456");
        // The reply comes back off the main thread; the test polls until the screen finishes
        // itself, which it takes as the sign that the reply was handled.
        TestServer.waitFor(activity::isFinishing);
        assertEquals("u1", SpUtils.getString(activity, "user_id", ""));
        assertFalse(SpUtils.getString(activity, "token", "").isEmpty());
        // the token stands for the login: the password itself is kept nowhere in the prefs
        assertFalse(activity.getSharedPreferences("app_prefs", 0).getAll().containsValue("123456"));
    }

    @Test
    public void inputIsCheckedBeforeSending() {
        // Three rejects in turn: an empty account, an empty password, then a five-character
        // password that fails the length check. Each toast replaces the last, so the latest toast
        // always belongs to the login just made.
        login("", "123456");
        assertEquals(activity.getString(R.string.str_input_account), ShadowToast.getTextOfLatestToast());
        login("demo", "");
        assertEquals(activity.getString(R.string.str_input_psd), ShadowToast.getTextOfLatestToast());
        login("demo", "12345");
        assertEquals(activity.getString(R.string.str_psd_length_error), ShadowToast.getTextOfLatestToast());
        // None of the three inputs passed the checks, so the screen is still open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        // Any toast counts as the server's answer here; the test waits for it, then expects the
        // screen open and no token stored.
        login("demo", "654321");
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertTrue(SpUtils.getString(activity, "token", "").isEmpty());
    }
}
