/*
 * Holds the REST client and weather parser for weather requests; WeatherResponseMapper reads this
 * parser field to turn JSON responses into entities.
 */
package com.zenrezo.core.data.datasource.weather;

import com.zenrezo.core.data.parser.WeatherParser;
import com.zenrezo.core.data.rest.RestApiManager;

public class WeatherDataSource {

    public RestApiManager  restClient;
    public WeatherParser parser;

    public WeatherDataSource(RestApiManager retrofitClient, WeatherParser parser) {
        this.restClient = retrofitClient;
        this.parser = parser;
    }

}
