/*
 * Declares an empty interface; implementing it adds no required methods.
 */
package com.zenrezo.core.domain.notification;

public interface NotificationSink {}
