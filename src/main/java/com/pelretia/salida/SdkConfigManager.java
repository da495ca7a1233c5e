/*
 * Holds the SDK's user token and parsed configuration in memory, loads both from the SDK's shared
 * preferences on first construction, and writes them back on each save. getInstance builds one
 * instance on the application context, and clear drops it so that the next getInstance reloads
 * from preferences. The save methods change the fields first and commit afterwards, so the
 * in-memory values change even when the commit fails. The timing getters read the parsed
 * RemoteConfig and fall back to fixed defaults.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * The SDK's settings: the user token the session SDK hands over and the module configuration (the
 * LOC_CONFIG JSON: the server's "app_key" URL and "app_secret", and the remote settings read by
 * {@link RemoteConfig}), kept in the SDK's preferences.
 */
public class SdkConfigManager {
    public static SdkConfigManager instance;

    public final Context context;
    public String userId;
    public String apiKey;
    public String encodedUserData;
    public String appKey;
    public String appSecret;
    public String userAgent;
    public RemoteConfig config;

    public static synchronized SdkConfigManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the singleton holds no
            // Activity beyond its life.
            instance = new SdkConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void clear() {
        instance = null;
    }

    public SdkConfigManager(Context context) {
        this.context = context;
        // Built once per instance, in the form "Salida (<package>; Android <release>; <model>)".
        this.userAgent = "Salida (" + context.getPackageName() + "; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        SharedPreferences prefs = SalidaHelpers.preferences(context);
        // On start the token comes only from the user_id key; a user_id inside the stored config
        // is not applied again, which is why saveConfig writes it to user_id as well.
        setUserId(prefs.getString("user_id", null));
        // With no stored config, load gets null, and appKey and appSecret stay null.
        load(parse(prefs.getString("config", null)));
    }

    public boolean saveUserId(String userId) {
        // A null or empty token is rejected with false, and the stored token is left untouched.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        setUserId(userId);
        return SalidaHelpers.preferences(context).edit().putString("user_id", userId).commit();
    }

    public boolean saveConfigString(String config) {
        JsonObject json = parse(config);
        // Null or unparseable text returns false before saveConfig runs, so the current config and
        // token stay as they were.
        return json != null && saveConfig(json);
    }

    /** Saves the configuration; a "user_id" in it replaces the token. */
    public boolean saveConfig(JsonObject json) {
        // A JSON null user_id is ignored and keeps the current token rather than clearing it.
        if (json.has("user_id") && !json.get("user_id").isJsonNull()) {
            setUserId(json.get("user_id").getAsString());
        }
        load(json);
        SharedPreferences.Editor editor = SalidaHelpers.preferences(context).edit().putString("config", json.toString());
        // Storing the token here lets a user_id taken from the config survive a restart, because
        // the constructor reads only this key.
        if (userId != null) {
            editor.putString("user_id", userId);
        }
        return editor.commit();
    }

    public RemoteConfig getConfig() {
        return config;
    }

    /** A closed session is joined again within this time: tracking_session.join_limit_time, else 15 minutes. */
    public long getSessionTimeoutMillis() {
        Integer joinLimit = config.trackingSession != null ? config.trackingSession.joinLimitTime : null;
        // With no join_limit_time the result is 15 * 60 * 1000 = 900000 ms.
        return joinLimit != null ? joinLimit : 15 * 60 * 1000;
    }

    /** Sessions are uploaded this long after they end: tracking_session.send_end_min_time, else at once. */
    public int getUploadInterval() {
        Integer sendEnd = config.trackingSession != null ? config.trackingSession.sendEndMinTime : null;
        return sendEnd != null ? sendEnd : 0;
    }

    private void setUserId(String userId) {
        this.userId = userId;
        // All three fields always hold the same token value.
        this.apiKey = userId;
        this.encodedUserData = userId;
    }

    private void load(JsonObject json) {
        config = new RemoteConfig(json);
        // A config without app_key or app_secret sets that field to null, so a newer save clears
        // values left by an older config.
        appKey = json != null && json.has("app_key") ? json.get("app_key").getAsString() : null;
        appSecret = json != null && json.has("app_secret") ? json.get("app_secret").getAsString() : null;
    }

    private static JsonObject parse(String config) {
        if (config == null) {
            return null;
        }
        try {
            // Valid JSON that is not an object, such as an array, makes getAsJsonObject throw
            // IllegalStateException; it is caught with the parse errors, and both cases return
            // null.
            return new JsonParser().parse(config).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            Log.e("SLD-Config", "Error parsing configuration: ", e);
            return null;
        }
    }
}
