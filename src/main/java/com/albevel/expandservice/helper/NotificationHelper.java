/*
 * Builds and posts Android notifications for the app. The two showNotification overloads create a
 * default-importance channel on API 26 and later. They then post an auto-cancelling notification
 * that opens UserHomeActivity, under a random id. createNotification posts an ongoing,
 * high-importance notification under an id the caller picks. It also stores the
 * NotificationManager in a field, and the cancelNotification methods depend on that field. Without
 * a prior createNotification call on the same instance, both cancel methods do nothing.
 */
package com.albevel.expandservice.helper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.albevel.expandservice.R;
import com.albevel.expandservice.activities.home.UserHomeActivity;

import java.util.Map;
import java.util.Random;

public class NotificationHelper extends ContextWrapper {
    /**
     * Channel id used when the push data carries no "NOTIFICATION_CHANNEL_ID" entry.
     */
    private static final String CHANNEL_LEAVE_DEFAULT = "channel_leave_default";
    NotificationCompat.Builder mBuilder;
    /**
     * Set only inside createNotification. The showNotification overloads use the manager passed to
     * them, not this field.
     */
    NotificationManager mNotificationManager;
    private Context mContext;

    public NotificationHelper(Context base) {
        super(base);
        mContext = base;
    }

    public void showNotification(NotificationManager mNotificationManager, Map<String, String> data) {
        // Both keys must be present, otherwise the method returns without posting anything.
        if (data.get("title") != null && data.get("body") != null) {
            String title = data.get("title");
            String body = data.get("body");
            String channelId;
            if (data.get("NOTIFICATION_CHANNEL_ID") != null) {
                channelId = data.get("NOTIFICATION_CHANNEL_ID");
            } else {
                channelId = CHANNEL_LEAVE_DEFAULT;
            }
            //Notification Channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a notification must name an existing channel. Creating a channel
                // whose id already exists is allowed, so repeated pushes on the same id are fine.
                NotificationChannel channel = new NotificationChannel(channelId, "Notification", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("Service app default notification channel");
                channel.enableLights(true);
                channel.setLightColor(Color.BLUE);
                channel.shouldShowLights();
                channel.shouldVibrate();
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(channel);
                }
            }
            Intent notificationIntent = new Intent(this, UserHomeActivity.class);
            // With request code 0 and FLAG_UPDATE_CURRENT, all of these notifications share one
            // PendingIntent. Because the intent has no extras, every tap simply opens
            // UserHomeActivity.
            PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.drawable.ic_app_icon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentInfo("Info")
                    .setContentIntent(intent);
            if (mNotificationManager != null) {
                // A random id makes each push a separate notification instead of replacing the
                // previous one. Two pushes only collide if the same int comes up twice.
                mNotificationManager.notify(new Random().nextInt(), builder.build());
            }
        }
    }

    /**
     * Same channel setup and notification as the map overload, but the caller supplies the channel
     * id, title and body directly with no presence check.
     */
    public void showNotification(NotificationManager mNotificationManager, String channelId, String title, String body) {
        //Notification Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Service app default notification channel");
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.shouldShowLights();
            channel.shouldVibrate();
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_app_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setContentInfo("Info")
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, UserHomeActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT));
        if (mNotificationManager != null) {
            mNotificationManager.notify(new Random().nextInt(), builder.build());
        }
    }

    /**
     * Returns the posted Notification so the caller can reuse it. If any step throws, the
     * exception is printed and null is returned, and whether anything was posted depends on where
     * it failed.
     */
    public Notification createNotification(String channelId, int notificationId, Activity notificationActivity, String title, String message) {
        Notification n = null;
        try {
            // Only the runtime class of the given activity is used. NEW_TASK lets the
            // PendingIntent start it from outside an activity context.
            Intent i = new Intent(mContext, notificationActivity.getClass());
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder = new NotificationCompat.Builder(this, channelId);
            // An ongoing notification cannot be swiped away, and with auto-cancel off it also
            // stays after a tap. It must be removed through cancelNotification(notificationId).
            mBuilder.setOngoing(true);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(false)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    // Set pending intent
                    .setContentIntent(contentIntent);

            // Storing the manager here is what lets the cancelNotification methods work later.
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            //Configure notification channel for sdk 26+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // High importance lets this channel interrupt the user, unlike the
                // default-importance channel that showNotification uses.
                NotificationChannel channel = new NotificationChannel(channelId, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                mBuilder.setChannelId(channelId);
                mNotificationManager.createNotificationChannel(channel);
            }
            n = mBuilder.build();
            mNotificationManager.notify(notificationId, n);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return n;
    }

    public void cancelNotification() {
        if (mNotificationManager != null) {
            // Cancels every notification the app has posted, including the random-id ones from
            // showNotification.
            mNotificationManager.cancelAll();
        }
    }

    public void cancelNotification(int notificationId) {
        if (mNotificationManager != null) {
            // Cancels only the notification posted under this id, for example the one passed to
            // createNotification.
            mNotificationManager.cancel(notificationId);
        }
    }
}
