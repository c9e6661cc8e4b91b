/*
 * Retrofit interface for user groups, their data lists and interest categories, under the
 * userGroup/, dataGroup/ and interest/ paths. Every method but getInterestList posts a
 * form-encoded map and emits its bean on an Observable; getInterestList is a parameterless GET.
 * The two bulk and list calls addUserGroupList and getUserGroupSubList differ in their types: the
 * bulk add takes Object values, sent as their toString text, and the sub-list emits ResFindMore.
 */
package app.network.api;

import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResDataGroup;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.ResInterest;
import com.hb.zr_pro.bean.ResUserGroupMul;

import java.util.Map;

import rx.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Only getInterestList is a GET; OkHttp's cache stores GET responses only, so it is the one call
 * here that ApiClient's offline path can answer from disk.
 */
public interface UserGroupApi {
    //添加用户分类
    @FormUrlEncoded
    @POST("userGroup/add")
    Observable<ResBase> addUserGroup(
            @FieldMap Map<String, String> params);

    //批量添加用户分类
    @FormUrlEncoded
    @POST("userGroup/addList")
    Observable<ResBase> addUserGroupList(
            @FieldMap Map<String, Object> params);

    //获取兴趣分类
    @GET("interest/getList")
    Observable<ResInterest> getInterestList();

    //获取用户分类
    @FormUrlEncoded
    @POST("userGroup/getList")
    Observable<ResGroup> getUserGroupList(
            @FieldMap Map<String, String> params);

    //删除用户分类
    @FormUrlEncoded
    @POST("userGroup/del")
    Observable<ResBase> deleteUserGroup(
            @FieldMap Map<String, String> params);

    //修改用户分类
    @FormUrlEncoded
    @POST("userGroup/update")
    Observable<ResBase> updateUserGroup(
            @FieldMap Map<String, String> params);

    //分组数据列表
    @FormUrlEncoded
    @POST("dataGroup/list")
    Observable<ResDataGroup> getDataGroupList(
            @FieldMap Map<String, String> params);

    //分组数据列表 更新
    @FormUrlEncoded
    @POST("dataGroup/getNewList")
    Observable<ResDataGroup> getDataGroupNewList(
            @FieldMap Map<String, String> params);


    //进入分组
    @FormUrlEncoded
    @POST("userGroup/getSubList")
    Observable<ResFindMore> getUserGroupSubList(
            @FieldMap Map<String, String> params);

    //进入分组——未分组
    @FormUrlEncoded
    @POST("userGroup/getMulList")
    Observable<ResUserGroupMul> getUserGroupMulList(
            @FieldMap Map<String, String> params);

    //更新分组排序
    @FormUrlEncoded
    @POST("userGroup/updateGroupSort")
    Observable<ResBase> updateUserGroupSort(
            @FieldMap Map<String, String> params);

    //根据mark获取兴趣列表
    @FormUrlEncoded
    @POST("interest/getListByMark")
    Observable<ResInterest> getInterestListByMark(
            @FieldMap Map<String, String> params);

    //根据ids获取兴趣列表
    @FormUrlEncoded
    @POST("interest/getListByIds")
    Observable<ResInterest> getInterestListByIds(
            @FieldMap Map<String, String> params);
}
