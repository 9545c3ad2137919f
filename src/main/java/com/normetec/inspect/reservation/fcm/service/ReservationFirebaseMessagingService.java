/*
 * Receives Firebase messages. A new token is handed to the registration code in
 * ReservationFirebaseInstanceIDService. A message with a notification payload becomes a
 * PushMessage and is shown as a system notification that opens IntroActivity; messages without
 * that payload are not handled here.
 */
package com.normetec.inspect.reservation.fcm.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.activity.IntroActivity;
import com.normetec.inspect.reservation.model.PushMessage;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class ReservationFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "reservation_push";

    /** firebase-messaging hands each new token here; it is registered as onTokenRefresh does. */
    @Override
    public void onNewToken(String token) {
        ReservationFirebaseInstanceIDService.registerTokenAsync(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getNotification() != null) {
            PushMessage pushMessage = new PushMessage();
            pushMessage.setTitle(remoteMessage.getNotification().getTitle());
            pushMessage.setMessage(remoteMessage.getNotification().getBody());
            // Read from the data map, and null when the key is absent. The notification built
            // below does not use it.
            pushMessage.setServiceType(remoteMessage.getData().get("serviceType"));

            handlePushMessage(pushMessage);
        }
    }

    /** Posts a notification with the message's title and text; tapping it opens the app. */
    private void handlePushMessage(PushMessage pushMessage) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one with an ID that already exists leaves the
        // existing channel in place, so repeating this for every message is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.shared_push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, IntroActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
        // PendingIntent. FLAG_IMMUTABLE is required when targeting API 31 and above.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(pushMessage.getTitle())
                .setContentText(pushMessage.getMessage())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The millisecond clock cut to its low 32 bits gives each message its own notification ID,
        // so a new message does not replace an earlier one unless both arrive in the same
        // millisecond.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
