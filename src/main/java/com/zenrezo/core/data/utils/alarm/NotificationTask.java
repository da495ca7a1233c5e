/*
 * Posts notifications for a list of messages on whatever thread runs it, then asks the repository
 * to schedule each message. Every message is built, but with notifyOnLast set only the final one
 * is posted; each message is passed to scheduleMessage even when building it throws.
 */
package com.zenrezo.core.data.utils.alarm;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.zenrezo.core.data.R;
import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.model.MessageDomain;

import java.util.List;
import java.util.ListIterator;

public class NotificationTask implements Runnable {

  public final MessageUtils utils;
  public final List messages;
  public final boolean notifyOnLast;

  public NotificationTask(MessageUtils utils, List messages, boolean notifyOnLast) {
    this.utils = utils;
    this.messages = messages;
    this.notifyOnLast = notifyOnLast;
  }

  @Override
  public void run() {
    NotificationManager mNotificationManager = (NotificationManager) utils.context.getSystemService(
        Context.NOTIFICATION_SERVICE);
    // Without a NotificationManager nothing is built or scheduled.
    if (mNotificationManager != null) {

      for (ListIterator<MessageDomain> it = messages.listIterator(); it.hasNext(); ) {
        MessageDomain message = it.next();
        try {
          NotificationCompat.Builder builder = new NotificationCompat.Builder(utils.context,
              utils.channelId);
          builder.setSmallIcon(R.drawable.ic_notification_small);
          utils.buildNotification(message, builder);
          // For messages A, B, C with notifyOnLast true, only C reaches notify; with it false all
          // three do.
          if (!notifyOnLast || !it.hasNext()) {
            // Adds 10000 to the message id to form the notification id, so posting the same
            // message again replaces its notification.
            mNotificationManager.notify((int) message.messageId + 10000, builder.build());
          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          utils.repository.scheduleMessage(message.messageId,
              new EmptyCompletableObserver());
        }
      }
    }
  }
}
