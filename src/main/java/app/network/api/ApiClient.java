/*
 * Builds the app's HTTP stack: one OkHttpClient with a shared 10 MB disk cache, 30-second timeouts
 * and one interceptor, then nine Retrofit instances on the same base URL, each turning one API
 * interface into a proxy that a field holds and a getter hands out. Every request passes through
 * cacheInterceptor, which attaches the saved token when online, lets stale cache entries answer
 * when offline, starts the login screen on a 401 and rewrites Cache-Control on the response. The
 * constructor and the interceptor read ProjectApplication.context, so it must be set before the
 * first instance is made.
 */
package app.network.api;

import android.content.Intent;

import app.image.NetworkUtils;
import app.image.SpUtils;

import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.ui.user.LoginActivity;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;


public class ApiClient  {
    // the server's address: the setting (system property) "server.url", else the address the app names
    public static final String SERVER_URL = System.getProperty("server.url", "http://203.0.113.1:8088/");
    // the host of the update file, the doc pages and the avatars: "static.url", else the address the app names
    public static final String STATIC_URL = System.getProperty("static.url", System.getProperty("server.url", "http://203.0.113.10:8088/"));
    /**
     * Alias of SERVER_URL; API_BASE_URL is built on it.
     */
    public static final String SERVER_ROOT_URL = SERVER_URL;
    public static final String API_PATH = "zr/";
    public static final String API_BASE_URL = SERVER_ROOT_URL+API_PATH;
    /**
     * Joined to SERVER_URL rather than API_BASE_URL, so the version check lies outside the zr/
     * path.
     */
    public static final String VERSION_CHECK_URL = SERVER_URL+"/app_update/checkvercode.json";

    /**
     * Each proxy field is filled once in the constructor and only read afterwards.
     */
    public UserApi userApi;
    private AdviceApi adviceApi;
    private SubscriptionApi subscriptionApi;
    private CollectionApi collectionApi;
    private InformationApi informationApi;
    private UserGroupApi userGroupApi;
    private SettingsApi settingsApi;
    private FeedbackApi feedbackApi;
    private AdvertisementApi advertisementApi;
    // one disk cache for every client: two caches on one directory corrupt each other's journal
    private static Cache cache;

    public ApiClient() {
        super();
        //缓存目录为/data/data/包名/cache/responses
        File httpCacheDirectory = new File(ProjectApplication.context.getCacheDir(), "responses");
        //http缓存文件大小为10M
        int cacheSize = 10 * 1024 * 1024;
        // Only the first ApiClient creates the Cache; later ones reuse it, and the directory and
        // size computed above go unused. ApiProvider builds clients inside its lock, so for
        // clients made through it this check never runs twice at once.
        if (cache == null) {
            cache = new Cache(httpCacheDirectory, cacheSize);
        }

        // All nine Retrofit instances share this client, and with it the interceptor, the timeouts
        // and the disk cache. addInterceptor makes cacheInterceptor an application interceptor: it
        // runs once per call, ahead of OkHttp's cache, so the CacheControl it sets on a request
        // steers the cache lookup.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(cacheInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .cache(cache)
                .build();

        // The nine builders are identical (base URL, client, Gson converter for JSON bodies,
        // RxJava adapter for the Observable return types); only the interface created from each
        // differs.
        Retrofit userRetrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        Retrofit adviceRetrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        Retrofit subscriptionRetrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        Retrofit collectionRetrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        Retrofit informationRetrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        Retrofit userGroupRetrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        Retrofit settingsRetrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        Retrofit feedbackRetrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        Retrofit advertisementRetrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // create only builds a proxy and sends nothing; a request goes out when the returned
        // Observable is subscribed, once per subscription.
        userApi = userRetrofit.create(UserApi.class);
        adviceApi = adviceRetrofit.create(AdviceApi.class);
        subscriptionApi = subscriptionRetrofit.create(SubscriptionApi.class);
        collectionApi = collectionRetrofit.create(CollectionApi.class);
        informationApi = informationRetrofit.create(InformationApi.class);
        userGroupApi = userGroupRetrofit.create(UserGroupApi.class);
        settingsApi = settingsRetrofit.create(SettingsApi.class);
        feedbackApi = feedbackRetrofit.create(FeedbackApi.class);
        advertisementApi = advertisementRetrofit.create(AdvertisementApi.class);
    }

    public AdviceApi getAdviceApi() {
        return adviceApi;
    }

    public CollectionApi getCollectionApi() {
        return collectionApi;
    }

    public UserGroupApi getUserGroupApi() {
        return userGroupApi;
    }

    public SubscriptionApi getSubscriptionApi() {
        return subscriptionApi;
    }

    public InformationApi getInformationApi() {
        return informationApi;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public SettingsApi getSettingsApi() {
        return settingsApi;
    }

    public FeedbackApi getFeedbackApi() {
        return feedbackApi;
    }

    public AdvertisementApi getAdvertisementApi() {
        return advertisementApi;
    }

    // adds the token while online, answers from the cache (up to a year stale) while offline, opens login on 401 and rewrites the cache headers
    Interceptor cacheInterceptor = chain -> {
            // Applied only while offline: max-age 0 counts every stored response as expired, and
            // max-stale of 365 days still accepts it, so an entry saved 30 days ago is served.
            CacheControl.Builder builder = new CacheControl.Builder();
            builder.maxAge(0, TimeUnit.SECONDS);
            builder.maxStale(365, TimeUnit.DAYS);
            CacheControl cacheControl = builder.build();
            Request request = chain.request();
            // Online requests carry the saved "token" value as a header; offline requests get no
            // token and are steered to the cache instead.
            if (NetworkUtils.isNetworkConnected(ProjectApplication.context)) {
                request = request.newBuilder()
                        .header("token", SpUtils.getString(ProjectApplication.context,"token",""))
                        .build();
            } else {
                request = request.newBuilder().cacheControl(cacheControl).build();
            }

            // An I/O failure thrown here skips the rest of the interceptor and reaches the
            // caller's Observable as an error.
            Response originalResponse = chain.proceed(request);
            // The login screen is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP closes activities above an existing LoginActivity
            // in its task. The 401 response is still returned, so the caller sees it as well.
            if (originalResponse.code()==HttpURLConnection.HTTP_UNAUTHORIZED) {
                Intent intent = new Intent(ProjectApplication.context, LoginActivity.class);
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ProjectApplication.context.startActivity(intent);
            }
            // Connectivity is checked again, so the result may differ from the check before the
            // call. Online responses get max-age 0; offline ones get a max-stale of 3600 * 24 * 28
            // = 2419200 seconds, i.e. 28 days.
            if (NetworkUtils.isNetworkConnected(ProjectApplication.context)) {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public ,max-age=" + 0)
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "Public only-if-cached, Max-stale=" + 3600 * 24 * 28)
                        .build();
            }
    };



}
