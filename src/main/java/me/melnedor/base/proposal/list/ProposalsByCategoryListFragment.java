/*
 * Lists proposals for one category id stored in the fragment arguments. newInstance packs the
 * index, title and id into a Bundle. getRefreshAction builds a ProposalsByCategoryPresenter from
 * that id on first use, and onStart uses it to load without a catalog refresh. The nested menu
 * button holds a category id and builds a new fragment for it whenever navigation asks.
 */
package me.melnedor.base.proposal.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.zenrezo.core.domain.model.Proposal;

import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.navigation.Navigable;

public class ProposalsByCategoryListFragment extends BaseProposalListFragment {
    public ProposalsByCategoryPresenter presenter;

    /**
     * Creates a ProposalsByCategoryListFragment
     *
     * @param index    The index this fragment is assigned to
     * @param title    The title of this fragment
     * @param category The category to fetch proposals by
     * @return A fragment showing proposals belonging to category
     */
    public static ProposalsByCategoryListFragment newInstance(int index, String title,
                                                              long category) {
        ProposalsByCategoryListFragment fragment = new ProposalsByCategoryListFragment();
        Bundle args = BaseFragment.newArguments(index, title);
        // Read back under the same key in getRefreshAction, so the two keys must match.
        args.putLong("category_id", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void trackImpression(Object item) {
        presenter.recordImpression((Proposal) item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Goes through getRefreshAction rather than the field, so the presenter exists before
        // loading.
        getRefreshAction().loadProposals(false);
    }

    @Override
    public ProposalsByCategoryPresenter getRefreshAction() {
        if (presenter == null) {
            presenter = new ProposalsByCategoryPresenter(
                    getArguments().getLong("category_id"), this);
        }
        return presenter;
    }

    @SuppressLint("ViewConstructor")
    public static class ProposalsByCategoryUpperMenuButton extends UpperMenuButton {
        public long categoryId;

        public ProposalsByCategoryUpperMenuButton(Context context, int fragmentIndex,
                                                  String fragmentTitle, Drawable drawable,
                                                  ContainerFragment container, long categoryId) {
            super(context, fragmentIndex, fragmentTitle, drawable, container);
            this.categoryId = categoryId;
        }

        @Override
        public Navigable getFragment() {
            // Builds a new fragment on each call, carrying this button's index, title and category
            // id.
            return ProposalsByCategoryListFragment
                    .newInstance(getIndex(), getTitle(), categoryId);
        }
    }
}
