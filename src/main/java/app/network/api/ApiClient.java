package app.network.api;

import android.content.Intent;

import app.image.NetworkUtils;
import app.image.SpUtils;

import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.ui.user.LoginActivity;

import f.c0;
import f.c_2;
import f.d_2;
import f.e0;
import f.w;
import f.z;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;


public class ApiClient  {
    public static final String SERVER_URL = "http://203.0.113.1:8088/";
    public static final String SERVER_ROOT_URL = SERVER_URL;
    public static final String API_PATH = "zr/";
    public static final String API_BASE_URL = SERVER_ROOT_URL+API_PATH;
    public static final String VERSION_CHECK_URL = SERVER_URL+"/app_update/checkvercode.json";

    public UserApi userApi;
    private AdviceApi adviceApi;
    private SubscriptionApi subscriptionApi;
    private CollectionApi collectionApi;
    private InformationApi informationApi;
    private UserGroupApi userGroupApi;
    private SettingsApi settingsApi;
    private FeedbackApi feedbackApi;
    private AdvertisementApi advertisementApi;

    public ApiClient() {
        super();
        //缓存目录为/data/data/包名/cache/responses
        File httpCacheDirectory = new File(ProjectApplication.appContext.getCacheDir(), "responses");
        //http缓存文件大小为10M
        int cacheSize = 10 * 1024 * 1024;
        c_2 cache = new c_2(httpCacheDirectory, cacheSize);

        z okHttpClient = new z.b_2()
                .a(cacheInterceptor)
                .a(30, TimeUnit.SECONDS)
                .c(30, TimeUnit.SECONDS)
                .d(30, TimeUnit.SECONDS)
                .a(cache)
                .a();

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

    // adds the token while online, opens login on 401 and rewrites the cache headers
    w cacheInterceptor = chain -> {
            d_2.a_2 builder = new d_2.a_2();
            builder.a(0, TimeUnit.SECONDS);
            builder.b(365, TimeUnit.DAYS);
            d_2 cacheControl = builder.a();
            c0 request = chain.request();
            if (NetworkUtils.isNetworkConnected(ProjectApplication.appContext)) {
                request = request.f().a(cacheControl)
                        .a("token", SpUtils.getString(ProjectApplication.appContext,"token",""))
                        .a();
            }

            e0 originalResponse = chain.a(request);
            if (originalResponse.e()==401) {
                Intent intent = new Intent(ProjectApplication.appContext, LoginActivity.class);
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ProjectApplication.appContext.startActivity(intent);
            }
            if (NetworkUtils.isNetworkConnected(ProjectApplication.appContext)) {
                return originalResponse.B()
                        .b("Pragma")
                        .b("Cache-Control", "public ,max-age=" + 0)
                        .a();
            } else {
                return originalResponse.B()
                        .b("Pragma")
                        .b("Cache-Control", "Public only-if-cached, Max-stale=" + 3600 * 24 * 28)
                        .a();
            }
    };



}
