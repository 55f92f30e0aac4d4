/*
 * Builds and posts a tappable Android notification that brings the given activity forward.
 */
package com.bradario.dungeon.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class NotificationHelper {
    /**
     * Creating a channel whose id already exists makes no second channel, so the creation call on
     * every post adds nothing new.
     */
    private static String channelId = "game";

    /**
     * Posts a notification under id that opens activity when tapped. From API 26 on it goes to
     * the game's channel, made on first use.
     */
    public static void showNotification(Context context, Class<?> activity, String title, String text, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // The builder that takes a channel id exists only from API 26; older versions use the
        // one-argument builder.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channelId, "Game", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // CLEAR_TOP closes the activities above an existing instance of activity instead of
        // stacking a new one.
        Intent intent = new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using id as the request code keeps each notification's PendingIntent separate; API 31
        // and later require a mutability flag.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Posting again with the same id replaces the earlier notification.
        manager.notify(id, builder.build());
    }
}
