/*
 * Click handler that passes the fragment's context and the presenter's shop.address value to
 * AppHelpers.dial. The presenter must already have loaded a shop, which happens before this
 * listener is attached.
 */
package me.melnedor.base.shop;

import android.view.View;

import me.melnedor.base.common.AppHelpers;

public class CallClickListener implements View.OnClickListener {

    public final ShopDetailsFragment fragment;

    public CallClickListener(ShopDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShopDetailsPresenter presenter = fragment.presenter;

        // Call the shop
        AppHelpers.dial(
                ((ShopDetailsFragment) presenter.view).getContext(),
                presenter.shop.address);
    }
}
