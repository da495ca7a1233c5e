/*
 * Builds one Announcement per coupon print, in input order. Each announcement takes its date from
 * the print's creation time, parsed by DateUtils, and its title from the print's code.
 */
package com.zenrezo.core.data.rest.entity.mapper;

import com.zenrezo.core.data.rest.entity.CouponPrint;
import com.zenrezo.core.data.utils.DateUtils;
import com.zenrezo.core.domain.model.Announcement;

import java.util.ArrayList;
import java.util.List;

public class EventMapper implements Mapper<CouponPrint, Announcement> {

    /**
     * An empty input list yields an empty history. Nothing is filtered or sorted.
     */
    public List<Announcement> toDomain(List<CouponPrint> entities) {
        List<Announcement> history = new ArrayList<>();
        for (CouponPrint entity : entities) {
            Announcement event = new Announcement();
            // Only the date and the title are mapped; the other fields are just read.
            entity.getPrintId();
            entity.getCampaignId();
            event.date = DateUtils.parseDate(entity.getCreatedAt());
            entity.getPrintCount();
            event.title = entity.getCode();
            entity.getUserId();
            history.add(event);
        }
        return history;
    }
}
