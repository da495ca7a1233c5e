/*
 * Like state held by a proposal, with NONE for no vote.
 */
package com.zenrezo.core.domain.model;

public enum DomainLikeStatus {
    LIKED, DISLIKED, NONE
}
