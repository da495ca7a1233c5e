/*
 * Stores the latest weather reading, with the language it was shown in, as a single JSON string in
 * shared preferences.
 */
package com.zenrezo.core.data.rest.entity.query;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.zenrezo.core.domain.model.ContentItem;
import com.zenrezo.core.domain.model.WeatherInfo;

public class WeatherInfoStorage {

    public SharedPreferences prefs;

    public WeatherInfoStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The model must be a WeatherInfo, since it is cast before any field is read; location,
     * temperature, description and localText (as language) replace any earlier entry and are
     * written with apply().
     */
    public void saveWeatherInfo(ContentItem model, String localText) {
        final JsonObject jsonObject = new JsonObject();
        final WeatherInfo weatherInfo = (WeatherInfo) model;

        jsonObject.addProperty("location", weatherInfo.location);
        jsonObject.addProperty("temperature", weatherInfo.temperature);
        jsonObject.addProperty("description", weatherInfo.description);
        jsonObject.addProperty("language", localText);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("shared_preferences_weatherInfo_model", jsonObject.toString());
        editor.apply();
    }
}
