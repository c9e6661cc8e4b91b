/*
 * Retrofit interface for the subscription endpoints: adding custom or system sources, listing,
 * searching and sorting a user's subscriptions, subscribing in bulk, and editing a source's
 * details, logo and image. All but one are form-encoded POSTs that emit a Gson-parsed bean on an
 * Observable, most list calls sharing ResFindMore and most writes ResBase. Requests resolve
 * against ApiClient's base URL, so "subscription/add" style paths land under its zr/ path.
 */
package app.network.api;

import com.hb.zr_pro.bean.ResBDJson;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResSubscription;

import java.util.Map;

import rx.Observable;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * In the methods whose map is Map<String, Object>, each value is sent as its toString text; a List
 * holding 1 and 2 goes out as the field value "[1, 2]".
 */
public interface SubscriptionApi {
    //添加自定义订阅源
    @FormUrlEncoded
    @POST("subscription/addRssByUser")
    Observable<ResBase> addRssByUser(
            @FieldMap Map<String, String> params);


    /**
     * The only method that returns a Call: the caller must execute or enqueue it. It is a GET to
     * cardserver/search under the same base URL, with params sent URL-encoded as the "para" query
     * value; a null params leaves the parameter out.
     */
    @GET("cardserver/search")
    Call<ResBDJson> searchCards(
            @Query("para")String params);

    //用户订阅源
    @FormUrlEncoded
    @POST("subscription/userSubscribeListNew")
    Observable<ResFindMore> getUserSubscriptions(
            @FieldMap Map<String, String> params);

    //用户订阅源 根据type获取
    @FormUrlEncoded
    @POST("subscription/getListByType")
    Observable<ResFindMore> getSubscriptionsByType(
            @FieldMap Map<String, String> params);

    //查看更多
    @FormUrlEncoded
    @POST("subscription/findMoreList")
    Observable<ResFindMore> getMoreSubscriptions(
            @FieldMap Map<String, String> params);


    //按名称搜索
    @FormUrlEncoded
    @POST("subscription/getLikeByName")
    Observable<ResFindMore> searchSubscriptionsByName(
            @FieldMap Map<String, String> params);

    //推荐列表
    @FormUrlEncoded
    @POST("subscription/recommendList")
    Observable<ResFindMore> getRecommendSubscriptions(
            @FieldMap Map<String, String> params);

    //分类列表
    @FormUrlEncoded
    @POST("subscription/findCategory")
    Observable<ResFindMore> getSubscriptionCategories(
            @FieldMap Map<String, String> params);

    //订阅源更新排序
    @FormUrlEncoded
    @POST("subscription/updateUsSort")
    Observable<ResBase> updateSubscriptionSort(
            @FieldMap Map<String, String> params);

    //删除订阅号
    @FormUrlEncoded
    @POST("subscription/delSubscription")
    Observable<ResBase> deleteSubscription(
            @FieldMap Map<String, String> params);


    //批量订阅
    @FormUrlEncoded
    @POST("subscription/subscribeList")
    Observable<ResBase> subscribeList(
            @FieldMap Map<String, Object> params);

    //获取一个系统订阅详情
    @FormUrlEncoded
    @POST("subscription/getSubscription")
    Observable<ResSubscription> getSubscription(
            @FieldMap Map<String, String> params);

    //添加一个系统订阅
    @FormUrlEncoded
    @POST("subscription/subscribe")
    Observable<ResBase> subscribe(
            @FieldMap Map<String, String> params);


    //添加系统订阅源
    @FormUrlEncoded
    @POST("subscription/addRssByUserNew")
    Observable<ResBase> addRssByUserNew(
            @FieldMap Map<String, String> params);


    //编辑系统订阅源
    @FormUrlEncoded
    @POST("subscription/modifySubscriptionNew")
    Observable<ResBase> modifySubscription(
            @FieldMap Map<String, Object> params);

    //编辑系统订阅源图标
    @FormUrlEncoded
    @POST("subscription/modifySubscriptionLogo")
    Observable<ResBase> updateSubscriptionLogo(
            @FieldMap Map<String, Object> params);



    //编辑系统订阅源图片
    @FormUrlEncoded
    @POST("subscription/updateImage")
    Observable<ResBase> updateSubscriptionImage(
            @FieldMap Map<String, String> params);

    /**
     * Posts to findMoreListById and emits ResSubscription, the same bean as getSubscription, not
     * the ResFindMore of findMoreList.
     */
    @FormUrlEncoded
    @POST("subscription/findMoreListById")
    Observable<ResSubscription> getSubscriptionsById(
            @FieldMap Map<String, String> params);
}
