/*
 * Registration states of a user, including one needing a password renewal.
 */
package com.zenrezo.core.domain.model;

public enum UserStatus {
    REGISTERED,
    MUST_RENEW_PASSWORD,
    UNREGISTERED
}
