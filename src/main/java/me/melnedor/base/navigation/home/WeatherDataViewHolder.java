/*
 * Binds the weather header row. createView inflates the layout and caches its four text views.
 * refreshWeather sets the greeting from the stored user's name and starts a WeatherInfoInteractor,
 * whose callback writes location, temperature and description. The setters and refreshWeather use
 * the cached views, so createView must run first on this instance.
 */
package me.melnedor.base.navigation.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrezo.core.domain.interactor.weather.WeatherInfoInteractor;
import com.zenrezo.core.domain.model.ContentItem;
import com.zenrezo.core.domain.module.ClockSyncModule;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.navigation.ItemViewBinder;
import me.melnedor.cbre.boulevard.R;

/**
 * Shows the greeting and the weather data header of the home lists.
 */
public class WeatherDataViewHolder extends ItemViewBinder {

  /**
   * Points back to this instance and is given to each WeatherCallback.
   */
  public WeatherDataHolder holder = new WeatherDataHolder(this);

  public TextView userNameView;
  public TextView locationView;
  public TextView temperatureView;
  public TextView descriptionView;

  @Override public void bind(Object data) {
    ContentItem content = (ContentItem) data;
  }

  public void setLocation(String location) {
    locationView.setText(location);
  }

  public void setTemperature(String temperature) {
    temperatureView.setText(temperature);
  }

  public void setDescription(String description) {
    descriptionView.setText(description);
  }


  /**
   * The context must be an Activity, because the layout inflater comes from the cast.
   */
  @Override public View createView(final Context context, ViewGroup container) {
    View view = ((Activity) context).getLayoutInflater()
                                    .inflate(R.layout.weather_data, container, false);

    userNameView = (TextView) view.findViewById(R.id.weather_data_user_name);
    locationView = (TextView) view.findViewById(R.id.weather_data_location);
    temperatureView = (TextView) view.findViewById(R.id.weather_data_temperature);
    descriptionView = (TextView) view.findViewById(R.id.weather_data_description);

    this.itemView = view;

    return view;
  }

  /**
   * Each call starts a new asynchronous request. Its callback writes into whichever views this
   * instance holds when the result arrives.
   */
  public void refreshWeather() {
    WeatherDataHolder weatherHolder = this.holder;
    WeatherDataViewHolder target = weatherHolder.view;
    String userName = ActivaPlayer.domain.sessionManager.userPreferences.getUserModel().getName();
    target.userNameView.setText(
        target.getContext().getString(R.string.weather_data_greeting, userName));

    ClockSyncModule clockSyncModule = ActivaPlayer.domain.clockSyncModule;
    WeatherCallback callback = new WeatherCallback(weatherHolder);
    new WeatherInfoInteractor(clockSyncModule.timeRepository, clockSyncModule.timeSyncer,
                              clockSyncModule.scheduler, clockSyncModule.executor)
        .execute(callback);
  }
}
