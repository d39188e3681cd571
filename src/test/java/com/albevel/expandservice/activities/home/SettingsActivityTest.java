/*
 * Checks the Settings screen in Robolectric. Each test logs in through AppTestBase, opens Settings
 * from the home drawer and keeps the activity in the settings field, which allEnabled and sync
 * then read. sync taps once and asserts the running state, then waits for the expected toast and
 * asserts the finished state. One test covers the channel choice, a refused concurrent sync, the
 * rows each master fills and the offline banner. The other makes the stored password stale so the
 * server refuses two syncs.
 */
package com.albevel.expandservice.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.albevel.expandservice.AppTestBase;
import com.albevel.expandservice.R;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.utility.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends AppTestBase {
    private static final int[] BUTTONS = {R.id.ibProdSync, R.id.ibContSync, R.id.ibStatusSync, R.id.ibOthersSync};

    /**
     * Set by openSettings; the helpers below read it, so openSettings must run first in each test.
     */
    private SettingsActivity settings;

    private SettingsActivity openSettings(String password) {
        UserHomeActivity home = logIn();
        if (password != null) {
            // a login made stale by a password change elsewhere
            LocalStorage storage = new LocalStorage(app);
            // Only the password of the stored user is rewritten, so later requests carry
            // credentials the server does not accept.
            User stale = storage.getUserDetails();
            stale.setPassword(password);
            storage.setUserDetails(stale);
        }
        tapDrawer(home, R.id.nav_Settings);
        // Returns the started SettingsActivity and also stores it in the field.
        return settings = follow(home, SettingsActivity.class);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private boolean allEnabled(boolean enabled) {
        // Returns false at the first button whose state differs, so true means all four match.
        for (int id : BUTTONS) if (settings.findViewById(id).isEnabled() != enabled) return false;
        return true;
    }

    /** Taps the sync button and checks what shows while the sync runs, then waits for its toast. */
    private void sync(int button, int progress, int notificationId, String toast) {
        settings.findViewById(button).performClick();
        // These checks see what the click set at once, before the background sync ends.
        assertEquals(View.VISIBLE, settings.findViewById(progress).getVisibility());
        assertEquals(View.GONE, settings.findViewById(button).getVisibility());
        assertTrue(allEnabled(false));
        // The notification must exist while the sync runs and be gone afterwards; each sync passes
        // its own id.
        assertNotNull(notifications().getNotification(notificationId));
        // The toast is the signal that the sync ended; the checks after it assert that the screen
        // was restored.
        await(() -> toast.equals(lastToast()));
        assertEquals(View.GONE, settings.findViewById(progress).getVisibility());
        assertNull(notifications().getNotification(notificationId));
        assertTrue(allEnabled(true));
    }

    @Test
    public void channelChoiceIsStoredAndEachSyncFillsItsMaster() {
        openSettings(null);
        assertEquals("device-token-1", ((TextView) settings.findViewById(R.id.tv_device_id)).getText().toString());
        Spinner channels = settings.findViewById(R.id.spChannel);
        await(() -> channels.getAdapter() != null);
        // The server offers two channels, and the first one is selected when the screen opens.
        assertEquals(2, channels.getCount());
        assertEquals("Service North", channels.getSelectedItem());
        channels.setSelection(1);
        // The spinner's selection listener stores the choice only once the looper runs. Index 1 is
        // channel 102, named Service South.
        idle();
        assertEquals("102", new LocalStorage(app).getChannel().getChannelID());
        assertEquals("Service South", new LocalStorage(app).getChannelDetails()[1]);

        settings.findViewById(R.id.ibContSync).performClick();
        // A second sync tapped while the contact sync is still running is refused with a toast.
        settings.findViewById(R.id.ibStatusSync).performClick();
        assertEquals("Another synchronization is already in progress!", lastToast());
        await(() -> "Contact synced successfully!".equals(lastToast()));
        // Opened for channel 102, chosen above, and user asha, so it reads the rows the contact
        // sync just wrote.
        DBHelper db = new DBHelper(app, "102", "asha");
        assertEquals(2, db.getContact().size());
        assertEquals("Karthik Raj", db.getContact().get(0).getContactName());

        // Progress bar and notification ids follow different numbering: product uses pgb1 and 1,
        // status pgb3 and 3, and others pgb6 and 4.
        sync(R.id.ibProdSync, R.id.pgb1, 1, "Product synced successfully!");
        sync(R.id.ibStatusSync, R.id.pgb3, 3, "Status synced successfully!");
        assertEquals("In Progress", db.getInteractionStatus(2).getInterStatusName());
        sync(R.id.ibOthersSync, R.id.pgb6, 4, "Others synced successfully!");
        assertEquals(4, db.getSourceTypes().size());
        assertEquals(4, db.getStageTypes().size());
        assertEquals(4, db.getDesignationMaster().size());

        View banner = settings.findViewById(R.id.nointernetmsg);
        assertEquals(View.GONE, banner.getVisibility());
        // Clearing the active network and broadcasting the connectivity change lets the screen's
        // receiver react and show the banner.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void syncRefusedByTheServerShowsItsMessageAndFreesTheButtons() {
        // With a password other than the one the server holds, every sync is answered with 401.
        openSettings("changed-elsewhere");
        settings.findViewById(R.id.ibStatusSync).performClick();
        // While the refused sync runs, the other buttons are disabled too.
        assertFalse(settings.findViewById(R.id.ibProdSync).isEnabled());
        // The status button comes back when the sync ends, even when the sync fails.
        await(() -> settings.findViewById(R.id.ibStatusSync).getVisibility() == View.VISIBLE);
        assertEquals("401- Invalid username, password or MPID.", lastToast());
        assertTrue(allEnabled(true));
        assertEquals(View.GONE, settings.findViewById(R.id.pgb3).getVisibility());

        // The next sync fails with the same message, so old toasts are cleared first to keep the
        // assertion from passing on the earlier toast.
        ShadowToast.reset();
        settings.findViewById(R.id.ibOthersSync).performClick();
        await(() -> settings.findViewById(R.id.ibOthersSync).getVisibility() == View.VISIBLE);
        assertEquals("401- Invalid username, password or MPID.", lastToast());
        assertTrue(allEnabled(true));
    }
}
