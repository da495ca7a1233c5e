/*
 * Status values that CouponInfo.status can hold for a coupon.
 */
package com.zenrezo.core.domain.model;

public enum CouponStatus {
    OK,
    EXHAUSTED,
    INVALID_PIN,
    ALREADY_EXCHANGED,
    ACTIVE,
    EXPIRED,
    SCHEDULED;

}
