package com.zenrezo.core.data.rest.tao;

import com.google.gson.JsonObject;

import io.reactivex.t;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface TaoRestApi {

    @GET
    t<JsonObject> askForConnectionUrls(@Url String url);

    @FormUrlEncoded
    @POST
    t<JsonObject> askForAuthorization(
        @Url String url,
        @Field("token") String token,
        @Field("hotspot") String hotspot,
        @Field("userid") String userid
    );

    /**
     * The map's entries are sent as form fields exactly as the caller builds them.
     */
    @FormUrlEncoded
    @POST
    t<JsonObject> loginToNetwork(@Url String url, @FieldMap Map<String, String> values);

}
