/*
 * Hosts a tab's content inside a frame, with a pull-to-refresh layout that stands in when there is
 * no content and reloads all catalogs of the current locale when swiped. The refreshCompleted flag
 * joins the two paths. refreshContent sets it on completion, and the next updateUpperMenu consumes
 * it and leaves the upper menu selection alone. onStart clears it. Without a refresh, the upper
 * menu entry comes from the fragment's saved argument or from the default entry.
 */
package me.melnedor.base.container.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.common.subscriber.ViewSubscriber;
import me.melnedor.cbre.boulevard.R;

public abstract class ContainerFragment extends BaseFragment {

    public FrameLayout containerLayout;
    public SwipeRefreshLayout refreshLayout;
    public boolean refreshCompleted;
    public boolean reloading;

    /**
     * Rebuilds the upper menu for this tab, then picks which entry to select, unless a refresh
     * just finished.
     */
    public void updateUpperMenu(List<UpperMenuButton> buttons) {
        getNavigator().updateUpperMenu(buttons, getTabName());
        // after a refresh the entry already shown is kept
        if (refreshCompleted) {
            refreshCompleted = false;
        } else {
            // The fragment must have arguments set here. A missing key reads as -1, which falls
            // through to the default entry (0 unless overridden), while a saved 3 selects item 3
            // directly.
            int lastShownEntry = this.getArguments().getInt("lastUpperMenuShownEntry", -1);
            if (lastShownEntry != -1) {
                getNavigator().selectMenuItem(lastShownEntry);
            } else {
                loadUpperMenuEntry();
            }
        }
    }

    public void setNoContentVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden refresh layout takes no room in the
        // layout.
        refreshLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_container_view, container, false);
        containerLayout = v.findViewById(R.id.fragment_container_view_container);
        refreshLayout = v.findViewById(R.id.fragment_container_view_no_content_layout);
        // A swipe on the no-content layout reloads through refreshContent, which also stops the
        // spinner when done.
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshContent();
                    }
                }
        );
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start begins with no pending refresh, so a flag left from before the stop cannot
        // suppress the next menu selection.
        refreshCompleted = false;
    }

    public void loadUpperMenuEntry() {
        int menuEntry = getDefaultMenuEntry();
        getNavigator().selectMenuItem(menuEntry);
    }

    public void markRefreshed() {
        refreshCompleted = true;
    }

    /**
     * Reloads every catalog of the current locale. The flag is set before the spinner stops, so
     * the updateUpperMenu that follows keeps the entry already selected. The spinner is only
     * cleared when it is running.
     */
    public void refreshContent() {
        ActivaPlayer.domain.currentLocale.loadAllCatalogs(new ViewSubscriber(this) {
            @Override
            public void onComplete() {
                markRefreshed();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Index of the upper menu entry selected when no entry was saved; subclasses may override it.
     */
    public int getDefaultMenuEntry() { return 0; }

    /**
     * Opens the child this container shows before any upper menu entry; none unless a subclass
     * has one.
     */
    public void launchDefaultFragment() {
    }

    /**
     * Shows the container's own content again: its default child and its default upper menu
     * entry.
     */
    public void resetContent() {
        launchDefaultFragment();
        loadUpperMenuEntry();
    }

    /**
     * Loads the container's content again; reloading is set while it does.
     */
    public void reload() {
    }

}
