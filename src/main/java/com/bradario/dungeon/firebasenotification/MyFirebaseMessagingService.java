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
        int size = remoteMessage.a().size();
        String contentTitle = remoteMessage.b().a();
        String contentText = remoteMessage.b().b();

        // Every message is shown the same way, with AndroidLauncher as target and the constant
        // 102, whatever the payload.
        NotificationHelper.showNotification(getBaseContext(), AndroidLauncher.class, contentTitle, contentText, 102);
    }
}
