/*
 * Shows one shop's details. onCreateView inflates the layout, keeps public references to its
 * views, and hides the buttons block and every action button. onStart reads the shopId argument
 * and hands it to a new ShopDetailsPresenter, which fills the views and shows buttons once data
 * arrives. It also acts as a ZoomedImageProvider, exposing the zoomable image view and its host
 * activity.
 */
package me.melnedor.base.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.melnedor.base.common.custom_view.extra_attribute.ExtraAttributesLayout;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.container.zoomable_image.ZoomedImageContainerActivity;
import me.melnedor.base.container.zoomable_image.ZoomedImageProvider;
import me.melnedor.cbre.boulevard.R;

public class ShopDetailsFragment extends BaseFragment implements ShopDetailsView, ZoomedImageProvider {

    public ImageView boxImage;
    public ShopDetailsPresenter presenter;

    public ImageView zoomedImage;
    public TextView nameView;
    public TextView locationView;
    public TextView callButton;
    public TextView emailButton;
    public TextView locationButton;
    public ViewGroup buttonsBlock;
    public TextView proposalsButton;
    public ExtraAttributesLayout extraAttributes;

    @Override
    public ZoomedImageContainerActivity getContainerActivity() {
        // The host activity must be a ZoomedImageContainerActivity, or this cast throws
        // ClassCastException.
        return (ZoomedImageContainerActivity) requireNavigableActivity();
    }

    @Override
    public ImageView getImageView() {
        return zoomedImage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shop_details, container, false);

        boxImage = rootView.findViewById(R.id.box_image);
        zoomedImage = rootView.findViewById(R.id.shop_details_zoomed_image);
        nameView = rootView.findViewById(R.id.shop_details_name);
        locationView = rootView.findViewById(R.id.shop_details_location);

        buttonsBlock = rootView.findViewById(R.id.shop_details_buttons_block);
        // Everything starts hidden; the presenter shows the block only once a call, email or
        // proposals action becomes available.
        buttonsBlock.setVisibility(View.GONE);
        callButton = rootView.findViewById(R.id.shop_details_call_button);
        emailButton = rootView.findViewById(R.id.shop_details_email_button);
        locationButton = rootView.findViewById(R.id.shop_details_location_button);
        proposalsButton = rootView.findViewById(R.id.shop_details_show_proposals_button);
        extraAttributes = rootView.findViewById(R.id.shop_details_extra_attributes_layout);

        callButton.setVisibility(View.GONE);
        emailButton.setVisibility(View.GONE);
        locationButton.setVisibility(View.GONE);
        proposalsButton.setVisibility(View.GONE);

        return rootView;
    }



    @Override
    public void onStart() {
        super.onStart();
        // Arguments must be set. Without a shopId the default -1 skips loading and the views stay
        // hidden. onStart runs on every start, so the presenter is recreated and the shop reloaded
        // each time.
        long id = getArguments().getLong("shopId", -1L);

        if (id != -1L){
            presenter = new ShopDetailsPresenter(this);
            presenter.loadShop(id);
        }
    }
}
