/*
 * Declares the Retrofit calls to the hotspot, each returning the reply as a raw Gson JsonObject
 * inside a Single.
 */
package com.zenrezo.core.data.rest.tao;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface TaoRestApi {

    /**
     * The URL is passed on each call and resolved against the Retrofit base URL.
     */
    @GET
    Single<JsonObject> askForConnectionUrls(@Url String url);

    @FormUrlEncoded
    @POST
    Single<JsonObject> askForAuthorization(
        @Url String url,
        @Field("token") String token,
        @Field("hotspot") String hotspot,
        @Field("userid") String userid
    );

    /**
     * Sends each map entry as a form-encoded field.
     */
    @FormUrlEncoded
    @POST
    Single<JsonObject> loginToNetwork(@Url String url, @FieldMap Map<String, String> values);

}
