package com.zenrezo.core.data.datasource.weather;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 *
 * RxJava mapper that turns a weather JSON response into an entity using the data source's parser
 */
public class WeatherResponseMapper implements Function<JsonObject, Object> {

    /**
     * The parser is read from this source on every apply call, so replacing source.parser affects
     * later emissions.
     */
    public final WeatherDataSource source;

    public WeatherResponseMapper(WeatherDataSource source) {
        this.source = source;
    }

    /**
     * Anything the parser throws reaches the stream as onError instead of a mapped value.
     */
    @Override
    public Object apply(JsonObject json) throws Exception {
        return source.parser.parseWeather(json);

    }
}
