/*
 * Blocking wrapper around the user endpoints. Each method executes one call on the current thread
 * and reports through Callback2, passing the status code and message for HTTP failures and -1234
 * for network failures. The base URL comes from the caller, which in ZenrezoCore is the endpoint
 * stored in SCP data. apiConfig carries the Context that LoginTask uses for its connectivity
 * check.
 */
package com.pelretia.common;

import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserClient {
    /**
     * Static, so every new UserClient overwrites it and older instances also call the newest base
     * URL.
     */
    public static UserApi api;
    public final ContextHolder apiConfig;

    public UserClient(String BASE_URL, OkHttpClient httpClient, ContextHolder apiConfig){

        this.apiConfig = apiConfig;

        // Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        api = retrofit.create(UserApi.class);
    }

    public void createUser(Callback2<JsonObject> callback, ZenrezoUser user){
        // Sends every profile field of the user; Retrofit leaves null field values out of the form
        // body.
        Call<JsonObject> call = api.createUser(user.getEmail(), user.getPassword(), user.getName(), user.getSex(), user.getCityCode(), user.getMaritalStatus(), user.getBirthday(), user.isAnonymous(), user.getUserCode());
        try {
            // Blocks until the server answers; the task classes call these methods from their run
            // method.
            retrofit2.Response<JsonObject> response = call.execute();
            if (response.isSuccessful()) {
                callback.onSuccess(response.body());
            } else {
                callback.onError(response.code(), response.message());
            }
        } catch (IOException exception){
            // IOException covers connection and read failures, while HTTP error statuses arrive in
            // the branch above with their code.
            callback.onError(-1234, exception.getMessage());
        }
    }

    public void login(Callback2<JsonObject> callback, ZenrezoUser user){
        // Sends the user's e-mail and password; LoginTask reads a token from the success body.
        Call<JsonObject> call = api.login(user.getEmail(), user.getPassword());
        try {
            retrofit2.Response<JsonObject> response = call.execute();
            if (response.isSuccessful()) {
                callback.onSuccess(response.body());
            } else {
                callback.onError(response.code(), response.message());
            }
        } catch (IOException exception){
            callback.onError(-1234, exception.getMessage());
        }
    }

    public void getUser(Callback2<JsonObject> callback, String userToken){
        // The token goes in the query string.
        Call<JsonObject> call = api.getUser(userToken);
        try {
            retrofit2.Response<JsonObject> response = call.execute();
            if (response.isSuccessful()) {
                callback.onSuccess(response.body());
            } else {
                callback.onError(response.code(), response.message());
            }
        } catch (IOException exception){
            callback.onError(-1234, exception.getMessage());
        }
    }

    public void changePassword(Callback2<JsonObject> callback, String userToken, String newPassword){
        // On success LoginTask's sibling PasswordChangeTask takes a new token from the body and
        // puts it on the session user.
        Call<JsonObject> call = api.changePassword(userToken, newPassword);
        try {
            retrofit2.Response<JsonObject> response = call.execute();
            if (response.isSuccessful()) {
                callback.onSuccess(response.body());
            } else {
                callback.onError(response.code(), response.message());
            }
        } catch (IOException exception){
            callback.onError(-1234, exception.getMessage());
        }
    }
}
