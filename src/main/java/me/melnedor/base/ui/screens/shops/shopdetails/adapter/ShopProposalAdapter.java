/*
 * Fills a proposal header from a Proposal and keeps that object for the click handlers in
 * ShopProposalAdapter_. b hides the expand text, sets the name, loads the image and shows the like
 * state by tinting at most one icon. updateLikeStatus later moves that tint between the like and
 * dislike icons.
 */
package me.melnedor.base.ui.screens.shops.shopdetails.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrezo.core.data.utils.image.ImageLoader;
import com.zenrezo.core.domain.model.DomainLikeStatus;
import com.zenrezo.core.domain.model.Proposal;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import me.melnedor.base.utils.Fonts;
import me.melnedor.cbre.boulevard.R;

public class ShopProposalAdapter extends BindableLinearLayout {

    public Proposal proposal;

    public TextView nameView;

    public TextView expandView;

    public ImageView eventImageView;

    public ImageView likeView;

    public ImageView dislikeView;

    public ShopProposalAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopProposalAdapter(Context context) {
        super(context);
    }

    public ShopProposalAdapter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void b(Object model) {

        // Stored so the subclass click handlers can pass its like status to updateLikeStatus.
        proposal = (Proposal) model;

        expandView.setVisibility(View.INVISIBLE);
        nameView.setTypeface(Fonts.proposalTypeface);
        nameView.setText(proposal.name);
        ImageLoader.load(eventImageView, proposal.image, null);

        // Both filters are cleared first so that a tint from an earlier call on the same view does
        // not remain.
        likeView.setColorFilter(null);
        dislikeView.setColorFilter(null);

        // Only LIKED or DISLIKED tints an icon. Any other status leaves both icons cleared.
        switch (proposal.likeStatus) {

            case LIKED:
                ImageLoader.tint(likeView, R.color.imageview_like_status);
                break;

            case DISLIKED:
                ImageLoader.tint(dislikeView, R.color.imageview_like_status);
                break;
        }
    }

    public void updateLikeStatus(DomainLikeStatus from, DomainLikeStatus to) {

        ImageView viewFrom = null;
        ImageView viewTo = null;

        switch (to) {

            case LIKED:
                viewTo = likeView;
                break;

            case DISLIKED:
                viewTo = dislikeView;
                break;
        }

        switch (from) {

            case LIKED:
                viewFrom = likeView;
                break;

            case DISLIKED:
                viewFrom = dislikeView;
                break;
        }

        // Clearing comes before tinting, which matters when both statuses are the same: going from
        // LIKED to LIKED clears likeView and then tints it again, so it stays tinted. Statuses
        // other than LIKED and DISLIKED select no view and are skipped, and proposal.likeStatus
        // itself is not changed here.
        if (viewFrom != null) {
            viewFrom.setColorFilter(null);
        }

        if (viewTo != null) {
            ImageLoader.tint(viewTo, R.color.imageview_like_status);
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }
}
