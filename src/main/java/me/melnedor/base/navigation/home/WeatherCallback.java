/*
 * Fills the weather header's views from a WeatherInfo result, or shows "--" in all three fields
 * when the request fails.
 */
package me.melnedor.base.navigation.home;

import com.zenrezo.core.domain.interactor.EmptySingleObserver;
import com.zenrezo.core.domain.model.WeatherInfo;

public class WeatherCallback extends EmptySingleObserver {

  public final WeatherDataHolder holder;

  public WeatherCallback(WeatherDataHolder h) {
    holder = h;
  }

  @Override public void onError(Throwable err) {
    holder.view.setLocation("--");
    holder.view.setTemperature("--");
    holder.view.setDescription("--");
  }

  @Override public void onSuccess(Object data) {
    WeatherInfo weatherInfo = (WeatherInfo) data;

    holder.view.setLocation(weatherInfo.getLocation());
    // The temperature is rounded to the nearest whole degree, so 21.6 shows as "22 °C".
    holder.view.setTemperature("" + Math.round(weatherInfo.getTemperature()) + " °C");
    holder.view.setDescription(weatherInfo.getDescription());
  }
}
