/*
 * Holds the remote source, the local query holder and the sync-time tracker for weather data. It
 * also defines WeatherRequest, the pairing of a content item with zone text that WeatherPairZipper
 * builds.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.data.datasource.weather.WeatherDataSource;
import com.zenrezo.core.data.datasource.weather.WeatherQueryHolder;
import com.zenrezo.core.data.utils.synctime.WeatherInfoSync;
import com.zenrezo.core.domain.model.ContentItem;
import com.zenrezo.core.domain.repository.EventRepository;

public class WeatherRepository implements EventRepository {

    public WeatherDataSource weatherRemote;
    public WeatherQueryHolder weatherLocal;
    public WeatherInfoSync syncTime;

    public WeatherRepository(WeatherDataSource weatherRemote, WeatherQueryHolder weatherLocal, WeatherInfoSync syncTime) {
        this.weatherRemote = weatherRemote;
        this.weatherLocal = weatherLocal;
        this.syncTime = syncTime;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its WeatherRepository and must
     * be created as repository.new WeatherRequest(...).
     */
    public class WeatherRequest {
        public ContentItem model;
        public String text;

        public WeatherRequest(ContentItem model, String text) {
            this.model = model;
            this.text = text;
        }
    }
}
