/*
 * Rx mapping step that stores a WeatherRequest's model and text through the weather local query,
 * marks the weather sync timer and emits the model. The save runs before the timer is marked, so a
 * throwing save leaves the sync due.
 */
package com.zenrezo.core.data.repository;

public class WeatherSaveFunction implements io.reactivex.functions.Function {
    public final WeatherRepository weatherRepository;

    public WeatherSaveFunction(WeatherRepository weatherRepository) {
        this.weatherRepository = weatherRepository;
    }

    public Object apply(Object obj) throws Exception {
        WeatherRepository.WeatherRequest weatherRequest = (WeatherRepository.WeatherRequest) obj;
        weatherRepository.weatherLocal.query.saveWeatherInfo(weatherRequest.model, weatherRequest.text);
        weatherRepository.syncTime.markSynced();
        return io.reactivex.Single.just(weatherRequest.model);
    }
}
