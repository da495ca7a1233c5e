/*
 * Shows a list of proposals and reports impressions based on how fast the list is moving. onScroll
 * measures a speed each time the first visible item changes. When scrolling stops after a fast
 * scroll, onScrollStateChanged replays every visible row through onItemVisible, which hands
 * slow-moving items to the subclass's trackImpression. The scroll fields are shared state that
 * onStart resets, so subclasses call super.onStart() before loading.
 */
package me.melnedor.base.proposal.list;

import android.widget.AbsListView;

import com.zenrezo.core.domain.model.Proposal;

import java.util.List;

import me.melnedor.base.common.fragment.list.GenericListFragment;
import me.melnedor.base.proposal.list.adapter.ProposalAdapter;

public abstract class BaseProposalListFragment extends GenericListFragment
        implements ProposalListView {
    public int lastScrollIndex;
    public long lastScrollTime;
    public double scrollSpeed;

    /**
     * Runs the base class's onStart, because the onStart override delegates here instead of
     * calling super itself. It then zeroes index and speed and stamps the current time, so the
     * first speed measurement counts from the start.
     */
    private void resetScrollState() {
        super.onStart();
        lastScrollIndex = 0;
        lastScrollTime = System.currentTimeMillis();
        scrollSpeed = 0.0;
    }

    @Override
    public void showProposals(List<Proposal> proposals) {
        // An empty list shows the empty state and keeps the old adapter, and the refresh indicator
        // is stopped in every case. A fragment with no activity gets no new adapter.
        showListOrEmpty(!proposals.isEmpty());
        if (!proposals.isEmpty() && getActivity() != null) {
            listLayout.setAdapter(new ProposalAdapter(getContext(), proposals, this));
        }
        stopRefreshing();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // Scroll speed in items per second, updated whenever the first visible item changes
        if (lastScrollIndex != firstVisibleItem) {
            long now = System.currentTimeMillis();
            long timeDifferenceMillis = now - lastScrollTime;
            // Speed is the inverse of the interval: 250 ms between changes gives 1/250*1000 = 4.0,
            // and 100 ms gives 10.0. Two changes in the same millisecond divide by zero and give
            // positive infinity.
            double speed = 1 / (double) timeDifferenceMillis * 1000;
            lastScrollIndex = firstVisibleItem;
            lastScrollTime = now;
            scrollSpeed = speed;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Only a stop after a scroll faster than 4 items per second triggers the replay.
                // Speed is zeroed first, so onItemVisible's below-4 check passes for each visible
                // row.
                if (scrollSpeed > 4.0) {
                    scrollSpeed = 0.0;
                    int firstVisible = listLayout.getFirstVisiblePosition();
                    int lastVisible = listLayout.getLastVisiblePosition();
                    for (int i = firstVisible; i <= lastVisible; i++) {
                        Object item =
                                listLayout.getAdapter().getItem(i);
                        if (item != null) {
                            onItemVisible(item);
                        }
                    }
                }
                break;
        }
    }

    public void onItemVisible(Object item) {
        // Items seen while the last measured speed is 4.0 or more are not tracked here.
        if (scrollSpeed < 4.0) {
            trackImpression(item);
        }
    }

    public abstract void trackImpression(Object item);

    @Override
    public void onStart() {
        resetScrollState();
    }
}
