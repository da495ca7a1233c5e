/*
 * Click handler that passes the fragment's context, a localized title and the presenter's
 * shop.phone value to AppHelpers.sendEmail.
 */
package me.melnedor.base.shop;

import android.view.View;

import androidx.fragment.app.Fragment;

import me.melnedor.base.common.AppHelpers;

import me.melnedor.cbre.boulevard.R;

public class EmailClickListener implements View.OnClickListener {

    public final ShopDetailsFragment fragment;

    public EmailClickListener(ShopDetailsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShopDetailsPresenter presenter = fragment.presenter;
        // The presenter's view is cast to ShopDetailsFragment, so this only works when the
        // presenter was created by that fragment.
        Fragment view = (ShopDetailsFragment) presenter.view;

        // Send an email to the shop
        String title = view.getString(R.string.intent_send_email_title);

        AppHelpers.sendEmail(
                view.getContext(),
                title,
                presenter.shop.phone);
    }
}
