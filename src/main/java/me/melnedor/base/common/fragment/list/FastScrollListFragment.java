/*
 * Builds a fast-scrolling RecyclerView list screen whose pull-to-refresh gesture runs a
 * ListRefreshAction supplied by a subclass. onCreateView inflates the layout, binds the public
 * view fields and sets up a LinearLayoutManager with dividers. onStart then attaches the refresh
 * listener and the scroll listener, and both read fields that onCreateView must already have
 * bound. A refresh also asks an enclosing ContainerFragment, if there is one, to refresh its
 * content.
 */
package me.melnedor.base.common.fragment.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.l4digital.fastscroll.FastScrollRecyclerView;

import me.melnedor.base.common.custom_view.no_content.NoContentListView;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.cbre.boulevard.R;

/**
 * Defines an abstract flow for sectioned lists and allows customization
 * of several components and abstract actions.
 */
public abstract class FastScrollListFragment extends BaseFragment {

  public SwipeRefreshLayout refreshLayout;
  public ProgressBar loadingBar;
  public FastScrollRecyclerView recyclerView;
  public LinearLayoutManager layoutManager;
  public NoContentListView noContentLayout;
  public FloatingActionButton fab;


  /**
   * Define what action should be performed when the content list is refreshed.
   * @return Steps to perform when refreshing the list.
   */
  public abstract ListRefreshAction getRefreshAction();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Get sectioned content resources.
    View view = inflater.inflate(R.layout.generic_sectioned_with_fast_scroll_list, container, false);
    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.generic_list_swipe_refresh_layout);
    loadingBar = (ProgressBar) view.findViewById(R.id.generic_list_loading_bar);
    recyclerView = (FastScrollRecyclerView) view.findViewById(R.id.generic_list_list_layout);
    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    // Dividers follow the layout manager's orientation, which is vertical for a
    // LinearLayoutManager built from only a context.
    recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
    noContentLayout = (NoContentListView) view.findViewById(R.id.generic_list_no_content_layout);
    fab = (FloatingActionButton) view.findViewById(R.id.generic_list_fab);
    // The button starts hidden, so a subclass that needs it must show it.
    fab.setVisibility(View.GONE);

    return view;
  }

  /**
   * Refresh is allowed only while the list is at its top. Position 0 enables it and position 3
   * disables it. RecyclerView.NO_POSITION (-1), which is returned when no item is completely
   * visible, also enables it. The check runs on scroll-state changes, not on every scrolled pixel.
   */
  public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
      refreshLayout.setEnabled(firstVisibleItem <= 0);
    }
  };

  @Override
  public void onStart() {
    super.onStart();
    // Set up pull to refresh.
    refreshLayout.setEnabled(true);
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The subclass action runs first, then the parent container is refreshed.
        getRefreshAction().execute();
        // Refresh based on parent fragment.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof ContainerFragment) {
          ((ContainerFragment) parent).refreshContent();
        }
      }
    });
    // Prepare scroll events.
    recyclerView.addOnScrollListener(scrollListener);
  }
}
