/*
 * Applies server configuration payloads to local SharedPreferences and to sync-time trackers.
 * applyResponse turns a menu config into ButtonsConfig and resolves each button image to a cached
 * local file through resolveLocalPath. It then stores the menu entries, locale and center info in
 * the DynamicMenuStorage prefs and marks the app-config sync. applyProtocolVersion stores the
 * protocol number and date, passes the server's min and max update rates to four sync trackers and
 * records the tracking flags in the UserPreferences prefs. It returns false without marking the
 * protocol sync when the user is blacklisted without autodetection.
 */
package com.zenrezo.core.data.parser;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrezo.core.data.rest.entity.ButtonItem;
import com.zenrezo.core.data.rest.entity.ButtonsConfig;
import com.zenrezo.core.data.rest.entity.query.DynamicMenuStorage;
import com.zenrezo.core.data.rest.entity.query.UserPreferences;
import com.zenrezo.core.data.utils.image.ImageDownloader;
import com.zenrezo.core.data.utils.synctime.AppConfigSync;
import com.zenrezo.core.data.utils.synctime.CatalogSync;
import com.zenrezo.core.data.utils.synctime.MessagesSync;
import com.zenrezo.core.data.utils.synctime.ProtocolSync;
import com.zenrezo.core.data.utils.synctime.UserDataQuickSync;
import com.zenrezo.core.data.utils.synctime.UserDataSync;
import com.zenrezo.core.data.utils.synctime.WeatherInfoSync;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConfigResponseHandler {

    public Context context;

    public DynamicMenuStorage preferences;

    public UserPreferences trackingPreferences;

    public CatalogSync catalogSync;

    public UserDataQuickSync catalogUpdater;

    public AppConfigSync centerSync;

    public MessagesSync messageSync;

    public ProtocolSync sessionSync;
    public UserDataSync syncScheduler;
    /**
     * In applyProtocolVersion this tracker receives the catalog rates, not a rate pair of its own.
     */
    public WeatherInfoSync syncTimer;

    public ConfigResponseHandler(Context context, DynamicMenuStorage preferences, UserPreferences trackingPreferences,
                                 CatalogSync catalogSync, UserDataQuickSync catalogUpdater, AppConfigSync centerSync,
                                 MessagesSync messageSync, ProtocolSync sessionSync, UserDataSync syncScheduler, WeatherInfoSync syncTimer) {
        this.preferences = preferences;
        this.trackingPreferences = trackingPreferences;
        this.context = context;
        this.catalogSync = catalogSync;
        this.catalogUpdater = catalogUpdater;
        this.centerSync = centerSync;
        this.messageSync = messageSync;
        this.sessionSync = sessionSync;
        this.syncScheduler = syncScheduler;
        this.syncTimer = syncTimer;
    }

    /**
     * The same JSON object is read twice: Gson maps it to ButtonsConfig, and center_info is then
     * read directly from the raw tree.
     */
    public void applyResponse(JsonObject jsonObj) {
        Gson gson = new Gson();
        String jsonStr = jsonObj.toString();
        ButtonsConfig config = gson.fromJson(jsonStr, ButtonsConfig.class);
        // limpiamos el caché actual
        preferences.prefs.edit().remove("dynamic_menu__entries").apply();
        // When the payload has no buttons list, the entries removed above stay removed, so an
        // absent list clears the cached menu.
        if(config.getButtons() != null) {
            for (ButtonItem button : config.getButtons()) {
                // resolveLocalPath returns null for a null URL or on failure, and that null is
                // stored as the directory as it is.
                button.setImageFileDirectory(resolveLocalPath(button.getImageUrl()));
                button.setPressedFileDirectory(resolveLocalPath(button.getPressedImageUrl()));
            }
            preferences.saveMenuEntries(config.getButtons());
        }
        // A missing or empty locale leaves the previously saved locale in place. Center info and
        // coordinates below are removed when missing.
        if(config.getLocale() != null && !config.getLocale().isEmpty()) {
            preferences.prefs.edit().putString("locale", config.getLocale()).apply();
        }
        String signInfo = null;
        String latitude = null;
        String longitude = null;
        //Se establece la informacion de centro
        JsonElement centerInfoElement = jsonObj.get("center_info");
        // center_info must be a JSON object when present. The info and coordinates entries inside
        // it are optional.
        if(centerInfoElement != null) {
            JsonObject centerObj = centerInfoElement.getAsJsonObject();
            JsonElement signInfoElement = centerObj.get("info");
            if (signInfoElement != null) {
                signInfo = signInfoElement.getAsString();
            }
            JsonElement coordinatesElement = centerObj.get("coordinates");
            if (coordinatesElement != null) {
                JsonObject coordinatesObj = coordinatesElement.getAsJsonObject();
                JsonElement latitudeElement = coordinatesObj.get("latitude");
                JsonElement longitudeElement = coordinatesObj.get("longitude");
                // Coordinates are kept only as a pair: if either one is missing, both stay null
                // and both keys are removed below.
                if (latitudeElement != null && longitudeElement != null) {
                    latitude = latitudeElement.getAsString();
                    longitude = longitudeElement.getAsString();
                }
            }
        }
        //Establecemos la informacion del centro
        if (signInfo != null && !signInfo.isEmpty()) {
            SharedPreferences.Editor editor = preferences.prefs.edit();
            editor.putString("plain_center_info", signInfo);
            editor.apply();
        } else {
            SharedPreferences.Editor editor = preferences.prefs.edit();
            editor.remove("plain_center_info");
            editor.apply();
        }
        if (latitude != null && longitude != null && !latitude.isEmpty() && !longitude.isEmpty()) {
            SharedPreferences.Editor editor = preferences.prefs.edit();
            editor.putString("latitude", latitude);
            editor.putString("longitude", longitude);
            editor.apply();
        } else {
            SharedPreferences.Editor editor = preferences.prefs.edit();
            editor.remove("latitude");
            editor.remove("longitude");
            editor.apply();
        }
        // The sync is marked after the edits are queued. apply() writes to disk asynchronously, so
        // the mark does not mean the write has finished.
        centerSync.markSynced();
    }

    /**
     * Stores the version, date, rates and tracking flags in every case. It returns false when
     * tracking_blacklisted is true and tracking_blacklist_autodetected is absent or false, and
     * then sessionSync is not marked; otherwise it returns true.
     */
    public boolean applyProtocolVersion(JsonObject jsonVersionProtocol) {
        boolean status = true;
        // The number, date and four rate keys are read without has() checks, so the payload must
        // carry all of them.
        long protocolVersionNumber = jsonVersionProtocol.get("protocol_version_number").getAsLong();
        long protocolVersionDate = 0;
        // The date is parsed in the device's default time zone. On a ParseException the stored
        // protocol_version_date stays 0.
        try {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = dateFormatter.parse(jsonVersionProtocol.get("protocol_version_date").getAsString());
            protocolVersionDate = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String protocolVersionText = jsonVersionProtocol.get("protocol_version_date").getAsString();
        long catalogMinUpdatingRate = jsonVersionProtocol.get("catalog_min_updating_rate").getAsLong();
        long catalogMaxUpdatingRate = jsonVersionProtocol.get("catalog_max_updating_rate").getAsLong();
        long messageMinUpdatingRate = jsonVersionProtocol.get("messages_min_updating_rate").getAsLong();
        long messageMaxUpdatingRate = jsonVersionProtocol.get("messages_max_updating_rate").getAsLong();

        // app_url is optional; when it is absent, any previously stored download_app_url is kept.
        if(jsonVersionProtocol.has("app_url")) {
            String appUrl = jsonVersionProtocol.get("app_url").getAsString();
            SharedPreferences.Editor editor = preferences.prefs.edit();
            editor.putString("download_app_url", appUrl);
            editor.apply();
        }

        SharedPreferences.Editor editor = this.preferences.prefs.edit();
        editor.putLong("protocol_version_number", protocolVersionNumber);
        editor.apply();
        SharedPreferences.Editor dateEditor = this.preferences.prefs.edit();
        dateEditor.putLong("protocol_version_date", protocolVersionDate);
        dateEditor.apply();

        // catalogSync, catalogUpdater and syncTimer share the catalog min and max rates, while
        // messageSync gets the messages rates.
        catalogSync.validateStoredTime(catalogMinUpdatingRate, catalogMaxUpdatingRate);
        catalogUpdater.validateStoredTime(catalogMinUpdatingRate, catalogMaxUpdatingRate);
        messageSync.validateStoredTime(messageMinUpdatingRate, messageMaxUpdatingRate);
        syncTimer.validateStoredTime(catalogMinUpdatingRate, catalogMaxUpdatingRate);
        // Both flags default to false, so a payload without the tracking keys never takes the
        // early return.
        boolean consent = false;
        boolean autoConsent = false;
        if(jsonVersionProtocol.has("tracking_blacklisted")) {
            consent = jsonVersionProtocol.get("tracking_blacklisted").getAsBoolean();
            SharedPreferences.Editor trackingEditor = this.trackingPreferences.prefs.edit();
            trackingEditor.putBoolean("user_blacklisted", consent);
            trackingEditor.apply();
        }
        if(jsonVersionProtocol.has("tracking_blacklist_autodetected")) {
            autoConsent = jsonVersionProtocol.get("tracking_blacklist_autodetected").getAsBoolean();
            SharedPreferences.Editor trackingEditor = this.trackingPreferences.prefs.edit();
            trackingEditor.putBoolean("user_blacklist_autodetected", autoConsent);
            trackingEditor.apply();
        }
        // blacklisted without autodetection: stop here
        if(consent && !autoConsent) {
            return false;
        }
        sessionSync.markSynced();
        return status;
    }

    /**
     * Maps an image URL to a cache file named after the URL path's last segment minus its last
     * extension. For example, path /img/icon.png gives icon, and /a/b.tar.gz gives b.tar. URLs
     * whose last segments share that name reuse one file. The external cache directory is
     * preferred, and the internal one is used when it is null. An existing file is reused as it
     * is; otherwise ImageDownloader supplies it. Returns null for a null URL or on a URI or I/O
     * error.
     */
    public final String resolveLocalPath(String url) {
        File cachePath = null;
        if (url == null) {
            return null;
        }
        try {
            URI uri = new URI(url);
            String path = uri.getPath();
            String filename = path.substring(path.lastIndexOf('/') + 1);
            if(filename.contains(".")) {
                // imagen <nombre>.<extensión>
                filename = filename.substring(0, filename.lastIndexOf('.'));
            }
            File cache = context.getExternalCacheDir();
            if(cache == null) {
                cache = context.getCacheDir();
            }
            cachePath = new File(cache.getAbsolutePath(), filename);
            if(!cachePath.exists()) {
                // descargamos el archivo
                cachePath = ImageDownloader.downloadToCache(context, url, filename);
            }
            return cachePath.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }
}
