/*
 * Schedules exact wake-up alarms for future alarm-type messages and builds rich notifications for
 * messages. An alarm fires MessageBroadcastReceiver, which asks the repository to show pending
 * messages. showNotifications hands a list to a NotificationTask on a new thread, which calls
 * buildNotification for each message. The receiverClass field is the component a notification tap
 * opens, while alarms always target MessageBroadcastReceiver.
 */
package com.zenrezo.core.data.utils.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.zenrezo.core.data.DataManager;
import com.zenrezo.core.data.StringResourceIds;
import com.zenrezo.core.domain.model.MessageDomain;
import com.zenrezo.core.domain.AppContainer;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

public class MessageUtils {

  public Context context;
  public AppContainer.Listener repository;
  public Class<?> receiverClass;
  public String channelId;

  public MessageUtils(Context context, AppContainer.Listener repository, Class<?> receiverClass, String channelId) {
    this.context = context;
    this.repository = repository;
    this.receiverClass = receiverClass;
    this.channelId = channelId;
  }

  public void scheduleAlarm(MessageDomain message) {

    // Only ALARM messages whose showTime is still in the future get an alarm; past messages and
    // other types are skipped without notice.
    if (message.type.equals(MessageDomain.Type.ALARM)) {

      long when = message.showTime.getTime();
      if (when > System.currentTimeMillis()) {

        long id = message.messageId;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
          // RTC_WAKEUP uses wall-clock milliseconds and wakes the device; scheduling the same
          // message again replaces its earlier alarm because the PendingIntent matches.
          alarmManager.setExact(AlarmManager.RTC_WAKEUP, when, createAlarmIntent(context, id));
        }
      }
    }
  }

  public static PendingIntent createAlarmIntent(Context context, long messageId) {

    Intent intent = new Intent(context, MessageBroadcastReceiver.class);
    intent.putExtra("message_id", messageId);
    // Intent equality ignores extras but compares categories, so the id as a category gives each
    // message its own PendingIntent despite the shared request code 0; FLAG_UPDATE_CURRENT then
    // refreshes the extras for a repeated id.
    intent.addCategory(String.valueOf(messageId));
    return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  public void showNotifications(List<MessageDomain> messages) {

    // Runs on a separate thread because buildNotification loads images synchronously with Picasso,
    // which refuses to block the main thread.
    Thread notificationThread = new Thread(new NotificationTask(this, messages, true));
    notificationThread.start();
  }

  public final void buildNotification(MessageDomain message, NotificationCompat.Builder builder) {

    Bundle b = new Bundle();
    b.putLong("message_id", message.messageId);
    if (message.proposal != null) {
      b.putLong("proposal_object_id", message.proposal.id);
    }

    Intent resultIntent = new Intent(context, receiverClass);
    resultIntent.setAction("com.zenrezo.core.data.utils.alarm.OPEN_PROPOSAL_DETAILS");
    resultIntent.putExtras(b);

    // Open the details screen with its parent stack behind it
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addParentStack(new ComponentName(context, receiverClass));
    stackBuilder.addNextIntent(resultIntent);
    // The message id as request code keeps each message's tap intent separate from the others'.
    builder.setContentIntent(stackBuilder.getPendingIntent((int) message.messageId, PendingIntent.FLAG_UPDATE_CURRENT));

    String title = context.getResources().getString(StringResourceIds.proposal_notification_title);
    String text = message.text;

    builder.setContentTitle(title);
    builder.setContentText(text);


    Bitmap bitmap = null;

    if (message.proposal != null) {
      // Forces HTTPS on the image address before the blocking load; a failed load leaves bitmap
      // null, and both the large icon and the big picture are then set to null.
      String url = message.proposal.imageUrl.replace("http:", "https:");
      try {
        bitmap = Picasso.get().load(url).get();
      } catch (IOException e) {
        e.printStackTrace();
      }

      NotificationCompat.BigPictureStyle bigPicture =
          new NotificationCompat.BigPictureStyle();
      bigPicture.setBigContentTitle(title);

      // Below API 27 setLargeIcon scales the icon down to the maximum notification icon size
      builder.setLargeIcon(bitmap);
      bigPicture.bigPicture(bitmap);

      bigPicture.setSummaryText(text);

      builder.setStyle(bigPicture);
    } else {
      NotificationCompat.BigTextStyle bigText =
          new NotificationCompat.BigTextStyle();
      bigText.setBigContentTitle(title);
      bigText.bigText(text);
      builder.setStyle(bigText);
    }

    // Auto-cancel dismisses the notification when the user taps it.
    builder.setAutoCancel(true);
  }

  public static String getTag() {
    return "MessageUtils";
  }

  /**
   * Receives the alarm broadcasts created by createAlarmIntent.
   */
  public static class MessageBroadcastReceiver extends BroadcastReceiver {

    public MessageUtils owner;

    @Override
    public void onReceive(Context context, Intent intent) {
      // the system creates the receiver: it reaches the MessageUtils the core keeps in its DataManager
      owner = DataManager.instance.messageUtils;

      owner.repository.showPendingMessages();
    }
  }
}
