/*
 * Handles Firebase Cloud Messaging events for the app. Each incoming push becomes a system
 * notification through NotificationHelper. Each token refresh is written to the private
 * "Device_Token" preferences, and the static getNotificationToken reads it back for any caller
 * holding a Context.
 */
package com.albevel.expandservice.fcmservices;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.albevel.expandservice.helper.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMInstanceService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper mNotificationHelper = new NotificationHelper(getBaseContext());
        // A push with no data payload but a notification part that has both a title and a body is
        // shown on the fixed "Expand Service Default" channel. Everything else goes to the
        // map-based overload, which shows nothing unless the data holds both "title" and "body".
        if (remoteMessage.getData().isEmpty() && remoteMessage.getNotification().getTitle() != null && remoteMessage.getNotification().getBody() != null) {
            mNotificationHelper.showNotification(mNotificationManager, "Expand Service Default", remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody());
        } else {
            mNotificationHelper.showNotification(mNotificationManager, remoteMessage.getData());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        //get pref
        SharedPreferences prefs = getSharedPreferences("Device_Token", Context.MODE_PRIVATE);

        SharedPreferences.Editor ed;
        ed = prefs.edit();
        ed.putString("FCMNotificationToken", token);
        // The same token is also written under the "IMEI" key, so both keys always hold the latest
        // token after a refresh.
        ed.putString("IMEI", token);
        ed.apply();
    }

    public static String getNotificationToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Device_Token", Context.MODE_PRIVATE);
        // Returns an empty string until onNewToken has stored a token at least once.
        return prefs.getString("FCMNotificationToken", "");
    }
}
