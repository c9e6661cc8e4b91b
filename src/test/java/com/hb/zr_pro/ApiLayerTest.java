package com.hb.zr_pro;

import static com.hb.zr_pro.TestServer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import app.image.SpUtils;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.ResLogin;
import com.hb.zr_pro.bean.ResUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API layer: jsonParams and the stored token reach the server, and its replies parse into the beans. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    @Test
    public void tokenFromPrefsIdentifiesTheUser() {
        TestServer.url();
        Context context = RuntimeEnvironment.getApplication();
        ResLogin login = BasePresenter.retrofitService.login(params("{\"userName\":\"demo\",\"password\":\"123456\"}")).toBlocking().single();
        assertEquals(0, login.getRetCode());

        SpUtils.putString(context, "token", "");
        ResUser anonymous = BasePresenter.retrofitService.getUser(params("{\"userId\":\"u1\"}")).toBlocking().single();
        assertNotEquals(0, anonymous.getRetCode());

        SpUtils.putString(context, "token", login.getRetObj().getToken());
        ResUser user = BasePresenter.retrofitService.getUser(params("{\"userId\":\"u1\"}")).toBlocking().single();
        assertEquals(0, user.getRetCode());
        assertEquals("demo", user.getRetObj().getUserName());
    }
}
