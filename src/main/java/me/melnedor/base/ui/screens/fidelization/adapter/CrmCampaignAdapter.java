package me.melnedor.base.ui.screens.fidelization.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrezo.core.data.utils.image.ImageLoader;
import com.zenrezo.core.domain.model.Campaign;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * CRM campaign row. Start and end dates arrive as yyyy-MM-dd text and are shown as dd/MM/yyyy.
 */
public class CrmCampaignAdapter extends BindableLinearLayout<Campaign> {

    public TextView titleText;

    public TextView descriptionText;

    public TextView startDateText;

    public TextView endDateText;

    public ImageView containerImage;

    public Date startDate;
    public Date endDate;

    public CrmCampaignAdapter(Context context) {
        super(context);
    }

    @Override
    public void bind(Campaign campaign) {
        SimpleDateFormat simpleDateFormatStartEnd = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        // A null name or description leaves the view's current text unchanged.
        if (campaign.name != null) {
            titleText.setText(campaign.name);
        }
        if (campaign.description != null) {
            descriptionText.setText(campaign.description);
        }

        if( campaign.imageUrl != null && campaign.imageUrl.length() > 0)
            ImageLoader.loadImage(containerImage, campaign.imageUrl, null);

        // Both parses share one try block. If the start date fails to parse, the end date is not
        // parsed, and startDate and endDate stay null.
        startDate = null;
        endDate = null;
        try {
            if(campaign.startDate != null)
                startDate = simpleDateFormatStartEnd.parse(campaign.startDate);

            if(campaign.endDate != null)
                endDate = simpleDateFormatStartEnd.parse(campaign.endDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each date is shown whenever its field is non-null; otherwise its text is cleared.
        if( endDate != null ) {
            endDateText.setText(simpleDateFormat.format(endDate));
        } else {
            endDateText.setText("");
        }

        if( startDate != null ) {
            startDateText.setText(simpleDateFormat.format(startDate));
        } else {
            startDateText.setText("");
        }
    }

    // The layout is inflated by the generated subclass.
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }
}
