/*
 * Concrete CampaignAdapter that inflates cell_proposal into itself and fills the parent's view
 * fields through an OnViewChangedNotifier. The constructor only registers this object on its own
 * notifier. build then calls onFinishInflate, which inflates once and notifies. That notification
 * reaches onViewChanged, which looks up each view by id, assigns the fields that bind uses, and
 * attaches the header click handler. Until onFinishInflate has run, those fields are null.
 */
package me.melnedor.base.ui.screens.fidelization.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.base.main.ActivaPlayer_;
import me.melnedor.cbre.boulevard.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CampaignAdapter_
    extends CampaignAdapter
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice. build calls onFinishInflate, and any later call only runs
     * the parent's version.
     */
    public boolean initialized = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CampaignAdapter_(Context context) {
        super(context);
        init_();
    }

    public static CampaignAdapter build(Context context) {
        CampaignAdapter_ instance = new CampaignAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.cell_proposal, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this object's own notifier for a moment, so
        // that registerOnViewChangedListener attaches here. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.currentNotifier;
        OnViewChangedNotifier.currentNotifier = onViewChangedNotifier_;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ActivaPlayer player = ActivaPlayer_.instance;
        OnViewChangedNotifier.currentNotifier = previousNotifier;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        expandLabel = ((TextView) hasViews.internalFindViewById(R.id.proposalExpandClick));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.proposalNameText));
        ticketsCountText = ((TextView) hasViews.internalFindViewById(R.id.campaignTicketsCount));
        eventImage = ((ImageView) hasViews.internalFindViewById(R.id.eventImage));
        like = ((ImageView) hasViews.internalFindViewById(R.id.like));
        dislike = ((ImageView) hasViews.internalFindViewById(R.id.dislike));
        ImageView ticketsImage = ((ImageView) hasViews.internalFindViewById(R.id.campaignTicketImage));
        ticketsLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.ticketsRelative));
        contentPanel = ((ExpandableLayout) hasViews.internalFindViewById(R.id.contentEventPanel));
        {
            View view = hasViews.internalFindViewById(R.id.eventHeader);
            // If the layout has no eventHeader view, no click handler is attached and header taps
            // do nothing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Each header tap is reported as item action 13 through the bindable
                        // layout's item-action mechanism, which passes it on to the list's
                        // listener.
                        CampaignAdapter_.this.notifyItemAction(13);
                    }

                });
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

}
