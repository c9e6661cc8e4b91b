package com.hb.zr_pro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import androidx.appcompat.app.AppCompatDelegate;
import app.image.SpUtils;
import butterknife.internal.DebouncingOnClickListener;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.ResLogin;
import java.util.Collection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import androidx.recyclerview.widget.RecyclerView;
import stubs.server.StubServer;

/** The tests' helpers: one stand-in server for the whole run, and waiting for answers. */
public final class TestServer {
    private static Object lastApplication;
    private static StubServer server;

    private TestServer() {
    }

    /** Starts the stand-in server once on a free port and points the app's setting at it; see {@link #resetStatics()}. */
    public static synchronized String url() {
        resetStatics();
        String url = System.getProperty("server.url");
        if (url == null) {
            try {
                server = StubServer.start(0);
                url = server.baseUrl();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("server.url", url);
        }
        return url;
    }

    /**
     * Static state that outlives a test in the shared sandbox: ButterKnife's click gate, closed by a test's last click
     * and reopened by a message that Robolectric drops at the test's end; AppCompat's list of live activities and its
     * night mode, and the default EventBus with its subscribers, through which a later night switch would recreate the
     * screens of earlier tests.
     */
    private static void resetStatics() {
        // once a test: Robolectric gives each test a new application
        if (RuntimeEnvironment.getApplication() == lastApplication) {
            return;
        }
        lastApplication = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        ReflectionHelpers.setStaticField(AppCompatDelegate.class, "sDefaultNightMode", AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /**
     * Registers a fresh user (or reuses it) and logs in through the app's API, storing token and user id as the login screen does.
     * Each test class uses its own name, so the server's state for one does not leak into another.
     */
    public static void loginAs(String userName) {
        url();
        Context context = RuntimeEnvironment.getApplication();
        String json = "{\"userName\":\"" + userName + "\",\"password\":\"123456\"}";
        Map<String, String> params = params(json);
        BasePresenter.userApi.register(params).toBlocking().single();
        ResLogin login = BasePresenter.userApi.login(params).toBlocking().single();
        SpUtils.putString(context, "token", login.getRetObj().getToken());
        SpUtils.putString(context, "user_id", login.getRetObj().getUserId());
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), failing after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many requests the in-process server has had on one API route. */
    public static int calls(String route) {
        return server.calls(route);
    }

    /** A user stops scrolling at the end of a list twice before the next page's reply: its listeners hear idle twice. */
    public static void stopAtEndTwice(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrolled", ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 1));
        for (int i = 0; i < 2; i++) {
            ReflectionHelpers.callInstanceMethod(list, "dispatchOnScrollStateChanged", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        }
    }

    /** The form the app's API takes: one field jsonParams holding JSON. */
    public static Map<String, String> params(String json) {
        return Collections.singletonMap("jsonParams", json);
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
