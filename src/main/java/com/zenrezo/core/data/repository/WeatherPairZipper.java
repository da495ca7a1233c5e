/*
 * Zip combiner that pairs a ContentItem event with a zone string into a WeatherRequest. The inner
 * class needs an enclosing WeatherRepository, which is why this holds one.
 */
package com.zenrezo.core.data.repository;

import com.zenrezo.core.domain.model.ContentItem;

public class WeatherPairZipper implements io.reactivex.functions.BiFunction {
	public final WeatherRepository weatherRepository;

	public WeatherPairZipper(WeatherRepository weatherRepository) {
		this.weatherRepository = weatherRepository;
	}

	@Override
	public Object apply(Object event, Object zone) throws Exception {
		return this.weatherRepository.new WeatherRequest((ContentItem) event, (String) zone);
	}
}
