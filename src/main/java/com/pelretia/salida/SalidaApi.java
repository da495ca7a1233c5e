/*
 * Retrofit declaration of the server endpoints. Each method returns a Call for the caller to
 * execute, with the token sent as a query parameter or as a form field. Multipart calls carry a
 * single part (samples or a log file), form calls send plain fields, and the GET calls pass their
 * values in the query string.
 */
package com.pelretia.salida;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The Salida location server, as {@link NetworkRestClient} and {@link NetworkDataStore} call it.
 */
public interface SalidaApi {

    /**
     * The token, location key and building key go in the URL; only the samples travel in the
     * multipart body.
     */
    @Multipart
    @POST("salida/tracking")
    Call<JsonObject> uploadTracking(@Query("token") String token, @Query("location") int locationKey,
                                    @Query("building") String buildKey, @Part MultipartBody.Part samples);

    @Multipart
    @POST("salida/zone")
    Call<JsonObject> fetchLocations(@Query("token") String token, @Query("location") int locationKey,
                                    @Part MultipartBody.Part samples);

    @Multipart
    @POST("salida/logs")
    Call<JsonObject> uploadLogs(@Query("token") String token, @Query("interval") String interval,
                                @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("salida/user_settings")
    Call<JsonObject> fetchLocationInfo(@Field("token") String token, @Field("locations") String locations);

    @FormUrlEncoded
    @POST("salida/permission_status")
    Call<JsonObject> updateLocStatus(@Field("token") String token, @Field("denied") int denied,
                                     @Field("accuracy") String accuracy);

    /**
     * The answer is a JsonElement rather than a JsonObject, so the body may be an array or an
     * object.
     */
    @GET("salida/buildings")
    Call<JsonElement> fetchBuildings(@Query("token") String token, @Query("cp") String params);

    @FormUrlEncoded
    @POST("salida/external_locations")
    Call<JsonObject> sendExternalLocations(@Field("token") String token, @Field("locations") String locations);

    @FormUrlEncoded
    @POST("salida/visits")
    Call<JsonObject> uploadVisit(@Field("token") String token, @Field("opcode") int opcode,
                                 @Field("visit") long visitId, @Field("gid") String gid);

    /**
     * Takes the same four fields as uploadVisit, sent to a different path.
     */
    @FormUrlEncoded
    @POST("salida/visits/delete")
    Call<JsonObject> deleteVisit(@Field("token") String token, @Field("opcode") int opcode,
                                 @Field("visit") long visitId, @Field("gid") String gid);

    @GET("salida/inout_model")
    Call<JsonObject> fetchInOutModel(@Query("token") String token, @Query("building") long buildingId);
}
