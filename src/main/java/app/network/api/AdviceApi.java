/*
 * Retrofit interface for the advice endpoints: each method posts its map as form fields under
 * ApiClient's base URL and emits the Gson-parsed response on an Observable.
 */
package app.network.api;

import com.hb.zr_pro.bean.ResAdviceList;
import com.hb.zr_pro.bean.ResBase;

import java.util.Map;

import rx.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdviceApi {
    //添加意见
    @FormUrlEncoded
    @POST("advice/add")
    Observable<ResBase> addAdvice(
            @FieldMap Map<String, String> params);

    //获取意见列表
    @FormUrlEncoded
    @POST("advice/list")
    Observable<ResAdviceList> getAdviceList(
            @FieldMap Map<String, String> params);
}
