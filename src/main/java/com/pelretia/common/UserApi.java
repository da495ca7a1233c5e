/*
 * Retrofit definitions of the user endpoints, returning raw JsonObject bodies that the tasks read
 * fields from. Create, login and password change post form-encoded fields, while getUser passes
 * the token as a query parameter.
 */
package com.pelretia.common;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {
    /**
     * The anonymous flag is sent as the text true or false.
     */
    @POST("api/v1/user")
    @FormUrlEncoded
    Call<JsonObject> createUser(@Field("user") String email, @Field("password") String password, @Field("name") String name, @Field("sex") String sex, @Field("cp") String cityCode, @Field("mstatus") String maritalStatus, @Field("bdate") String birthday, @Field("anonymous") boolean anon, @Field("code") String userCode);

    @POST("api/v1/user/login")
    @FormUrlEncoded
    Call<JsonObject> login(@Field("user") String email, @Field("password") String password);

    @GET("api/v1/user/get")
    Call<JsonObject> getUser(@Query("token") String token);

    @POST("api/v1/user/password_change")
    @FormUrlEncoded
    Call<JsonObject> changePassword(@Field("token") String token, @Field("new_password") String newPassword);
}
