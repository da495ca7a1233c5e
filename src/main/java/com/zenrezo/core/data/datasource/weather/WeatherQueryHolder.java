/*
 * Wraps one WeatherInfoStorage query in a mutable public field so it can be passed around.
 */
package com.zenrezo.core.data.datasource.weather;

import com.zenrezo.core.data.rest.entity.query.WeatherInfoStorage;

/**
 *
 * Holds the weather query entity
 */
public class WeatherQueryHolder {
    public WeatherInfoStorage query;

    public WeatherQueryHolder(WeatherInfoStorage query) {
        this.query = query;
    }
}
