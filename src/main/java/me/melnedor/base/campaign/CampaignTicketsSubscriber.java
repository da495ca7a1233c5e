/*
 * Collects the ticket stream of one campaign and hands the whole list to the details view when the
 * stream completes.
 */
package me.melnedor.base.campaign;

import com.zenrezo.core.domain.model.Announcement;

import java.util.ArrayList;

import me.melnedor.base.common.subscriber.ResultViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

public class CampaignTicketsSubscriber extends ResultViewSubscriber {

    public final CampaignDetailsSubscriber detailsSubscriber;
    /**
     * Items build up for the life of this object and nothing here clears them, so each instance
     * serves one request.
     */
    public ArrayList<Announcement> tickets = new ArrayList<>();

    public CampaignTicketsSubscriber(CampaignDetailsSubscriber detailsSubscriber, BaseView view) {
        super(view);
        this.detailsSubscriber = detailsSubscriber;
    }

    @Override
    public void onNext(Object o) {
        Announcement ticket = (Announcement) o;
        tickets.add(ticket);
    }

    @Override
    public void onComplete() {
        detailsSubscriber.presenter.view.showTickets(tickets);
    }

}
