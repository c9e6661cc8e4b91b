package app.network.api;

import com.hb.zr_pro.bean.ResBDJson;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResSubscription;

import java.util.Map;

import i.d_2;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SubscriptionApi {
    //添加自定义订阅源
    @FormUrlEncoded
    @POST("subscription/addRssByUser")
    d_2<ResBase> addRssByUser(
            @FieldMap Map<String, String> params);


    @GET("cardserver/search")
    Call<ResBDJson> searchCards(
            @Query("para")String params);

    //用户订阅源
    @FormUrlEncoded
    @POST("subscription/userSubscribeListNew")
    d_2<ResFindMore> getUserSubscriptions(
            @FieldMap Map<String, String> params);

    //用户订阅源 根据type获取
    @FormUrlEncoded
    @POST("subscription/getListByType")
    d_2<ResFindMore> getSubscriptionsByType(
            @FieldMap Map<String, String> params);

    //查看更多
    @FormUrlEncoded
    @POST("subscription/findMoreList")
    d_2<ResFindMore> getMoreSubscriptions(
            @FieldMap Map<String, String> params);


    //按名称搜索
    @FormUrlEncoded
    @POST("subscription/getLikeByName")
    d_2<ResFindMore> searchSubscriptionsByName(
            @FieldMap Map<String, String> params);

    //推荐列表
    @FormUrlEncoded
    @POST("subscription/recommendList")
    d_2<ResFindMore> getRecommendSubscriptions(
            @FieldMap Map<String, String> params);

    //分类列表
    @FormUrlEncoded
    @POST("subscription/findCategory")
    d_2<ResFindMore> getSubscriptionCategories(
            @FieldMap Map<String, String> params);

    //订阅源更新排序
    @FormUrlEncoded
    @POST("subscription/updateUsSort")
    d_2<ResBase> updateSubscriptionSort(
            @FieldMap Map<String, String> params);

    //删除订阅号
    @FormUrlEncoded
    @POST("subscription/delSubscription")
    d_2<ResBase> deleteSubscription(
            @FieldMap Map<String, String> params);


    //批量订阅
    @FormUrlEncoded
    @POST("subscription/subscribeList")
    d_2<ResBase> subscribeList(
            @FieldMap Map<String, Object> params);

    //获取一个系统订阅详情
    @FormUrlEncoded
    @POST("subscription/getSubscription")
    d_2<ResSubscription> getSubscription(
            @FieldMap Map<String, String> params);

    //添加一个系统订阅
    @FormUrlEncoded
    @POST("subscription/subscribe")
    d_2<ResBase> subscribe(
            @FieldMap Map<String, String> params);


    //添加系统订阅源
    @FormUrlEncoded
    @POST("subscription/addRssByUserNew")
    d_2<ResBase> addRssByUserNew(
            @FieldMap Map<String, String> params);


    //编辑系统订阅源
    @FormUrlEncoded
    @POST("subscription/modifySubscriptionNew")
    d_2<ResBase> modifySubscription(
            @FieldMap Map<String, Object> params);

    //编辑系统订阅源图标
    @FormUrlEncoded
    @POST("subscription/modifySubscriptionLogo")
    d_2<ResBase> updateSubscriptionLogo(
            @FieldMap Map<String, Object> params);



    //编辑系统订阅源图片
    @FormUrlEncoded
    @POST("subscription/updateImage")
    d_2<ResBase> updateSubscriptionImage(
            @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("subscription/findMoreListById")
    d_2<ResSubscription> getSubscriptionsById(
            @FieldMap Map<String, String> params);
}
