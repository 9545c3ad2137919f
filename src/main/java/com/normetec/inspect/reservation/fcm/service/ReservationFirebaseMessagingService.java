package com.normetec.inspect.reservation.fcm.service;

import com.normetec.inspect.reservation.model.PushMessage;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class ReservationFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Only messages with a notification payload are handled. Data-only messages are ignored.
        if (remoteMessage.getNotification() != null) {
            PushMessage pushMessage = new PushMessage();
            pushMessage.setTitle(remoteMessage.getNotification().getTitle());
            pushMessage.setMessage(remoteMessage.getNotification().getBody());
            // This is null when the data map has no serviceType key.
            pushMessage.setServiceType((String) remoteMessage.getData().get("serviceType"));

            handlePushMessage(pushMessage);
        }
    }

    private void handlePushMessage(PushMessage pushMessage) {
    }
}
