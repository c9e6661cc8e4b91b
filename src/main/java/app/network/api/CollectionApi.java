/*
 * Retrofit interface for the collection endpoints (list, add, delete, look up by info id); each
 * method posts its map as form fields and emits the Gson-parsed bean on an Observable.
 */
package app.network.api;

import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResCollection;
import com.hb.zr_pro.bean.ResCollectionBean;
import com.hb.zr_pro.bean.ResShareCollection;

import java.util.Map;

import rx.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every call is cold: nothing is posted until the Observable is subscribed, and subscribing twice
 * posts twice.
 */
public interface CollectionApi {
    //收藏列表
    @FormUrlEncoded
    @POST("collection/list")
    Observable<ResCollection>getCollectionList(
            @FieldMap Map<String, String> params);

    //添加收藏
    @FormUrlEncoded
    @POST("collection/add")
    Observable<ResShareCollection> addCollection(
            @FieldMap Map<String, String> params);

    //删除收藏
    @FormUrlEncoded
    @POST("collection/del")
    Observable<ResBase> deleteCollection(
            @FieldMap Map<String, String> params);

    //查询收藏
    @FormUrlEncoded
    @POST("collection/getCollectionByInfoId")
    Observable<ResCollectionBean>getCollectionByInfoId(
            @FieldMap Map<String, String> params);
}
