package me.melnedor.base.proposal.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenrezo.core.domain.model.Proposal;

import java.util.List;

import me.melnedor.base.common.adapter.BaseListAdapter;
import me.melnedor.base.navigation.ItemViewBinder;
import me.melnedor.base.proposal.list.BaseProposalListFragment;

/**
 * List adapter for proposal rows. Drawing a row may also ask the owning fragment to track that
 * proposal.
 */
public class ProposalAdapter extends BaseListAdapter {
    public BaseProposalListFragment listener;

    public ProposalAdapter(Context context, List<Proposal> objects, BaseProposalListFragment listener) {
        super(context, objects);
        this.listener = listener;
    }

    @Override
    public ItemViewBinder createItemViewBinder() {
        return new ProposalRowHolder();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share view type 0, so any recycled view can be reused at any position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        // Tracking is requested only while the listener's scroll speed is below 4. It is asked
        // again each time a row is drawn, including redraws of recycled rows.
        if (listener.scrollSpeed < 4.0) {
            listener.onItemVisible(getItem(position));
        }
        return view;
    }
}
