/*
 * Click handler for a row's email button. It reads the value from the shop currently bound to the
 * row and passes it, with the host row's context, to AppHelpers.sendEmail.
 */
package me.melnedor.base.shop.list.adapter;

import android.view.View;

import me.melnedor.base.common.AppHelpers;

public class ShopEmailClickListener implements View.OnClickListener {

    public final ShopRowView rowView;

    public ShopEmailClickListener(ShopRowView rowView) {
        this.rowView = rowView;
    }

    @Override
    public void onClick(View v) {
        String email = rowView.rowState.shop.phone;

        AppHelpers.sendEmail(((ShopRowView) rowView.rowState.host).getContext(), email);
    }
}
