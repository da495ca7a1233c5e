/*
 * The no-content adapter, extended with an optional weather header row at position zero. Every
 * other position shifts back by one before it goes to the superclass.
 */
package me.melnedor.base.navigation.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import me.melnedor.base.common.custom_view.no_content.NoContentAdapter;
import me.melnedor.base.common.custom_view.no_content.NoContentItem;

public class HomeWeatherAdapter extends NoContentAdapter {

  public final boolean showWeatherHeader;

  public HomeWeatherAdapter(Context context, boolean showWeatherHeader) {
    super(context);
    this.showWeatherHeader = showWeatherHeader;
  }

  @Override public int getCount() {
    return super.getCount() + (showWeatherHeader ? 1 : 0);
  }

  @Override public Object getItem(int position) {
    // getItem and getView both treat any position whose view type is 1 as the header.
    if (getItemViewType(position) == 1) {
      return null;
    }

    return (NoContentItem) super.getItem(position - (showWeatherHeader ? 1 : 0));
  }

  @Override public int getItemViewType(int position) {
    if (showWeatherHeader && position == 0) {
      return 1;
    }

    // The superclass sees unshifted positions, so with the header, position 1 asks the superclass
    // for its type at 0.
    return super.getItemViewType(position - (showWeatherHeader ? 1 : 0));
  }

  /**
   * Header views are recycled through their tag. Each draw starts a new weather request.
   */
  @Override public View getView(int position, View view_, ViewGroup viewGroup) {
    View view = view_;

    if (getItemViewType(position) == 1) {
      WeatherDataViewHolder holder;

      if (view == null) {
        holder = new WeatherDataViewHolder();

        view = holder.createView(getContext(), viewGroup);
      } else {
        holder = (WeatherDataViewHolder) view.getTag();
      }

      holder.refreshWeather();
      view.setTag(holder);
    } else {
      view = super.getView(position, view_, viewGroup);
    }

    return view;
  }

  @Override public int getViewTypeCount() {
    return super.getViewTypeCount() + (showWeatherHeader ? 1 : 0);
  }
}
