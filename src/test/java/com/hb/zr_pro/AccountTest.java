/*
 * Robolectric tests of the account screens, run against TestServer: registration, the
 * forgotten-password form, input checks and the profile with its password change and logout. Each
 * test fills the EditTexts, clicks a button and runs the main looper. Server replies arrive later
 * on other threads, so the tests poll with TestServer.waitFor before asserting. What reached the
 * server is checked separately by calling the login API directly through loginError.
 */
package com.hb.zr_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import app.image.SpUtils;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.ResLogin;
import com.hb.zr_pro.ui.user.ForgetActivity;
import com.hb.zr_pro.ui.user.LoginActivity;
import com.hb.zr_pro.ui.user.PsdActivity;
import com.hb.zr_pro.ui.user.RegisterActivity;
import com.hb.zr_pro.ui.user.UserActivity;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J17: register and forget from the login screen, the profile with its password change and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by the helpers and tests so that shadowOf(app) can read which activity a click
     * started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Called before each test only for its side effect; the returned value is not used.
        TestServer.url();
    }

    /** Opens the screen the login screen's link starts. */
    private <T extends Activity> T openFromLogin(int linkId, Class<T> cls) {
        // getNextStartedActivity returns only the recorded intent, not a running screen. So the
        // target is built here from that same intent and receives whatever extras the link added.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(linkId).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // If the link started nothing, next is null and the test fails on getComponent.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * Pairs ids[i] with values[i], so values needs at least as many entries as ids; extra values
     * are ignored.
     */
    private static void fill(Activity activity, int buttonId, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
        activity.findViewById(buttonId).performClick();
        // Idling runs the click handler's posted work. Replies from the server can still come
        // later, which is why callers follow up with waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String loginError(String user, String password) {
        // The JSON is built by plain concatenation, so the user name and password passed here must
        // contain no quotes or backslashes.
        String json = "{\"userName\":\"" + user + "\",\"password\":\"" + password + "\"}";
        ResLogin res = BasePresenter.userApi.login(Collections.singletonMap("jsonParams", json)).toBlocking().single();
        // Returns null for retCode 0, so assertEquals(null, ...) means the login succeeded; any
        // other code yields the server's message.
        return res.getRetCode() == 0 ? null : res.getRetMsg();
    }

    /**
     * The order matches fill's values: user name, password, password again.
     */
    private static final int[] REGISTER = {R.id.ra_et_user_name, R.id.ra_et_psd, R.id.ra_et_sPsd};

    @Test
    public void registeredAccountCanLogIn() {
        RegisterActivity register = openFromLogin(R.id.la_tv_register, RegisterActivity.class);
        fill(register, R.id.ra_btn_register, REGISTER, "account_new", "abc123", "abc123");
        // The screen finishes only once registration has succeeded, so the toast check after this
        // sees the success message.
        TestServer.waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, loginError("account_new", "abc123"));

        // the same name again: the server's message, the screen stays
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(again, R.id.ra_btn_register, REGISTER, "account_new", "abc123", "abc123");
        // The test waits for this exact toast, since the previous success toast is still the
        // latest until the reply arrives.
        TestServer.waitFor(() -> "该用户名已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void registerChecksItsInput() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row holds the name, password, confirmation and expected toast. All rows run in
        // order on one screen, and each fill overwrites all three fields.
        String[][] cases = {
                {"", "abc123", "abc123", register.getString(R.string.str_input_account)},
                {"account_x", " ", "abc123", register.getString(R.string.str_input_psd)},
                {"account_x", "abc12345678901234", "abc123", register.getString(R.string.str_psd_length_error)},
                {"account_x", "abc123", "", register.getString(R.string.str_again_input_new_psd)},
                {"account_x", "abc123", "abc12", register.getString(R.string.str_psd_length_error)},
                {"account_x", "abc123", "abc124", register.getString(R.string.str_psd_diffent)},
        };
        for (String[] c : cases) {
            fill(register, R.id.ra_btn_register, REGISTER, c[0], c[1], c[2]);
            // c[2] is the failure message, so a failing row can be identified by its confirmation
            // value.
            assertEquals(c[2], c[3], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(register.isFinishing());
        // None of the rows passed the local checks, so account_x was never created on the server.
        assertEquals("用户不存在", loginError("account_x", "abc123"));
    }

    @Test
    public void forgetSendsAccountAndEmail() {
        ForgetActivity forget = openFromLogin(R.id.la_tv_forget, ForgetActivity.class);
        int[] ids = {R.id.fa_et_user_name, R.id.fa_et_email};
        fill(forget, R.id.fa_btn_sure, ids, "", "demo@example.com");
        assertEquals(forget.getString(R.string.str_input_account), ShadowToast.getTextOfLatestToast());
        fill(forget, R.id.fa_btn_sure, ids, "demo", "");
        assertEquals(forget.getString(R.string.str_input_email), ShadowToast.getTextOfLatestToast());
        // A mismatched email gets an error from the server, and the screen stays open so the user
        // can correct it.
        fill(forget, R.id.fa_btn_sure, ids, "demo", "other@example.com");
        TestServer.waitFor(() -> "邮箱与账号不匹配".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        fill(forget, R.id.fa_btn_sure, ids, "demo", "demo@example.com");
        TestServer.waitFor(forget::isFinishing);
        assertEquals("重置密码的邮件已发送，请注意查收", ShadowToast.getTextOfLatestToast());
    }

    private static final int[] PSD = {R.id.pa_et_old_psd, R.id.pa_et_new_psd, R.id.pa_et_new_spsd};

    @Test
    public void profileChangesPasswordThenLogsOut() {
        TestServer.loginAs("account_user");
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        TextView id = user.findViewById(R.id.ua_tv_id);
        // contentEquals is used because getText returns a CharSequence that need not be a String.
        TestServer.waitFor(() -> "account_user".contentEquals(id.getText()));
        Button login = user.findViewById(R.id.ua_btn_login);
        assertEquals(user.getString(R.string.str_user_logout), login.getText().toString());

        user.findViewById(R.id.ua_btn_modify_password).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PsdActivity.class.getName(), next.getComponent().getClassName());
        PsdActivity psd = Robolectric.buildActivity(PsdActivity.class, next).setup().get();
        fill(psd, R.id.pa_btn_sure, PSD, "654321", "abcdef", "abcdef");
        TestServer.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(psd.isFinishing());
        // The earlier attempt was rejected by the server, so this one shows that 123456 was the
        // current password.
        fill(psd, R.id.pa_btn_sure, PSD, "123456", "abcdef", "abcdef");
        TestServer.waitFor(psd::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The old password now fails and the new one works, which shows the change was saved on
        // the server.
        assertEquals("密码错误", loginError("account_user", "123456"));
        assertEquals(null, loginError("account_user", "abcdef"));

        // Logout needs no waiting: the finish, the toast and the cleared preferences are all
        // checked right after the click.
        login.performClick();
        assertTrue(user.isFinishing());
        assertEquals(user.getString(R.string.str_user_logout_success), ShadowToast.getTextOfLatestToast());
        // The empty-string default makes a removed key and an emptied value look the same here.
        assertTrue(SpUtils.getString(app, "token", "").isEmpty());
        assertTrue(SpUtils.getString(app, "user_id", "").isEmpty());
    }

    @Test
    public void passwordChangeChecksItsInput() {
        PsdActivity psd = Robolectric.buildActivity(PsdActivity.class).setup().get();
        String[][] cases = {
                {"", "abcdef", "abcdef", psd.getString(R.string.str_input_old_psd)},
                {"12345", "abcdef", "abcdef", psd.getString(R.string.str_psd_length_error)},
                {"123456", "", "abcdef", psd.getString(R.string.str_input_new_psd)},
                {"123456", "abcdef", "", psd.getString(R.string.str_again_input_new_psd)},
                {"123456", "abcdef", "abcdeg", psd.getString(R.string.str_psd_diffent)},
        };
        for (String[] c : cases) {
            fill(psd, R.id.pa_btn_sure, PSD, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(psd.isFinishing());
    }

    @Test
    public void profileWithoutLoginOffersLogin() {
        // This test calls no loginAs, so the button must offer login and open LoginActivity.
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        Button login = user.findViewById(R.id.ua_btn_login);
        assertEquals(user.getString(R.string.str_user_login), login.getText().toString());
        login.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
