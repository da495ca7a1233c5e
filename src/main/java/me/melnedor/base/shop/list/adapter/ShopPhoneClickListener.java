/*
 * Click handler for a row's phone button. It reads the value from the shop currently bound to the
 * row and passes it, with the host row's context, to AppHelpers.dial.
 */
package me.melnedor.base.shop.list.adapter;

import android.view.View;

import me.melnedor.base.common.AppHelpers;

public class ShopPhoneClickListener implements View.OnClickListener {

    public final ShopRowView rowView;

    public ShopPhoneClickListener(ShopRowView rowView) {
        this.rowView = rowView;
    }

    @Override
    public void onClick(View v) {
        String phone = rowView.rowState.shop.address;

        AppHelpers.dial(((ShopRowView) rowView.rowState.host).getContext(), phone);
    }
}
