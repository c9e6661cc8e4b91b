/*
 * Retrofit interface that posts form-encoded fields to adver/getAdver and emits the Gson-parsed
 * ResAdvertisement on an Observable.
 */
package app.network.api;

import com.hb.zr_pro.bean.ResAdvertisement;

import java.util.Map;

import rx.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdvertisementApi {
    @FormUrlEncoded
    @POST("adver/getAdver")
    Observable<ResAdvertisement> getAdvertisementList(
            @FieldMap Map<String, String> params);
}
