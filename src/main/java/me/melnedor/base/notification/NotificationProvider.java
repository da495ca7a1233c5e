/*
 * Implements the core's NotificationSink but only holds the Context it was given, overriding none
 * of the interface's methods.
 */
package me.melnedor.base.notification;

import android.content.Context;

import com.zenrezo.core.domain.notification.NotificationSink;

/**
 * The app's notification sink handed to the core (CoreConfig.notificationService).
 */
public class NotificationProvider implements NotificationSink {

    public final Context context;

    public NotificationProvider(Context context) {
        this.context = context;
    }
}
