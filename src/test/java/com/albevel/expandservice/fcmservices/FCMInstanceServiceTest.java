/*
 * Checks under Robolectric that the push service turns both data-only and notification-style FCM
 * messages into notifications whose tap opens the home screen, and that a new token reaches the
 * server both through a later login and through a splash start-up. Incoming messages are fed
 * straight into onMessageReceived, and the resulting notifications are found through the
 * NotificationManager shadow and fired through their PendingIntents. Registration is checked by
 * asking the server's notification log, using the credentials the app has stored, with the device
 * id as the key.
 */
package com.albevel.expandservice.fcmservices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.albevel.expandservice.AppTestBase;
import com.albevel.expandservice.RetrofitClient.GetDataService;
import com.albevel.expandservice.RetrofitClient.RetrofitClientInstance;
import com.albevel.expandservice.activities.home.SplashActivity;
import com.albevel.expandservice.activities.home.UserHomeActivity;
import com.albevel.expandservice.common.Constants;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.response.RESPONSE;
import com.albevel.expandservice.utility.LocalStorage;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCMInstanceServiceTest extends AppTestBase {

    /**
     * Each call builds and creates a fresh service, so anything onNewToken keeps must outlive the
     * instance for the registration checks below to pass.
     */
    private FCMInstanceService service() {
        return Robolectric.buildService(FCMInstanceService.class).create().get();
    }

    /** Taps the shown notification with the given title and returns the screen it opens. */
    private String tap(String title) throws PendingIntent.CanceledException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first notification whose title matches is tapped, so two with the same title
        // cannot be told apart here.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                n.contentIntent.send();
                idle();
                // getNextStartedActivity takes the activity off the shadow's queue; if the tap
                // started none it is null, and the next line fails with a NullPointerException
                // rather than an assertion.
                Intent opened = shadowOf(app).getNextStartedActivity();
                return opened.getComponent().getClassName();
            }
        }
        throw new AssertionError("no notification titled " + title);
    }

    @Test
    public void pushMessagesShowNotificationsThatOpenHome() throws Exception {
        // A data-only message: title and body sit in the data bundle with no "gcm.n.e" flag, so
        // the service itself has to build the notification.
        Bundle data = new Bundle();
        data.putString("title", "Job assigned");
        data.putString("body", "SR-1002 is yours");
        service().onMessageReceived(new RemoteMessage(data));

        Bundle notification = new Bundle();
        // "gcm.n.e" = "1" marks the bundle as a notification message, so RemoteMessage exposes
        // gcm.n.title and gcm.n.body through getNotification().
        notification.putString("gcm.n.e", "1");
        notification.putString("gcm.n.title", "Due soon");
        notification.putString("gcm.n.body", "SR-1003 is due tomorrow");
        service().onMessageReceived(new RemoteMessage(notification));

        assertEquals(UserHomeActivity.class.getName(), tap("Job assigned"));
        assertEquals(UserHomeActivity.class.getName(), tap("Due soon"));
    }

    /** The answer of the server's notification log for the device id, as the server knows it. */
    private String registered(String deviceId) throws Exception {
        // Reads the credentials the app saved at login; user name, password and MP id go into the
        // call along with the device id and package name.
        User user = new LocalStorage(app).getUserDetails();
        GetDataService api = RetrofitClientInstance.getRetrofitInstance(serverUrl()).create(GetDataService.class);
        // execute() runs the call synchronously, and Retrofit gives a null body for a non-2xx
        // answer, which would throw here before any comparison.
        List<RESPONSE> answer = api.getNotificationData(user.getUserName(), user.getPassword(), user.getMpId(),
                deviceId, Constants.AppInfo.PACKAGE_NAME).execute().body().getResponses();
        return answer.get(0).getResponseCode();
    }

    @Test
    public void newTokenIsWhatLoginAndStartRegister() throws Exception {
        // The token arrives before anyone is logged in, so the test expects it to be registered
        // only once logIn() has run.
        service().onNewToken("device-token-2");
        logIn();
        assertEquals("200", registered("device-token-2"));

        // A second token with a user already logged in, expected to be registered when the splash
        // screen has finished and the home screen has been reached.
        service().onNewToken("device-token-3");
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> start.isFinishing());
        follow(start, UserHomeActivity.class);
        assertEquals("200", registered("device-token-3"));
    }
}
