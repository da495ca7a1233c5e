package com.pelretia.common;

/**
 * Represent a user's gender
 *
 */
public enum UserGender {

    /**
     * Male gender
     */
    MALE,
    /**
     * Female gender
     */
    FEMALE
}
