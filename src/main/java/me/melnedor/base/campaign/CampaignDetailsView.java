/*
 * Contract the details activity fulfils for its subscribers: one show method per campaign field,
 * plus showTickets, where null means no tickets, and hideLoadingBar.
 */
package me.melnedor.base.campaign;

import com.zenrezo.core.domain.model.Announcement;

import java.util.List;

import me.melnedor.base.common.view_interface.BaseView;

public interface CampaignDetailsView extends BaseView {
    void showSpentBalance(float spentBalance);

    void showTicketsCount(int ticketsCount);

    void showTitle(String title);

    void showRemainingBalance(float remainingBalance);

    void showImage(String imageUrl);

    void showDescription(String text);

    void showTickets(List<Announcement> tickets);

    void hideLoadingBar();
}
