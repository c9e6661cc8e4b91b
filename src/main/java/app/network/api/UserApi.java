/*
 * Declares the Retrofit endpoints for user accounts: login, registration, password recovery and
 * change, check-in and its records, likes, weekly reading time, profile and messages. Each method
 * posts its map as form-encoded fields to a path relative to the Retrofit base URL. It returns an
 * RxJava Observable of the matching response bean, and the request runs only once that Observable
 * is subscribed.
 */
package app.network.api;

import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResCheckIn;
import com.hb.zr_pro.bean.ResLogin;
import com.hb.zr_pro.bean.ResMessageList;
import com.hb.zr_pro.bean.ResSingleUserLike;
import com.hb.zr_pro.bean.ResUser;
import com.hb.zr_pro.bean.ResUserLike;
import com.hb.zr_pro.bean.ResWeek;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * These declarations fix no field names, so each caller must put the keys the server expects into
 * the map. Retrofit rejects the call if the map, a key or a value is null.
 */
public interface UserApi {
    //登录
    @FormUrlEncoded
    @POST("user/login")
    Observable<ResLogin> login(@FieldMap Map<String, String> params);

    //注册
    @FormUrlEncoded
    @POST("user/register")
    Observable<ResBase> register(@FieldMap Map<String, String> params);

    //找回密码
    @FormUrlEncoded
    @POST("user/forget")
    Observable<ResBase> forget(@FieldMap Map<String, String> params);

    //签到记录
    @FormUrlEncoded
    @POST("user/getRecords")
    Observable<ResCheckIn> getRecords(@FieldMap Map<String, String> params);

    //点赞列表
    @FormUrlEncoded
    @POST("user/getLikes")
    Observable<ResUserLike> getLikes(@FieldMap Map<String, String> params);

    //一周阅读时长
    @FormUrlEncoded
    @POST("user/getWeek")
    Observable<ResWeek> getWeek(@FieldMap Map<String, String> params);

    //用户信息
    @FormUrlEncoded
    @POST("user/getUser")
    Observable<ResUser> getUser(@FieldMap Map<String, String> params);

    //签到
    @FormUrlEncoded
    @POST("user/submitUserId")
    Observable<ResBase> checkIn(@FieldMap Map<String, String> params);

    //上传阅读时长
    @FormUrlEncoded
    @POST("user/updateSettings")
    Observable<ResBase> updateSettings(@FieldMap Map<String, String> params);

    //修改密码
    @FormUrlEncoded
    @POST("user/changePassword")
    Observable<ResBase> changePassword(@FieldMap Map<String, String> params);

    //消息列表
    @FormUrlEncoded
    @POST("user/getMessages")
    Observable<ResMessageList> getMessages(@FieldMap Map<String, String> params);

    //修改个人资料
    @FormUrlEncoded
    @POST("user/updateUser")
    Observable<ResBase> updateUser(@FieldMap Map<String, String> params);

    //点赞或取消点赞文章
    @FormUrlEncoded
    @POST("user/likeInfo")
    Observable<ResBase> likeInfo(@FieldMap Map<String, String> params);

    //文章点赞状态
    @FormUrlEncoded
    @POST("user/getLikeStatus")
    Observable<ResSingleUserLike> getLikeStatus(@FieldMap Map<String, String> params);
}
