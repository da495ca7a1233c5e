package com.zenrezo.core.domain.model;

/*
 * ContentItem
 * Marker interface for content items
 */
public interface ContentItem {}
