package app.network.api;

import com.hb.zr_pro.bean.ResAdvertisement;

import java.util.Map;

import i.d_2;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdvertisementApi {
    @FormUrlEncoded
    @POST("adver/getAdver")
    d_2<ResAdvertisement> getAdvertisementList(
            @FieldMap Map<String, String> params);
}
