package me.melnedor.base.ui.screens.fidelization.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrezo.core.data.utils.image.ImageLoader;
import com.zenrezo.core.domain.model.Campaign;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.utils.Fonts;
import me.melnedor.cbre.boulevard.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Campaign row. Only the name, image and ticket count are shown; the expand controls and
 * like/dislike are hidden on every bind.
 */
public class CampaignAdapter  extends BindableLinearLayout<Campaign>{
    public TextView nameText;
    public TextView expandLabel;
    public TextView ticketsCountText;
    public ImageView eventImage;
    public ImageView like;
    public ImageView dislike;
    public RelativeLayout ticketsLayout;
    public ExpandableLayout contentPanel;

    public CampaignAdapter(Context context) {
        super(context);
    }

    @Override
    public void bind(Campaign campaign) {
        // Visibility is set on every bind, so a view bound earlier to another item ends up in the
        // same state.
        expandLabel.setVisibility(View.GONE);
        contentPanel.setVisibility(View.GONE);
        like.setVisibility(View.GONE);
        dislike.setVisibility(View.GONE);
        ticketsLayout.setVisibility(View.VISIBLE);

        nameText.setTypeface(Fonts.accent);
        ticketsCountText.setTypeface(Fonts.accent);
        ImageLoader.loadImage(eventImage, campaign.imageUrl, null);
        nameText.setText(campaign.name);
        // alternateCount is shown uncapped. Only ticketsCount is capped: 100 shows the "more than
        // 99" string, while 99 shows "99".
        if(campaign.hasAlternateCount){
            ticketsCountText.setText(String.valueOf(campaign.alternateCount));
        }else{
            if(campaign.ticketsCount > 99){
                ticketsCountText.setText(getResources().getString(R.string.campaign_more_than_99_tickets));
            }else
                ticketsCountText.setText(String.valueOf(campaign.ticketsCount));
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
