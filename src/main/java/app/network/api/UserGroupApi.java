package app.network.api;

import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResDataGroup;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.ResInterest;
import com.hb.zr_pro.bean.ResUserGroupMul;

import java.util.Map;

import i.d_2;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserGroupApi {
    //添加用户分类
    @FormUrlEncoded
    @POST("userGroup/add")
    d_2<ResBase> addUserGroup(
            @FieldMap Map<String, String> params);

    //批量添加用户分类
    @FormUrlEncoded
    @POST("userGroup/addList")
    d_2<ResBase> addUserGroupList(
            @FieldMap Map<String, Object> params);

    //获取兴趣分类
    @GET("interest/getList")
    d_2<ResInterest> getInterestList();

    //获取用户分类
    @FormUrlEncoded
    @POST("userGroup/getList")
    d_2<ResGroup> getUserGroupList(
            @FieldMap Map<String, String> params);

    //删除用户分类
    @FormUrlEncoded
    @POST("userGroup/del")
    d_2<ResBase> deleteUserGroup(
            @FieldMap Map<String, String> params);

    //修改用户分类
    @FormUrlEncoded
    @POST("userGroup/update")
    d_2<ResBase> updateUserGroup(
            @FieldMap Map<String, String> params);

    //分组数据列表
    @FormUrlEncoded
    @POST("dataGroup/list")
    d_2<ResDataGroup> getDataGroupList(
            @FieldMap Map<String, String> params);

    //分组数据列表 更新
    @FormUrlEncoded
    @POST("dataGroup/getNewList")
    d_2<ResDataGroup> getDataGroupNewList(
            @FieldMap Map<String, String> params);


    //进入分组
    @FormUrlEncoded
    @POST("userGroup/getSubList")
    d_2<ResFindMore> getUserGroupSubList(
            @FieldMap Map<String, String> params);

    //进入分组——未分组
    @FormUrlEncoded
    @POST("userGroup/getMulList")
    d_2<ResUserGroupMul> getUserGroupMulList(
            @FieldMap Map<String, String> params);

    //更新分组排序
    @FormUrlEncoded
    @POST("userGroup/updateGroupSort")
    d_2<ResBase> updateUserGroupSort(
            @FieldMap Map<String, String> params);

    //根据mark获取兴趣列表
    @FormUrlEncoded
    @POST("interest/getListByMark")
    d_2<ResInterest> getInterestListByMark(
            @FieldMap Map<String, String> params);

    //根据ids获取兴趣列表
    @FormUrlEncoded
    @POST("interest/getListByIds")
    d_2<ResInterest> getInterestListByIds(
            @FieldMap Map<String, String> params);
}
