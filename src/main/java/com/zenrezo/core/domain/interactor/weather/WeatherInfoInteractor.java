/*
 * Produces the weather content item as a single-value stream, preferring a copy cached as JSON in
 * the weather repository's shared preferences. The cached copy is rebuilt into a WeatherInfo and
 * returned directly only when its language fits the current one and the repository's sync time
 * says no sync is due. Otherwise the remote API is asked for the current language, the mapped
 * response is zipped with that language, and the pair is handed to WeatherSaveFunction through
 * flatMap.
 */
package com.zenrezo.core.domain.interactor.weather;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenrezo.core.data.datasource.weather.WeatherDataSource;
import com.zenrezo.core.data.datasource.weather.WeatherResponseMapper;
import com.zenrezo.core.data.repository.WeatherPairZipper;
import com.zenrezo.core.data.repository.WeatherRepository;
import com.zenrezo.core.data.repository.WeatherSaveFunction;
import com.zenrezo.core.data.utils.LanguageProvider;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.ContentItem;
import com.zenrezo.core.domain.model.WeatherInfo;
import com.zenrezo.core.domain.repository.EventRepository;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

public class WeatherInfoInteractor extends SingleUseCase<ContentItem> {

    public EventRepository repository;
    public LanguageProvider localeProvider;

    public WeatherInfoInteractor(EventRepository repository, LanguageProvider localeProvider, Scheduler subscribeScheduler, SchedulerProvider observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.repository = repository;
        this.localeProvider = localeProvider;
    }

    @Override
    public Single<ContentItem> buildSingle() {
        String language = localeProvider.getLanguage2();
        // The injected EventRepository must in fact be a WeatherRepository, since the local prefs,
        // sync time and remote source are all reached through this cast; any other type throws
        // ClassCastException.
        WeatherRepository weatherRepository = (WeatherRepository) repository;
        SharedPreferences preferences = weatherRepository.weatherLocal.query.prefs;
        WeatherInfo cachedWeather = null;
        String json = preferences.getString("shared_preferences_weatherInfo_model", null);
        if (json != null) {
            // The stored JSON must hold location, temperature and description keys, plus language
            // whenever the current language is non-null, because each is read with
            // get(...).getAs... and a missing key yields null there.
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            // a cached entry is only reused for the requested language
            if (language == null || jsonObject.get("language").getAsString().equals(language)) {
                cachedWeather = new WeatherInfo();
                cachedWeather.setLocation(jsonObject.get("location").getAsString());
                cachedWeather.setTemperature(jsonObject.get("temperature").getAsDouble());
                cachedWeather.setDescription(jsonObject.get("description").getAsString());
            }
        }
        Single result;
        // A cached entry that passes the language check is still ignored once a sync is due, so
        // the weather is fetched again.
        if (cachedWeather != null && !weatherRepository.syncTime.isSyncDue()) {
            result = Single.just(cachedWeather);
        } else {
            // otherwise ask the weather service
            WeatherDataSource dataSource = weatherRepository.weatherRemote;
            result = Single.zip(dataSource.restClient.getApi().getWeather(language)
                            .map(new WeatherResponseMapper(dataSource)), Single.just(language),
                    new WeatherPairZipper(weatherRepository)).flatMap(new WeatherSaveFunction(weatherRepository));
        }
        return result;
    }
}
