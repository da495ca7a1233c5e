/*
 * Builds a WeatherInfo from a weather JSON object: location from "name", temperature from
 * "main.temp", description from the first "weather" entry.
 */
package com.zenrezo.core.data.parser;

import com.google.gson.JsonObject;
import com.zenrezo.core.domain.model.ContentItem;
import com.zenrezo.core.domain.model.WeatherInfo;

public class WeatherParser {
    public ContentItem parseWeather(JsonObject object){
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.location = object.get("name").getAsString();
        weatherInfo.temperature = object.get("main").getAsJsonObject().get("temp").getAsDouble();

        String description = object.get("weather").getAsJsonArray().get(0).getAsJsonObject().get("description").getAsString();

        // Upper-cases the first character and lower-cases the rest, so "light RAIN" becomes "Light
        // rain".
        weatherInfo.description = description.substring(0, 1).toUpperCase() + description.substring(1).toLowerCase();

        return weatherInfo;
    }
}
