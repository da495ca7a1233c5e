/*
 * Row binder for the campaigns list. createView inflates the row and wires a click listener. bind
 * later fills the views with one campaign and stores that campaign in the row presenter. The
 * listener reads the stored campaign at tap time, so a recycled row opens whichever campaign was
 * bound last.
 */
package me.melnedor.base.campaign.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrezo.core.domain.model.Campaign;
import me.melnedor.base.campaign.CampaignDetailsActivity;
import me.melnedor.base.campaign.stamp.StampLoyaltyCardActivity;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.navigation.ItemViewBinder;
import me.melnedor.cbre.boulevard.R;

public class CampaignViewHolder extends ItemViewBinder implements CampaignRowView {

    public CampaignRowPresenter presenter = new CampaignRowPresenter(this);
    public ImageView campaignImage;
    public ImageView ticketImage;
    public TextView title;
    public TextView ticketsCount;


    @Override
    public void bind(Object item) {
        Campaign item1 = (Campaign) item;
        CampaignRowPresenter presenter = this.presenter;
        // Stored before any view work so that a tap targets the campaign now on screen.
        presenter.campaign = item1;
        AppHelpers.loadImage(((CampaignViewHolder) presenter.view).campaignImage, item1.getImageUrl());
        ((CampaignViewHolder) presenter.view).title.setText(item1.name);
        int ticketsCount = item1.ticketsCount;
        boolean showsStamps = item1.showsStamps();
        int stampsCount = item1.stampCount;
        CampaignViewHolder rowView = (CampaignViewHolder) presenter.view;
        Resources resources = rowView.getContext().getResources();
        // Same count rules as the details screen: zero greys the icon, and above 99 shows a fixed
        // text.
        if (ticketsCount == 0) {
            rowView.ticketImage.setColorFilter(resources.getColor(R.color.pinkish_grey));
        }
        if (ticketsCount > 99) {
            rowView.ticketsCount.setText(resources.getText(R.string.campaign_more_than_99_tickets));
        } else {
            rowView.ticketsCount.setText(String.valueOf(ticketsCount));
        }
        // Stamp campaigns overwrite the count text with the stamp count; for example, 0 tickets
        // and 3 stamps shows "3" over a grey icon.
        if (showsStamps)
            rowView.ticketsCount.setText(String.valueOf(stampsCount));
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // The context must be an Activity because its inflater is used, and the row layout must
        // contain the container, images and texts looked up below.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.campaign_row, parent, false);
        ViewGroup container = view.findViewById(R.id.campaign_row_container);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CampaignViewHolder) presenter.view).openDetailsActivity(presenter.campaign);
            }
        });
        campaignImage = view.findViewById(R.id.campaign_row_image);
        ticketImage = view.findViewById(R.id.campaign_row_ticket_image);
        title = view.findViewById(R.id.campaign_row_title);
        ticketsCount = view.findViewById(R.id.campaign_row_tickets_count);
        this.itemView = view;
        return view;
    }

    /**
     * The stamp flag picks the screen: stamp cards open StampLoyaltyCardActivity and others open
     * CampaignDetailsActivity, both with the campaign id and request code 0.
     */
    public void openDetailsActivity(Campaign campaign) {
        if (campaign.stamp) {
            getNavigator().getActivity().startActivityForResult(StampLoyaltyCardActivity.createIntent(getContext(), campaign.id), 0);
        } else {
            getNavigator().getActivity().startActivityForResult(CampaignDetailsActivity.createIntent(getContext(), campaign.id), 0);
        }
    }
}
