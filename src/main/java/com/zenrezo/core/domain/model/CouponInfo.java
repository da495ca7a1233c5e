/*
 * Coupon status paired with the date the coupon expires.
 */
package com.zenrezo.core.domain.model;

import java.util.Date;

public class CouponInfo {
    public CouponStatus status;
    public Date expiryDate;
}
