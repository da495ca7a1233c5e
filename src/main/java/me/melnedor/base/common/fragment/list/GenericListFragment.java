/*
 * Provides a ListView-based list screen with pull-to-refresh, a loading bar and an empty-state
 * view, and leaves the refresh behaviour to a subclass's ListRefreshAction. onCreateView binds the
 * views. onStart turns refreshing on and registers this fragment as the scroll listener of both
 * the list and the empty-state view. onScroll then decides on each scroll whether the swipe
 * gesture may start. showListOrEmpty and stopRefreshing set the views once a load has finished.
 */
package me.melnedor.base.common.fragment.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.melnedor.base.common.custom_view.ArrayAdapterListView;
import me.melnedor.base.common.custom_view.no_content.NoContentListView;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.cbre.boulevard.R;

public abstract class GenericListFragment<T> extends BaseFragment
    implements AbsListView.OnScrollListener {

  public SwipeRefreshLayout refreshLayout;
  public ProgressBar loadingBar;
  public ArrayAdapterListView<T> listLayout;
  public NoContentListView noContentLayout;
  public FloatingActionButton fab;
  /**
   * Master switch that onScroll reads first: while it is false, the swipe gesture stays disabled
   * at any scroll position.
   */
  public boolean canRefresh;

  /**
   * Define what action should be performed when the content list is refreshed.
   * @return Steps to perform when refreshing the list.
   */
  public abstract ListRefreshAction getRefreshAction();

  /**
   * Always hides the loading bar, then shows either the list (true) or the empty-state view
   * (false), never both.
   */
  public void showListOrEmpty(boolean show) {
    loadingBar.setVisibility(View.GONE);
    if (show) {
      noContentLayout.setVisibility(View.GONE);
      listLayout.setVisibility(View.VISIBLE);
    } else {
      listLayout.setVisibility(View.GONE);
      noContentLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Get generic content resources.
    View view = inflater.inflate(R.layout.generic_list, container, false);
    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.generic_list_swipe_refresh_layout);
    loadingBar = (ProgressBar) view.findViewById(R.id.generic_list_loading_bar);
    // Unchecked cast, so the generic type is not verified at runtime.
    listLayout = (ArrayAdapterListView<T>) view.findViewById(R.id.generic_list_list_layout);
    noContentLayout = (NoContentListView) view.findViewById(R.id.generic_list_no_content_layout);
    fab = (FloatingActionButton) view.findViewById(R.id.generic_list_fab);
    fab.setVisibility(View.GONE);

    return view;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    // Check if refresh is enabled.
    boolean isEnabled = canRefresh;
    if (isEnabled) {
      // First item should be at the first index.
      isEnabled = (firstVisibleItem == 0);
    }
    if (isEnabled) {
      // Check if this is the top of the list.
      final int top = (view.getChildCount() == 0) ? -1 : view.getChildAt(0).getTop();
      isEnabled = (top >= 0);
    }
    refreshLayout.setEnabled(isEnabled);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onStart() {
    super.onStart();
    // Set up pull to refresh.
    canRefresh = true;
    // Starts disabled until an onScroll call confirms the list is at the top.
    refreshLayout.setEnabled(false);
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        getRefreshAction().execute();
        // Refresh based on parent fragment.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof ContainerFragment) {
          ((ContainerFragment) parent).refreshContent();
        }
      }
    });
    // Prepare scroll events.
    listLayout.setOnScrollListener(this);
    noContentLayout.setOnScrollListener(this);
  }

  public void stopRefreshing() {
    // Update refresh status.
    if (refreshLayout.isRefreshing()) {
      // Only clears an active spinner; when nothing is refreshing, the call does nothing.
      refreshLayout.setRefreshing(false);
    }
  }
}
