package com.zenrezo.core.data.rest.entity.mapper;

import com.zenrezo.core.data.rest.entity.CouponStatus2;
import com.zenrezo.core.domain.model.CouponInfo;
import com.zenrezo.core.domain.model.CouponStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CouponMapper implements Mapper<CouponStatus2, CouponInfo> {

    /**
     * Reads text such as year-month-day followed by a 24-hour time. Being static, this one
     * formatter serves all CouponMapper instances.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    static {
        // Without this the text would be read in the device's default time zone, shifting the
        // parsed instant by the local offset.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public CouponInfo toDomain(CouponStatus2 entity) {
        CouponInfo info = new CouponInfo();
        com.zenrezo.core.domain.model.CouponStatus status;
        // Any status string not listed below leaves the status null rather than failing. A null
        // status string makes this switch throw NullPointerException.
        switch (entity.getStatus()) {
            case "ok":
                status = CouponStatus.OK;
                break;
            case "already_exchanged":
                status = CouponStatus.ALREADY_EXCHANGED;
                break;
            case "exhausted":
                status = CouponStatus.EXHAUSTED;
                break;
            case "invalid_pin":
                status = CouponStatus.INVALID_PIN;
                break;
            case "active":
                status = CouponStatus.ACTIVE;
                break;
            case "expired":
                status = CouponStatus.EXPIRED;
                break;
            case "scheduled":
                status = CouponStatus.SCHEDULED;
                break;
            default:
                status = null;
        }
        info.status = status;
        if (entity.getExchangeDate() != null) {
            try {
                // The exchange date text is stored as the domain expiry date. On a ParseException
                // the stack trace is printed and expiryDate keeps its default value, so a bad date
                // never stops the mapping.
                Date date = dateFormat.parse(entity.getExchangeDate());
                info.expiryDate = date;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The remaining fields are read but not mapped.
        entity.getCouponUsages();
        entity.getCouponUsageLimit();
        entity.getRemaining();
        return info;
    }
}
