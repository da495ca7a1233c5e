/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.zenrezo.core.domain.repository;

public interface EventRepository {}
