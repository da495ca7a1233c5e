/*
 * Lists proposals for one user type whose name and id arrive in the fragment arguments. The nested
 * menu button writes those arguments when navigation asks for a fragment. onStart reads them back,
 * sets the toolbar title from the name, pushes the id into the presenter and loads without a
 * catalog refresh. The presenter is created by onStart or getRefreshAction, whichever runs first.
 */
package me.melnedor.base.proposal.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.zenrezo.core.domain.model.Proposal;
import com.zenrezo.core.domain.model.User;

import me.melnedor.base.common.custom_view.UpperMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.common.fragment.list.ListRefreshAction;
import me.melnedor.base.container.fragment.ContainerFragment;
import me.melnedor.base.navigation.Navigable;

/**
 * A ProposalListFragment that displays a list of Proposals from a
 * specific UserType.
 */
public class ProposalsByUserTypeListFragment extends BaseProposalListFragment {
    public ProposalsByUserTypePresenter presenter;

    @Override
    public void trackImpression(Object item) {
        presenter.recordImpression((Proposal) item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bundle.getString returns null when the key is absent, giving a null title.
        setToolbarTitle(getArguments().getString("user_type_name"));
        if (presenter == null) {
            presenter = new ProposalsByUserTypePresenter(this);
        }
        // The id is reassigned on every start, so the presenter fetches whatever id the arguments
        // hold. A presenter created by getRefreshAction keeps 0 until the first start.
        presenter.userTypeId = getArguments().getLong("user_type_id");
        presenter.loadProposals(false);
    }

    @Override
    public ListRefreshAction getRefreshAction() {
        if (presenter == null) {
            presenter = new ProposalsByUserTypePresenter(this);
        }
        return presenter;
    }

    @SuppressLint("ViewConstructor")
    public static class ProposalsByUserTypeUpperMenuButton extends UpperMenuButton {
        public User.UserType userType;

        public ProposalsByUserTypeUpperMenuButton(Context context, int fragmentIndex,
                                                  String fragmentTitle, ContainerFragment container,
                                                  User.UserType userType) {
            super(context, fragmentIndex, fragmentTitle, container);
            this.userType = userType;
        }

        @Override
        public Navigable getFragment() {
            int index = getIndex();
            String fragmentTitle = getFragmentTitle();
            User.UserType userType = this.userType;
            ProposalsByUserTypeListFragment fragment = new ProposalsByUserTypeListFragment();
            Bundle args = BaseFragment.newArguments(index, fragmentTitle);
            // These keys must match the ones onStart reads.
            args.putString("user_type_name", userType.typeName);
            args.putLong("user_type_id", userType.id);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
