/*
 * Click handler that opens the current shop's proposals. It reads the loaded shop's id from the
 * fragment's presenter, passes it to a new ShopProposalsFragment as an argument, and launches that
 * fragment through the fragment's MainNavigator.
 */
package me.melnedor.base.shop;

import android.os.Bundle;
import android.view.View;

import me.melnedor.base.navigation.Navigable;
import me.melnedor.base.navigation.MainNavigator;
import me.melnedor.base.proposal.list.ShopProposalsFragment;

public class ProposalsClickListener implements View.OnClickListener {

    public final ShopDetailsFragment fragment;

    public ProposalsClickListener(ShopDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShopDetailsPresenter presenter = fragment.presenter;
        long shopId = presenter.shop.id;
        MainNavigator navigator = ((ShopDetailsFragment) presenter.view).getNavigator();

        // Show shop's proposals
        ShopProposalsFragment proposalsFragment = new ShopProposalsFragment();
        Bundle bundle = new Bundle();
        // ShopProposalsFragment must read its shop from the same shopId key, the key
        // ShopDetailsFragment also uses for its own argument.
        bundle.putLong("shopId", shopId);
        proposalsFragment.setArguments(bundle);
        navigator.launchFragment((Navigable) proposalsFragment);
    }
}
