/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification whose tap opens
 * MainActivity. onMessageReceived reads an optional proposal_id from the data payload and puts it
 * on the launch intent. It takes the title, body and image URL from the notification payload,
 * falling back to the data "message" value for the body. It downloads the image if there is one
 * and posts the result on the "Default" channel.
 */
package me.melnedor.base.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import me.melnedor.base.container.main.MainActivity;
import me.melnedor.cbre.boulevard.R;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);

		// Read up front, but used only as the body when the message carries no notification
		// payload.
		String message = remoteMessage.getData().get("message");
		// Stays empty when the data has no proposal_id, so the intent then goes out without the
		// proposal extra.
		String proposalId = "";

		if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("proposal_id")) {
			Map<String, String> data = remoteMessage.getData();
			proposalId = data.get("proposal_id");
		}


		Intent intent = new Intent(this, MainActivity.class);
		// If MainActivity is already in the task, the activities above it are closed rather than
		// a new copy being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// MainActivity opens a proposal from a notification through this action
		intent.setAction("com.zenrezo.core.data.utils.alarm.OPEN_PROPOSAL_DETAILS");
		if (!proposalId.isEmpty()) {
			// The extra is stored as a long, so a value such as "42" arrives in MainActivity as
			// 42L.
			intent.putExtra("proposal_object_id", Long.parseLong(proposalId));
		}

		// FLAG_ONE_SHOT lets a tap on the notification launch this intent only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

		//Build the notification
		RemoteMessage.Notification notification = remoteMessage.getNotification();
		// A data-only message has no notification payload, so the title is null and the body comes
		// from the data "message" value.
		String title = notification != null ? notification.getTitle() : null;
		String body = notification != null ? notification.getBody() : message;
		Uri notificationImage = notification != null ? notification.getImageUrl() : null;
		Bitmap bitmapImage = null;
		
		// The image is fetched synchronously. Any exception, such as a bad URL or a network error,
		// is printed and leaves bitmapImage null, so the notification is posted without a picture.
		// Data that BitmapFactory cannot decode also leaves it null.
		if (notificationImage != null) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(notificationImage.toString()).openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				bitmapImage = BitmapFactory.decodeStream(input);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		// The channel id "Default" must match the channel created below on Oreo and later, or the
		// notification has no channel to go to.
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Default");
		notificationBuilder.setSmallIcon(R.drawable.ic_notification_small);
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(body);
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setContentIntent(pendingIntent);
		// The one downloaded bitmap serves both as the expanded big picture and as the large icon.
		if (bitmapImage != null) {
			NotificationCompat.BigPictureStyle picStile = new NotificationCompat.BigPictureStyle();
			picStile.bigPicture(bitmapImage);
			notificationBuilder.setStyle(picStile);
			notificationBuilder.setLargeIcon(bitmapImage);
		}

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		//higher than Oreo we use notification chanel

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("Default",
					"Default channel",
					NotificationManager.IMPORTANCE_DEFAULT);
			// Creating a channel whose id already exists does not add a second channel, so this
			// runs on every message without piling up channels.
			notificationManager.createNotificationChannel(channel);
		}

		// Because the id is fixed at 0, each new message replaces the notification left by the
		// previous one instead of adding another.
		notificationManager.notify(0, notificationBuilder.build());
	}
}
