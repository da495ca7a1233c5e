/*
 * Receives the result of a single campaign load and hands it to the presenter's view, which is
 * also given to the base subscriber.
 */
package me.melnedor.base.campaign.stamp;

import com.zenrezo.core.domain.model.Campaign;

import me.melnedor.base.common.subscriber.ObservableViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

public class CardUpdateSubscriber extends ObservableViewSubscriber {

    public final StampCardPresenter presenter;

    public CardUpdateSubscriber(StampCardPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        // Assumes the delivered data is a Campaign; any other type throws ClassCastException.
        Campaign campaign = (Campaign) data;
        StampCardPresenter.getView(presenter).showCampaign(campaign);
    }
}
