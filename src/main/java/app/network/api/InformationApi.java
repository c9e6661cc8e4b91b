package app.network.api;

import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResCardSubscribe;
import com.hb.zr_pro.bean.ResInfo;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.bean.ResUserInformation;

import java.util.Map;

import i.d_2;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InformationApi {
    //卡片信息列表
    @FormUrlEncoded
    @POST("info/listCardById")
    d_2<ResCardSubscribe> getCardInfoList(
            @FieldMap Map<String, String> params);

    //获取用户信息列表
    @FormUrlEncoded
    @POST("info/getUserInformation")
    d_2<ResInformation> getUserInfo(
            @FieldMap Map<String, String> params);

    //更新评论数量
    @FormUrlEncoded
    @POST("info/updateEvaluateCount")
    d_2<ResBase> updateInfoEvaluateCount(
            @FieldMap Map<String, String> params);

    //更新阅读数量
    @FormUrlEncoded
    @POST("info/updateCount")
    d_2<ResBase> updateInfoCount(
            @FieldMap Map<String, String> params);

    //按标题搜索
    @FormUrlEncoded
    @POST("info/getLikeByTitle")
    d_2<ResInformation> searchInfoByTitle(
            @FieldMap Map<String, String> params);

    //搜索信息
    @FormUrlEncoded
    @POST("info/getSearchInfo")
    d_2<ResInformation> searchInfo(
            @FieldMap Map<String, String> params);

    //获取信息
    @FormUrlEncoded
    @POST("info/getInformation")
    d_2<ResInfo> getInfo(
            @FieldMap Map<String, String> params);

    //通过id获取信息列表
    @FormUrlEncoded
    @POST("info/listById")
    d_2<ResInformation> getInfoListById(
            @FieldMap Map<String, String> params);

    //获取所有信息
    @FormUrlEncoded
    @POST("info/getAll")
    d_2<ResInformation> getAllInfo(
            @FieldMap Map<String, String> params);

    //查询用户信息
    @FormUrlEncoded
    @POST("info/findUserInformation")
    d_2<ResUserInformation> findUserInformation(
            @FieldMap Map<String, String> params);

    //根据用户id删除信息
    @FormUrlEncoded
    @POST("info/deleteByUserId")
    d_2<ResBase> deleteInfoByUserId(
            @FieldMap Map<String, String> params);

    //根据id删除信息
    @FormUrlEncoded
    @POST("info/deleteById")
    d_2<ResBase> deleteInfo(
            @FieldMap Map<String, String> params);

    //信息列表
    @FormUrlEncoded
    @POST("info/list")
    d_2<ResInformation> getInfoList(
            @FieldMap Map<String, String> params);

    //根据用户id获取信息
    @FormUrlEncoded
    @POST("info/getUserList")
    d_2<ResInformation> getUserInfoList(
            @FieldMap Map<String, String> params);
}
