/*
 * Extends the proposal adapter with an optional weather header row at position zero. Every
 * position after the header shifts back by one before it goes to the superclass, and the header
 * gets its own view type.
 */
package me.melnedor.base.navigation.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenrezo.core.domain.model.Proposal;

import java.util.List;

import me.melnedor.base.proposal.list.BaseProposalListFragment;
import me.melnedor.base.proposal.list.adapter.ProposalAdapter;

public class HomeProposalAdapter extends ProposalAdapter {

  public final boolean showWeatherHeader;

  public HomeProposalAdapter(Context context, List<Proposal> proposalList,
                             BaseProposalListFragment fragment, boolean showWeatherHeader) {
    super(context, proposalList, fragment);
    this.showWeatherHeader = showWeatherHeader;
  }

  @Override public int getCount() {
    // With the header, three proposals give a count of four.
    return super.getCount() + (showWeatherHeader ? 1 : 0);
  }

  @Override public Object getItem(int position) {
    if (showWeatherHeader && position == 0) {
      return null;
    }

    // With the header, position 1 maps to proposal 0. Position 0 returned null above.
    return (Proposal) super.getItem(position - (showWeatherHeader ? 1 : 0));
  }

  @Override public int getItemViewType(int position) {
    if (showWeatherHeader && position == 0) {
      return 1;
    }

    return 0;
  }

  /**
   * Header views are recycled through their tag, which holds the WeatherDataViewHolder. Each time
   * the header is drawn, refreshWeather starts a new weather request.
   */
  @Override public View getView(int position, View view_, ViewGroup viewGroup) {
    View view = view_;
    if (showWeatherHeader && position == 0) {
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
      // The original position is passed on unshifted here, unlike in getItem.
      view = super.getView(position, view_, viewGroup);
    }

    return view;
  }

  @Override public int getViewTypeCount() {
    return super.getViewTypeCount() + (showWeatherHeader ? 1 : 0);
  }
}
