/*
 * Declares the server's HTTP endpoints as a Retrofit interface; RestApiManager.getApi turns it
 * into a working client whose calls pass through HeaderInterceptor and the logging interceptor.
 * Each method returns an RxJava Single or Completable, so nothing is sent until something
 * subscribes, and a non-2xx status arrives as an error instead of a value. Gson parses response
 * bodies into generic JsonObject or JsonArray trees. Every path starts with a slash, so Retrofit
 * resolves it from the host root of the base URL, and any path segment in that base URL is
 * ignored.
 */
package com.zenrezo.core.data.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RestApi {

    /* ---------------------------------------------------------------------------------------------
     * GET requests
     * -------------------------------------------------------------------------------------------*/

    @GET("/v1/centers/policies_url")
    Single<JsonObject> getCenterPoliciesUrl(@Query("cid") long cid);

    @GET("/v1/centers/app_config")
    Single<JsonObject> getAppConfiguration(@Query("cid") int cid);

    @GET("/v1/message/get")
    Single<JsonObject> getMessages();

    @GET("/v1/weather")
    Single<JsonObject> getWeather(@Query("lang") String lang);

    @GET("/v1/crm_active_campaigns")
    Single<JsonArray> getCrmCampaigns();

    @GET("/v1/campaigns")
    Single<JsonArray> getCampaigns();

    @GET("/v1/districts")
    Single<JsonArray> getDistricts();

    @GET("/v1/buildings")
    Single<JsonArray> getBuildings();

    @GET("/v1/user/get")
    Single<JsonObject> getUser(@Query("lang") String lang);

    @GET("/v1/user/children")
    Single<JsonArray> readUserChildren();

    /**
     * A Completable ignores the response body, so the answer comes from the HTTP status alone: a
     * 2xx completes and any other status errors.
     */
    @GET("/v1/user/exists")
    Completable isUserRegisteredV2(
            @Query("cid") long cid,
            @Query("email") String email);

    @GET("/v1/user/email")
    Completable isUserRegistered(
            @Query("cid") int cid,
            @Query("email") String email);

    @GET("/v1/tickets")
    Single<JsonArray> getTickets(@Query("campaign_id") long id);

    @GET("/v1/xeerpa/discoveruser")
    Single<JsonObject> getXeerpaWidgetInfo(
            @Query("fb_token") String fbToken,
            @Query("lang") String lang);

    @GET("/v1/localization/info")
    Single<JsonObject> getProtocolInfo();

    @GET("/v1/staff_contacts")
    Single<JsonArray> getStaffContacts();

    @GET("/v1/proposal/catalog")
    Single<JsonObject> getCatalog(
            @Query("lang") String lang,
            @Query("os") String os,
            @Query("version") String build);

    @GET("/v1/commerces")
    Single<JsonArray> getStores();

    /**
     * The id is URL-encoded and substituted into the path, so 42 gives /v1/commerces/42.
     */
    @GET("/v1/commerces/{commerceId}")
    Single<JsonObject> getCommerceCapacityById(@Path("commerceId") long commerceId);

    @GET("/v1/ocr/get")
    Single<JsonArray> getOcrImages();

    /* ---------------------------------------------------------------------------------------------
     * POST requests
     * -------------------------------------------------------------------------------------------*/

    @POST("/v1/coupon/consume")
    @FormUrlEncoded
    Single<JsonObject> redeemCoupon(@Field("pin") int pin,
                               @Field("device_id") String deviceId,
                               @Field("proposal_id") long proposalId);

    /**
     * Form-encoded POST, so the body is proposal_id=N and not JSON.
     */
    @POST("/v1/coupon/remaining")
    @FormUrlEncoded
    Single<JsonObject> refreshCoupon(@Field("proposal_id") long proposalId);

    @POST("/v1/user/set")
    @FormUrlEncoded
    Completable setUser(
            @FieldMap Map<String, Object> data);

    /**
     * Retrofit adds one campaign_ids[] field per list element after the map fields, so [3, 7]
     * sends the field twice with 3 and 7; an empty or null list adds none.
     */
    @POST("/v1/user/set")
    @FormUrlEncoded
    Completable setUserWithArray(
            @FieldMap Map<String, Object> data,
            @Field("campaign_ids[]") List<Long> campaignIds);

    @POST("/v1/user/password_change")
    @FormUrlEncoded
    Single<JsonObject> changePassword(@Field("new_password") String pass);

    @POST("/v1/user/password_reset")
    @FormUrlEncoded
    Completable resetPassword(
            @Field("cid") int cid,
            @Field("email") String email);

    @POST("/v1/user/register")
    @FormUrlEncoded
    Single<JsonObject> register(@Field("cid") int cid,
                           @Field("email") String email,
                           @Field("pass") String pass);

    @POST("/v1/user/login")
    @FormUrlEncoded
    Single<JsonObject> login(@Field("cid") int cid,
                        @Field("email") String email,
                        @Field("pass") String pass);

    @POST("/v1/user/fblogin")
    @FormUrlEncoded
    Single<JsonObject> loginWithFacebook(
            @Field("cid") int cid,
            @Field("fb_token") String fbToken);

    /**
     * Three declarations post to /v1/contact/send: this overload adds image_url, the next one
     * leaves it out, and sendMessageToContact sends a different set of fields.
     */
    @POST("/v1/contact/send")
    @FormUrlEncoded
    Completable sendSupportTicket(@Field("name") String name,
                                          @Field("message") String message,
                                          @Field("image_url") String imageUrl);

    @POST("/v1/contact/send")
    @FormUrlEncoded
    Completable sendSupportTicket(@Field("name") String name,
                                          @Field("message") String message);

    /**
     * The second argument is sent as the subject field.
     */
    @POST("/v1/contact/send")
    @FormUrlEncoded
    Completable sendMessageToContact(
            @Field("name") String name,
            @Field("subject") String email,
            @Field("message") String message,
            @Field("to_email") String toEmail,
            @Field("to_name") String toName,
            @Field("reply_to_email") String replyToEmail,
            @Field("reply_to_name") String replyToName);

    @Multipart
    @POST("/v1/images")
    Single<JsonObject> uploadImage(@Part MultipartBody.Part image);

    @Multipart
    @POST("/v1/files")
    Single<JsonObject> uploadFile(@Part MultipartBody.Part file);

    /**
     * The Gson converter serializes the JsonObject into a part named feedback inside the multipart
     * body.
     */
    @Multipart
    @POST("/v1/proposal/feedback")
    Completable uploadFeedback(@Part("feedback") JsonObject data);

    /**
     * The request has no body; the proposal id only travels in the URL.
     */
    @POST("/v1/proposal/{proposalId}/register")
    Completable signUpForCampaignOnProposal(@Path("proposalId") long proposalId);

    @FormUrlEncoded
    @POST("/v1/qr/send")
    Completable sendDataToGenerateQr(
            @Field("data") String data);

    @FormUrlEncoded
    @POST("/v1/user/children")
    Completable createUserChild(@Field("name") String name,
                                        @Field("bdate") String bdate,
                                        @Field("sex") String sex,
                                        @Field("relationship") String relationship,
                                        @Field("notes") String notes);

    /**
     * Check-out and check-in both post commerce_id as a form field, and check-in also sends the
     * visitor count.
     */
    @FormUrlEncoded
    @POST("/v1/commerce_stay_check_out")
    Single<JsonObject> setCheckOut(@Field("commerce_id") long commerceId);

    @FormUrlEncoded
    @POST("/v1/commerce_stay_check_in")
    Single<JsonObject> setCheckIn(@Field("commerce_id") long commerceId,
                             @Field("visitors") int visitors);

    @Multipart
    @POST("/v1/ocr/send")
    Completable uploadOcrImage(@Part MultipartBody.Part image);

    /**
     * The id goes into the URL path and metadata goes into the form-encoded body.
     */
    @FormUrlEncoded
    @POST("/v1/ocr/set/{ocrFileId}")
    Completable uploadMetadataToOcrImage(@Path("ocrFileId") int ocrFileId, @Field("metadata") String metadata);
}
