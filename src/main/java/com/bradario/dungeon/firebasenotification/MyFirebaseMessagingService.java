package com.bradario.dungeon.firebasenotification;

import com.bradario.dungeon.AndroidLauncher;
import com.bradario.dungeon.notification.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A data-only message has no notification part and shows nothing.
        if (notification == null) {
            return;
        }
        String contentTitle = notification.getTitle();
        String contentText = notification.getBody();

        // Every other message is shown the same way, with AndroidLauncher as target and the constant
        // 102, whatever the payload.
        NotificationHelper.showNotification(getBaseContext(), AndroidLauncher.class, contentTitle, contentText, 102);
    }
}
