/*
 * Indirection through which WeatherCallback reaches the weather header's views.
 */
package me.melnedor.base.navigation.home;

public class WeatherDataHolder {
  public WeatherDataViewHolder view;

  public WeatherDataHolder(WeatherDataViewHolder weatherDataViewHolder) {
    this.view = weatherDataViewHolder;
  }
}
