/*
 * Wraps the license endpoint in a blocking call that reports its result through Callback2.
 */
package com.pelretia.common;

import java.io.IOException;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LicenseClient {
    /**
     * Static, so each new LicenseClient replaces it and every instance uses the most recently
     * built one.
     */
    public static LicenseApi api;

    public LicenseClient(String BASE_URL, OkHttpClient httpClient){

        // Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        api = retrofit.create(LicenseApi.class);

    }

    public void fetchLicense(Callback2<EntitySCP> callback){
        Call<EntitySCP> call  = api.getLicense();
        try {
            // execute() blocks the calling thread until the response arrives; ScpFetchTask calls
            // this from its run method.
            retrofit2.Response<EntitySCP> response = call.execute();
            if (response.isSuccessful()) {
                callback.onSuccess(response.body());
            } else {
                callback.onError(response.code(), response.message());
            }
        }catch (IOException exception){
            // -1234 separates transport failures from HTTP status codes; exceptions other than
            // IOException are not caught here.
            callback.onError(-1234, exception.getMessage());
        }
    }
}
