/*
 * Builds one Campaign per loyalty program, in input order. It copies identity, text and date
 * fields, parses the two balance strings as floats, and turns the integer loyalty-card flag into a
 * boolean.
 */
package com.zenrezo.core.data.rest.entity.mapper;

import com.zenrezo.core.data.rest.entity.LoyaltyProgram;
import com.zenrezo.core.domain.model.Campaign;

import java.util.ArrayList;
import java.util.List;

public class ProductMapper implements Mapper<LoyaltyProgram, Campaign> {

    public List<Campaign> toDomain(List<LoyaltyProgram> entity){
        List<Campaign> campaigns = new ArrayList<>();
        for (LoyaltyProgram program : entity) {
            Campaign campaign = new Campaign();
            campaign.id = program.getProgramId();
            campaign.name = program.getName();
            campaign.imageUrl = program.getImageUrl();
            campaign.code = program.getCode();
            campaign.description = program.getDescription();
            // A null balance skips parsing and leaves the field at its default. Text such as
            // "12.50" becomes 12.5f, while non-numeric text makes Float.parseFloat throw
            // NumberFormatException.
            if (program.getPendingBalance() != null) {
                campaign.remainingBalance = Float.parseFloat(program.getPendingBalance());
            }
            if (program.getSpentBalance() != null) {
                campaign.spentBalance = Float.parseFloat(program.getSpentBalance());
            }
            campaign.ticketsCount = program.getTicketsCount();
            campaign.stampCount = program.getStamps();
            // Only the value 1 marks a loyalty card. 0, 2 or any other value sets false.
            if (program.getIsLoyaltyCard() == 1) {
                campaign.setIsLoyaltyCard(true);
            } else {
                campaign.setIsLoyaltyCard(false);
            }
            campaign.startDate = program.getStartDate();
            campaign.endDate = program.getEndDate();
            campaign.redeemedCount = program.getTicketsNotRedeemedCount();

            campaigns.add(campaign);
        }
        return campaigns;
    }
}
