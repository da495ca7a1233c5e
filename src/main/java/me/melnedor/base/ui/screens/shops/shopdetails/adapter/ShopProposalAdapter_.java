/*
 * Adds inflation and wiring to ShopProposalAdapter. After the first onFinishInflate inflates
 * cell_proposal_header, onViewChanged looks up the expand, name, image, like and dislike views and
 * attaches three click handlers. The image container passes 7 to d. The like and dislike icons
 * first move the tint with updateLikeStatus, using the bound proposal's status as the old one, and
 * then pass 5 or 6 to d. b must have set the proposal before either icon is tapped, or reading its
 * status throws a NullPointerException.
 */
package me.melnedor.base.ui.screens.shops.shopdetails.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrezo.core.domain.model.DomainLikeStatus;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.base.main.ActivaPlayer_;
import me.melnedor.cbre.boulevard.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopProposalAdapter_
        extends ShopProposalAdapter
        implements HasViews, OnViewChangedListener {

    public ShopProposalAdapter_(Context context) {
        super(context);
        registerNotifier();
    }

    public boolean inflated = false;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * Views built in code are never finished by an inflater, so build calls onFinishInflate to
     * inflate the layout and attach the listeners.
     */
    public static ShopProposalAdapter build(Context context) {
        ShopProposalAdapter_ instance = new ShopProposalAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    public final void registerNotifier() {
        OnViewChangedNotifier notifier = this.notifier;
        // The static current notifier is swapped in only around the registration and restored
        // afterwards, so a notifier active for an outer view is left unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.currentNotifier;
        OnViewChangedNotifier.currentNotifier = notifier;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // reads the shared player instance; the value is not used here
        ActivaPlayer player = ActivaPlayer_.instance;
        OnViewChangedNotifier.currentNotifier = previousNotifier;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeated call from inflating the header layout a second time.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.cell_proposal_header, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        expandView = (TextView)hasViews.internalFindViewById(R.id.proposalExpandClick);
        nameView = (TextView)hasViews.internalFindViewById(R.id.proposalNameText);
        eventImageView = (ImageView)hasViews.internalFindViewById(R.id.eventImage);
        likeView = (ImageView)hasViews.internalFindViewById(R.id.like);
        dislikeView = (ImageView)hasViews.internalFindViewById(R.id.dislike);
        {
            View view = hasViews.internalFindViewById(R.id.imageRelative);
            // Each handler is attached only when its view exists in the inflated layout.
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View source) {
                        ShopProposalAdapter_.this.d(7);
                    }
                });
            }
        }
        {
            if (likeView!= null) {
                likeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View source) {
                        // The icons change before d runs. Tapping like while the status is LIKED
                        // clears and then re-tints the same icon.
                        ShopProposalAdapter_.this.updateLikeStatus(ShopProposalAdapter_.this.proposal.likeStatus, DomainLikeStatus.LIKED);
                        ShopProposalAdapter_.this.d(5);
                    }
                });
            }
        }
        {
            if (dislikeView!= null) {
                dislikeView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View source) {
                        ShopProposalAdapter_.this.updateLikeStatus(ShopProposalAdapter_.this.proposal.likeStatus, DomainLikeStatus.DISLIKED);
                        ShopProposalAdapter_.this.d(6);
                    }
                });
            }
        }
    }

    public ShopProposalAdapter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called after super so that the notifier field has already been initialized.
        registerNotifier();
    }

    public ShopProposalAdapter_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerNotifier();
    }
}
