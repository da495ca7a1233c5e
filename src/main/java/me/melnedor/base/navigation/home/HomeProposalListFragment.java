/*
 * Shows recommended proposals on the home tab, with a weather header row when the session reports
 * an anonymous user. onStart creates the presenter if needed and loads proposals. It also sets a
 * weather adapter on the empty-content layout. showProposals then installs HomeProposalAdapter
 * once results arrive.
 */
package me.melnedor.base.navigation.home;

import com.zenrezo.core.domain.model.Proposal;

import java.util.List;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.fragment.list.ListRefreshAction;
import me.melnedor.base.proposal.list.BaseProposalListFragment;
import me.melnedor.base.proposal.list.RecommendedProposalsPresenter;

/**
 * Manages display of list of proposals.
 */
public class HomeProposalListFragment extends BaseProposalListFragment {

  public RecommendedProposalsPresenter presenter;

  /**
   * Runs the superclass onStart, then loads through the same lazily created presenter that
   * getPresenter returns, so only one presenter exists.
   */
  private void resetScrollState() {
    super.onStart();

    if (this.presenter == null) {
      this.presenter = new RecommendedProposalsPresenter(this);
    }
    this.presenter.loadProposals(false);
  }

  /**
   * Relies on onStart having created the presenter.
   */
  @Override public void trackImpression(Object itemView) {
    Proposal proposal = (Proposal) itemView;

    presenter.recordImpression(proposal);
  }

  @Override public void onStart() {
    this.resetScrollState();
    noContentLayout.setAdapter(
        new HomeWeatherAdapter(getContext(), ActivaPlayer.domain.sessionManager.isAnonymousUser()));
  }

  @Override public void showProposals(List<Proposal> proposalList) {
    // An empty result shows the empty layout and keeps the previous list adapter. Refreshing stops
    // in every case.
    showListOrEmpty(!proposalList.isEmpty());
    // Skipped while detached from an activity, because the header's view holder casts its context
    // to Activity.
    if (!proposalList.isEmpty() && getActivity() != null) {
      listLayout.setAdapter(
          new HomeProposalAdapter(getContext(), proposalList, this,
                                  ActivaPlayer.domain.sessionManager.isAnonymousUser()));
    }
    stopRefreshing();
  }

  @Override public ListRefreshAction getRefreshAction() {
    return getPresenter();
  }

  public RecommendedProposalsPresenter getPresenter() {
    if (presenter == null) presenter = new RecommendedProposalsPresenter(this);
    return presenter;
  }
}
