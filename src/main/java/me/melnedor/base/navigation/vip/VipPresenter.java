/*
 * Builds the VIP section's tabs from the list of user types and rebuilds them whenever the domain
 * notifier dispatches. It registers as a listener when constructed and stays registered until
 * unregister is called, so its owner must pair the two calls.
 */
package me.melnedor.base.navigation.vip;

import com.zenrezo.core.domain.interactor.user.GetUserList;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.module.UserModule;
import com.zenrezo.core.domain.notifier.NotifierListener;

import java.util.List;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.subscriber.ObservableViewSubscriber;
import me.melnedor.base.proposal.list.ProposalsByUserTypeListFragment;

public class VipPresenter implements NotifierListener {

    public VipView view;

    public VipPresenter(VipView view) {
        this.view = view;
        ActivaPlayer.domain.notifier.addListener(this);
    }

    public static VipView getView(VipPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void dispatch() {
        // Any notifier dispatch triggers a full reload of the tabs.
        loadUserTypes();
    }

    public void loadUserTypes() {
        UserModule userModule = ActivaPlayer.domain.userModule;
        ObservableViewSubscriber subscriber = new ObservableViewSubscriber(view) {
            @Override
            public void onSuccess(Object result) {
                // The result is cast unchecked to a list of user types; each one becomes a tab
                // indexed by the list size before it is added.
                for (User.UserType userType : (List<User.UserType>) result) {
                    VipFragment fragment = (VipFragment) getView(VipPresenter.this);
                    fragment.menuButtons.add(new ProposalsByUserTypeListFragment.ProposalsByUserTypeUpperMenuButton(fragment.getContext(), fragment.menuButtons.size(), userType.typeName, fragment, userType));
                }

                final VipFragment fragment = (VipFragment) getView(VipPresenter.this);
                // Example: two user types give tabs 0 and 1 and hide the no-content view; an empty
                // list shows that view and passes an empty menu.
                fragment.setNoContentVisible(fragment.menuButtons.isEmpty());
                fragment.updateUpperMenu(fragment.menuButtons);
                // Clearing lets the next load number tabs from 0 again.
                fragment.menuButtons.clear();
            }
        };

        new GetUserList(userModule.accountRepository, userModule.scheduler, userModule.executor).execute(subscriber);
    }

    public void unregister() {
        ActivaPlayer.domain.notifier.removeListener(this);
    }
}
