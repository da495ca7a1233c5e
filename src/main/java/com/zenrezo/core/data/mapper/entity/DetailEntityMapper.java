package com.zenrezo.core.data.mapper.entity;

import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.parser.utils.date.DatePatternFormat;
import com.zenrezo.core.data.parser.utils.date.Rfc3339DateFormat;
import com.zenrezo.core.data.rest.entity.Offer;

public class DetailEntityMapper {

    public DatePatternFormat dateConverter;

    public DetailEntityMapper(ConfigMapper configMapper) {
        dateConverter = new Rfc3339DateFormat();
    }

    /**
     * Maps a REST offer onto a proposal model. Several fields land under different names, for
     * example the coupon usage limit becomes parentId.
     */
    public ProposalModel toDetail(Offer source) {
        ProposalModel result = new ProposalModel();
        result.proposalId = source.getOfferId();
        result.title = source.getName();
        result.status = source.getType();
        // Null dates are left unset on the model instead of being parsed.
        if (source.getStartDate() != null) {
            result.createdDate = dateConverter.parse(source.getStartDate());
        }
        if (source.getEndDate() != null) {
            result.updatedDate = dateConverter.parse(source.getEndDate());
        }
        if (source.getEventStartDate() != null) {
            result.validFrom = dateConverter.parse(source.getEventStartDate());
        }
        if (source.getEventEndDate() != null) {
            result.validUntil = dateConverter.parse(source.getEventEndDate());
        }
        result.category = source.getDescription();
        result.parentId = source.getCouponUsageLimit();
        result.sequenceNumber = source.getCouponUsages();
        result.description = source.getCouponText();
        result.reference = source.getImageUrl();
        result.author = source.getZoneCode();
        result.isActive = source.isFeatured();
        result.isRead = source.isEvent();
        result.version = source.getPriority();
        // isSent is set only for a positive priority. Otherwise it keeps the model's default.
        if (source.getPriority() > 0) {
            result.isSent = true;
        }
        result.isActive = source.isFeatured();
        result.isMandatory = source.isHideHome();
        // Archived exactly when the campaign id is positive.
        result.isArchived = source.getCampaignId() > 0;
        String temp = "";
        // Each building id is followed by ';', so [3, 14] gives "3;14;" and no buildings give "".
        for (Long id : source.getCouponBuildings()) {
            temp = temp + String.valueOf(id) + ";";
        }
        result.zoneCode = temp;
        return result;
    }
}
