/*
 * Builds a ProposalModel from a REST Offer by copying its fields. Dates are parsed through an RFC
 * 3339 converter, and the coupon building ids are flattened into one delimited string.
 */
package com.zenrezo.core.data.mapper.entity;

import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.parser.utils.date.DatePatternFormat;
import com.zenrezo.core.data.parser.utils.date.Rfc3339DateFormat;
import com.zenrezo.core.data.rest.entity.Offer;

public class DetailEntityMapper {

    public DatePatternFormat dateConverter;

    /**
     * The ConfigMapper argument is not stored. Only the RFC 3339 date converter is set up here,
     * and toDetail relies on it.
     */
    public DetailEntityMapper(ConfigMapper configMapper) {
        dateConverter = new Rfc3339DateFormat();
    }

    /**
     * Maps a REST offer onto a proposal model.
     */
    public ProposalModel toDetail(Offer source) {
        ProposalModel result = new ProposalModel();
        result.proposalId = source.getOfferId();
        result.name = source.getName();
        result.type = source.getType();
        // Each date is parsed only when the offer carries it, so a missing date keeps the model's
        // default value.
        if (source.getStartDate() != null) {
            result.startDate = dateConverter.parse(source.getStartDate());
        }
        if (source.getEndDate() != null) {
            result.endDate = dateConverter.parse(source.getEndDate());
        }
        if (source.getEventStartDate() != null) {
            result.eventStartDate = dateConverter.parse(source.getEventStartDate());
        }
        if (source.getEventEndDate() != null) {
            result.eventEndDate = dateConverter.parse(source.getEventEndDate());
        }
        result.description = source.getDescription();
        result.couponUsageLimit = source.getCouponUsageLimit();
        result.couponUsages = source.getCouponUsages();
        result.couponText = source.getCouponText();
        result.imageUrl = source.getImageUrl();
        result.zoneCode = source.getZoneCode();
        result.featured = source.isFeatured();
        result.event = source.isEvent();
        result.priority = source.getPriority();
        // recommended is set only for a positive priority. Otherwise it keeps the model's default.
        if (source.getPriority() > 0) {
            result.recommended = true;
        }
        result.featured = source.isFeatured();
        result.hiddenInHome = source.isHideHome();
        // campaign is true only for a campaign id above zero, so an id of 0 or a negative id both
        // read as no campaign.
        result.campaign = source.getCampaignId() > 0;
        // Each building id is appended followed by a semicolon, so [4, 17] becomes "4;17;" with a
        // trailing separator, and an empty list gives "".
        String temp = "";
        for (Long id : source.getCouponBuildings()) {
            temp = temp + String.valueOf(id) + ";";
        }
        result.couponBuildings = temp;
        return result;
    }
}
