/*
 * Retrofit interface for the fourteen info/ endpoints, each a form-encoded POST whose map is sent
 * as the request's fields. The seven list and search calls emit ResInformation, the two count
 * updates and two deletes emit ResBase, and the card list, single-item and user-lookup calls each
 * have their own bean. All of them pass through ApiClient's shared client, so they get its token
 * header, timeouts and login redirect on a 401.
 */
package app.network.api;

import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResCardSubscribe;
import com.hb.zr_pro.bean.ResInfo;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.bean.ResUserInformation;

import java.util.Map;

import rx.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InformationApi {
    //卡片信息列表
    @FormUrlEncoded
    @POST("info/listCardById")
    Observable<ResCardSubscribe> getCardInfoList(
            @FieldMap Map<String, String> params);

    //获取用户信息列表
    @FormUrlEncoded
    @POST("info/getUserInformation")
    Observable<ResInformation> getUserInfo(
            @FieldMap Map<String, String> params);

    //更新评论数量
    @FormUrlEncoded
    @POST("info/updateEvaluateCount")
    Observable<ResBase> updateInfoEvaluateCount(
            @FieldMap Map<String, String> params);

    //更新阅读数量
    @FormUrlEncoded
    @POST("info/updateCount")
    Observable<ResBase> updateInfoCount(
            @FieldMap Map<String, String> params);

    //按标题搜索
    @FormUrlEncoded
    @POST("info/getLikeByTitle")
    Observable<ResInformation> searchInfoByTitle(
            @FieldMap Map<String, String> params);

    //搜索信息
    @FormUrlEncoded
    @POST("info/getSearchInfo")
    Observable<ResInformation> searchInfo(
            @FieldMap Map<String, String> params);

    //获取信息
    @FormUrlEncoded
    @POST("info/getInformation")
    Observable<ResInfo> getInfo(
            @FieldMap Map<String, String> params);

    //通过id获取信息列表
    @FormUrlEncoded
    @POST("info/listById")
    Observable<ResInformation> getInfoListById(
            @FieldMap Map<String, String> params);

    //获取所有信息
    @FormUrlEncoded
    @POST("info/getAll")
    Observable<ResInformation> getAllInfo(
            @FieldMap Map<String, String> params);

    //查询用户信息
    @FormUrlEncoded
    @POST("info/findUserInformation")
    Observable<ResUserInformation> findUserInformation(
            @FieldMap Map<String, String> params);

    //根据用户id删除信息
    @FormUrlEncoded
    @POST("info/deleteByUserId")
    Observable<ResBase> deleteInfoByUserId(
            @FieldMap Map<String, String> params);

    //根据id删除信息
    @FormUrlEncoded
    @POST("info/deleteById")
    Observable<ResBase> deleteInfo(
            @FieldMap Map<String, String> params);

    //信息列表
    @FormUrlEncoded
    @POST("info/list")
    Observable<ResInformation> getInfoList(
            @FieldMap Map<String, String> params);

    //根据用户id获取信息
    @FormUrlEncoded
    @POST("info/getUserList")
    Observable<ResInformation> getUserInfoList(
            @FieldMap Map<String, String> params);
}
