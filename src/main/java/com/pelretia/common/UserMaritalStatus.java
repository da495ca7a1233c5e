package com.pelretia.common;

/**
 * Represent a user's status within the family
 *
 */
public enum UserMaritalStatus {

    /**
     * Single
     */
    SINGLE,
    /**
     * Married
     */
    MARRIED,
    /**
     * Married with children
     */
    MARRIED_WITH_CHILDREN
}
