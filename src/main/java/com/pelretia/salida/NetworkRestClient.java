package com.pelretia.salida;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Wraps the Retrofit calls. Every call blocks the calling thread and returns null on IOException
 * or when the response has no body.
 */
public class NetworkRestClient {

    public static NetworkRestClient instance;
    public Context context;

    /**
     * The context from the first call is kept. Contexts passed on later calls are ignored.
     */
    public static NetworkRestClient getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkRestClient(context);
        }
        return instance;
    }
    public static SalidaApi apiService;
    public OkHttpClient httpClient;

    public NetworkRestClient(Context context) {
        this.context = context;
    }

    public final SalidaApi getApiService() {
        // Built once and held statically, so config values read here stay in use until the process
        // restarts.
        if (apiService == null) {

            // The Retrofit base URL is read from the config's appKey field.
            String baseUrl = SdkConfigManager.getInstance(context).appKey;
            String appKey = SdkConfigManager.getInstance(context).appSecret;
            String userAgent = SdkConfigManager.getInstance(context).userAgent;
            LocationRequest2 lc = new LocationRequest2(appKey, userAgent, context);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Interceptors run in the order added: auth header first, then logging, then error
            // handling.
            builder.addInterceptor(new AuthHeaderInterceptor(lc));
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

            // Level NONE keeps request and response bodies out of the log.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(interceptor);
            builder.addInterceptor(new HttpErrorInterceptor(lc.context));

            httpClient = builder.build();
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build()
                    .create(SalidaApi.class);
        }
        return apiService;
    }


    public final String getToken() {
        return SdkConfigManager.getInstance(context).userId;
    }

    public JsonObject uploadSamplesWithKey(long locationKey, String buildKey, List<TrackingSampleWifiNet> samples) {
        Type listType = new TrackingSampleListTypeToken().getType();

        Gson gson = new Gson();


        String json = gson.toJson(samples, listType);


        // The upload body is the byte array from x.a_5, not the JSON text itself.
        byte[] b_arr = SalidaHelpers.gzip(json);

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("samples", null,
                RequestBody.create(MediaType.parse("application/octet-stream"), b_arr));
        // The cast keeps only the low 32 bits, so a key above Integer.MAX_VALUE reaches the server
        // changed.
        Call<JsonObject> call = getApiService().uploadTracking(getToken(), (int) locationKey, buildKey, filePart);
        JsonObject res = null;
        try {
            res = call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    public JsonObject uploadSamples(long locationKey, List<TrackingSampleWifiNet> samples) {
        Type listType = new TrackingSampleListTypeTokenAlt().getType();

        Gson gson = new Gson();
        String json = gson.toJson(samples, listType);

        byte[] b_arr = SalidaHelpers.gzip(json);

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("samples", null,
                RequestBody.create(MediaType.parse("application/octet-stream"), b_arr));
        Call<JsonObject> call = getApiService().fetchLocations(getToken(), (int) locationKey, filePart);
        JsonObject res = null;
        try {
            res = call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    public JsonObject uploadFile(File logs, String interval) throws IOException {
        File logsArr = null;

        try {
            // This file is deleted in the finally block whether the upload succeeds or fails.
            logsArr = SalidaHelpers.gzip(logs);
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/gzip"), logsArr);
            MultipartBody.Part filePart2 = MultipartBody.Part.createFormData("file", logsArr.getName(), requestFile);
            Call<JsonObject> call = getApiService().uploadLogs(getToken(), interval, filePart2);

            JsonObject res = null;
            try {
                res = call.execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return res;
        } finally {
            if (logsArr != null) {
                logsArr.delete();
            }
        }
    }

    public JsonObject postLocation(String name, String lat, String lon, long radius) {


        // Sent as a bracketed list, e.g. name "Home", lat "40.1", lon "-3.2", radius 50 gives
        // "[Home, 40.1, -3.2, 50]".
        String locations = String.format("[%s, %s, %s, %s]", name, lat, lon, radius + "");
        Log.w("SLD", new StringBuilder().append("Loc:").append(locations).toString());
        Call<JsonObject> call = getApiService().fetchLocationInfo(getToken(), locations);
        JsonObject res = null;
        try {
            res = call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /** The in/out model of a building: its classifier and the access points heard in and out. */
    public JsonObject getInOutModel(long buildingId) {
        Call<JsonObject> call = getApiService().fetchInOutModel(getToken(), buildingId);
        JsonObject res = null;
        try {
            res = call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    public JsonObject reportPermissionStatus(boolean locationPermissionDenied, String locationProvidersAccuracy) {

        Log.w("SLD", new StringBuilder().append(" locationPermissionDenied: ").append(locationPermissionDenied).append(" and  locationProvidersAccuracy:").append(locationProvidersAccuracy).toString());

        Call<JsonObject> call = getApiService().updateLocStatus(getToken(), locationPermissionDenied ? 1 : 0, locationProvidersAccuracy);
        JsonObject res = null;
        try {
            res = call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    public List<BuildingNetEntity> getBuildings(String parms) {

        Log.w("SLD", "GetBuildings NetworkRestClient");
        Call<JsonElement> call = getApiService().fetchBuildings(getToken(), parms);
        JsonElement res = null;

        // Any failure leaves res null, and the check below then turns that into a
        // SalidaRuntimeException.
        try {
            res = call.execute().body();
            Log.w("SLD", "Buildings Received " + res);
        } catch (Throwable t) {
            Log.w("SLD", "Exception ");
            t.printStackTrace();
        }
        // Only a JSON array is accepted. A null or an object from the server throws, so callers
        // never get null.
        if (!(res instanceof JsonArray)) {
            Log.w("SLD", "Error Result Unexpected " + res);
            throwUnexpectedResult(res);
        }

        List<BuildingNetEntity> buildings = new ArrayList<BuildingNetEntity>();
        try {
            JsonArray array = res.getAsJsonArray();
            Log.w("SLD", "Result buildings:" + array);
            if (array != null) {
                Type listType = new BuildingNetEntityListTypeToken().getType();
                Gson gson = new Gson();
                // An empty array yields an empty list.
                buildings = gson.fromJson(array, listType);
                Log.w("SLD", "Buildings:" + array);
            } else {
                Log.w("SLD", "Buildings == null");
            }

        } catch (JsonSyntaxException e) {
            Log.w("SLD", new StringBuilder().append("Error JsonSyntax").append(e.getMessage()).toString());
            throw new SalidaRuntimeException(e.getMessage());
        }

        return buildings;
    }

    // Unexpected response. Throw an exception
    public final void throwUnexpectedResult(JsonElement res) {
        String message = res != null ? new StringBuilder().append("Unexpected result: ").append(res.toString()).toString()
                : "Unexpected result: null result";
        throw new SalidaRuntimeException(message);

    }

    public void uploadExternalLocations(List<ExternalLocationNetEntity> locations) {
        ExternalLocationNetEntity[] locArr = new ExternalLocationNetEntity[locations.size()];
        locArr = locations.toArray(locArr);
        String json = new Gson().toJson(locArr, ExternalLocationNetEntity[].class);

        try {
            getApiService().sendExternalLocations(getToken(), json).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
