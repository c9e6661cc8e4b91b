/*
 * Drives the real API clients against TestServer with no screens involved. The first test logs in
 * and calls getUser twice with identical arguments, once with an empty stored token and once with
 * the returned token. The only difference between the two calls is the preference, which shows
 * that the token is read from preferences when the request is made. The second test checks the
 * HTTP cache: online, the same query reaches the network each time; with the active network
 * removed, the stored copy answers instead.
 */
package com.hb.zr_pro;

import static com.hb.zr_pro.TestServer.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import org.robolectric.RuntimeEnvironment;
import app.image.SpUtils;
import app.network.api.ApiProvider;
import app.network.api.SubscriptionApi;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.ResLogin;
import com.hb.zr_pro.bean.ResUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API layer: jsonParams and the stored token reach the server, its replies parse into the beans, and offline the cache answers. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    @Test
    public void tokenFromPrefsIdentifiesTheUser() {
        TestServer.url();
        Context context = RuntimeEnvironment.getApplication();
        ResLogin login = BasePresenter.userApi.login(params("{\"userName\":\"demo\",\"password\":\"123456\"}")).toBlocking().single();
        assertEquals(0, login.getRetCode());

        // An empty stored token must not be accepted, so the call has to return a nonzero retCode.
        SpUtils.putString(context, "token", "");
        ResUser anonymous = BasePresenter.userApi.getUser(params("{\"userId\":\"u1\"}")).toBlocking().single();
        assertNotEquals(0, anonymous.getRetCode());

        SpUtils.putString(context, "token", login.getRetObj().getToken());
        ResUser user = BasePresenter.userApi.getUser(params("{\"userId\":\"u1\"}")).toBlocking().single();
        assertEquals(0, user.getRetCode());
        assertEquals("demo", user.getRetObj().getUserName());
    }

    @Test
    public void offlineAnswersComeFromTheCache() throws Exception {
        TestServer.url();
        Context context = RuntimeEnvironment.getApplication();
        SubscriptionApi api = ApiProvider.getSubscriptionApi();
        // nanoTime makes the query unique, so no copy stored by an earlier test or run can answer
        // the first call.
        String query = "apilayer-" + System.nanoTime();
        // A non-null networkResponse means the server was actually contacted.
        assertNotNull(api.searchCards(query).execute().raw().networkResponse());
        // online the server answers again, not the stored copy
        assertNotNull(api.searchCards(query).execute().raw().networkResponse());

        // With no active network the app sees itself as offline. The same query is then answered
        // from the cache, with networkResponse null and cacheResponse set.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        okhttp3.Response offline = api.searchCards(query).execute().raw();
        assertNull(offline.networkResponse());
        assertNotNull(offline.cacheResponse());
    }
}
