/*
 * Builds and binds one shop row. createView inflates the row layout, keeps its child views in
 * fields and sets a click handler that opens ShopDetailsFragment. bind then fills those views for
 * a shop and records the shop in rowState. The state's host is this same object, so each cast of
 * rowState.host reaches this row's own views. The click handlers read rowState.shop at click time,
 * so they act on the shop from the latest bind.
 */
package me.melnedor.base.shop.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrezo.core.domain.model.ByNameComparator;
import com.zenrezo.core.domain.model.ItemSummary;
import com.zenrezo.core.domain.model.Shop;

import java.util.Collections;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.base.navigation.ItemViewBinder;
import me.melnedor.base.shop.ShopDetailsFragment;
import me.melnedor.cbre.boulevard.R;

public class ShopRowView extends ItemViewBinder<Shop> implements ShopRowHost {

    public ImageView imageView;
    public ImageView phoneButton;
    public ImageView emailButton;
    public TextView nameView;
    public TextView categoryView;
    /**
     * Created with this as host, so rowState.host always refers to this instance.
     */
    public ShopRowState rowState = new ShopRowState(this);

    @Override
    public View createView(Context context, ViewGroup container) {
        // The context must be an Activity; any other context fails this cast.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View inflate = inflater.inflate(R.layout.shop_row, container, false);

        RelativeLayout rowRoot = (RelativeLayout) inflate.findViewById(R.id.company_row_row_container);

        rowRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when clicked, not when created, so a recycled row opens the shop it
                // currently shows.
                long shopId = rowState.shop.id;

                ActivityNavigator navigator = ((ShopRowView) rowState.host).getNavigator();

                ShopDetailsFragment fragment = new ShopDetailsFragment();
                Bundle args = new Bundle();
                // The details screen receives the shop id under "shopId".
                args.putLong("shopId", shopId);
                fragment.setArguments(args);

                navigator.launchFragment(fragment);
            }
        });

        nameView = inflate.findViewById(R.id.shop_row_name);
        categoryView = inflate.findViewById(R.id.shop_row_category_list);
        imageView = inflate.findViewById(R.id.shop_row_image);
        phoneButton = inflate.findViewById(R.id.shop_row_phone_button);
        emailButton = inflate.findViewById(R.id.shop_row_email_button);

        // Stores the root in the inherited itemView field as well as returning it.
        itemView = inflate;

        return inflate;
    }

    @Override
    public void bind(Shop item) {
        rowState.shop = item;

        // Temporary shops show the center name and logo instead of their own data, and never get
        // phone or email buttons.
        if (item.isTemporary()) {
            ((ShopRowView) rowState.host).nameView.setText(R.string.center_name);

            ((ShopRowView) rowState.host).imageView.setImageResource(R.drawable.logo_centro);

            AppHelpers.clearImage(((ShopRowView) rowState.host).imageView);
        } else {
            ((ShopRowView) rowState.host).nameView.setText(item.name);

            AppHelpers.loadImage(((ShopRowView) rowState.host).imageView, item.email);
        }
        String categoryList = "";

        // Collections.sort reorders the shop's own items list in place, using ByNameComparator.
        if(item.items != null && item.items.size() > 0) {

            Collections.sort(item.items, new ByNameComparator(item));

            StringBuilder builder = new StringBuilder();

            for(ItemSummary category : item.items) {
                builder.append(category.name).append(", ");
            }

            // Cuts the trailing ", ": Bar and Cafe build "Bar, Cafe, ", which becomes "Bar, Cafe".
            // A shop with a null or empty items list shows an empty string.
            categoryList = builder.substring(0, builder.length() - 2);
        }

        ((ShopRowView) rowState.host).categoryView.setText(categoryList);


        // Checks the same field that ShopPhoneClickListener reads, so a visible button never has
        // an empty value to dial.
        boolean showPhone =
                (!item.isTemporary() && !TextUtils.isEmpty(item.address)) ? true: false;

        // A new listener is set on each bind. A hidden button keeps its old listener, but it
        // cannot be clicked while GONE.
        if(showPhone) {
            ((ShopRowView) rowState.host).phoneButton.setVisibility(View.VISIBLE);
            ((ShopRowView) rowState.host).phoneButton.setOnClickListener(new ShopPhoneClickListener((ShopRowView) rowState.host));
        } else {
            ((ShopRowView) rowState.host).phoneButton.setVisibility(View.GONE);
        }

        // Same rule as the phone button, applied to the field that ShopEmailClickListener reads.
        boolean showEmail = item.isTemporary() || TextUtils.isEmpty(item.phone) ? false: true;

        if(showEmail) {
            ((ShopRowView) rowState.host).emailButton.setVisibility(View.VISIBLE);
            ((ShopRowView) rowState.host).emailButton.setOnClickListener(new ShopEmailClickListener((ShopRowView) rowState.host));
        } else {
            ((ShopRowView) rowState.host).emailButton.setVisibility(View.GONE);
        }
    }
}
