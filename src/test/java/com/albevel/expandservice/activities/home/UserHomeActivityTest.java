/*
 * Checks the home screen after a login through AppTestBase. The toolbar and drawer header show the
 * stored channel and user, and the count cards need the status master before they open a list.
 * Drawer items, the bell and logout each start their screen. started reads the next intent
 * Robolectric recorded for an activity and returns its class name, or null when nothing was
 * started. Each call uses up one recorded intent. text reads a TextView under any root view, so
 * the same helper serves the drawer header, the decor view and dialogs.
 */
package com.albevel.expandservice.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.albevel.expandservice.AppTestBase;
import com.albevel.expandservice.R;
import com.albevel.expandservice.activities.interaction.InteractionsActivity;
import com.albevel.expandservice.activities.login.UserLoginActivity;
import com.albevel.expandservice.activities.notification.NotificationActivity;
import com.albevel.expandservice.activities.uservisit.UserVisitActivity;
import com.albevel.expandservice.utility.LocalStorage;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserHomeActivityTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, so a tap that is refused shows up as null.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeCountsSyncedRequestsAndCardsOpenTheirLists() {
        UserHomeActivity home = logIn();
        assertEquals("Service North", ((Toolbar) home.findViewById(R.id.toolbar)).getSubtitle());
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Asha Rao", text(header, R.id.tvUserName));
        assertEquals(MOBILE, text(header, R.id.tvContactNo));

        click(home.findViewById(R.id.cv_openSR));
        // Without synced statuses, the card only shows a toast and starts nothing.
        assertEquals("Pls sync Status Master from Settings...", lastToast());
        assertNull(started(home));

        tapDrawer(home, R.id.nav_Settings);
        SettingsActivity settings = follow(home, SettingsActivity.class);
        // Syncing the status master in Settings is what lets the cards open lists afterwards.
        click(settings.findViewById(R.id.ibStatusSync));
        await(() -> "Status synced successfully!".equals(lastToast()));

        click(home.findViewById(R.id.cv_inprogressSR));
        InteractionsActivity list = follow(home, InteractionsActivity.class);
        // The in-progress card passes status id 7002, index 2 and the status name as extras.
        assertEquals("7002", list.getIntent().getStringExtra("InterStatusID"));
        assertEquals("2", list.getIntent().getStringExtra("InterStatusIndex"));
        assertEquals("In Progress", list.getIntent().getStringExtra("InterStatusName"));
        // Waits for the list's own sync to end before going back.
        await(() -> list.findViewById(R.id.pb_interaction_sync).getVisibility() == View.GONE);

        // Going back from the list starts a new home, which follow returns; the counts are read
        // from that new instance.
        list.onBackPressed();
        UserHomeActivity again = follow(list, UserHomeActivity.class);
        // Counts after the sync: two open, one in progress, one closed and no visits today.
        assertEquals("Open Service Request : 2", text(again.getWindow().getDecorView(), R.id.tvOpenSR));
        assertEquals("Inprogress Service Request : 1", text(again.getWindow().getDecorView(), R.id.tvInprogressSR));
        assertEquals("Closed Service Request : 1", text(again.getWindow().getDecorView(), R.id.tvClosedSR));
        assertEquals("Total Visit(s) Today : 0", text(again.getWindow().getDecorView(), R.id.tvVisitlog));

        click(again.findViewById(R.id.cv_closedSR));
        // The closed card passes status id 7003.
        assertEquals("7003", shadowOf(again).getNextStartedActivity().getStringExtra("InterStatusID"));
        click(again.findViewById(R.id.cv_visitlog));
        assertEquals(UserVisitActivity.class.getName(), started(again));

        again.onBackPressed();
        // Back on home asks for confirmation first.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_msg));
        click(confirm.findViewById(R.id.dialog_ok));
        // Answering OK closes the dialog, and the last check expects the activity not to be marked
        // finishing.
        assertFalse(confirm.isShowing());
        assertFalse(again.isFinishing());
    }

    @Test
    public void drawerItemsAndBellOpenTheirScreens() {
        UserHomeActivity home = logIn();
        tapDrawer(home, R.id.nav_service);
        // Each tap is checked right away, since started uses up one recorded intent per call.
        assertEquals(InteractionsActivity.class.getName(), started(home));
        tapDrawer(home, R.id.nav_Settings);
        assertEquals(SettingsActivity.class.getName(), started(home));
        tapDrawer(home, R.id.nav_visitlog);
        assertEquals(UserVisitActivity.class.getName(), started(home));
        tapDrawer(home, R.id.nav_about);
        // About goes to an external URL through ACTION_VIEW rather than an app screen.
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://vendor.example/", browser.getDataString());
        tapToolbar(home, R.id.action_notification);
        assertEquals(NotificationActivity.class.getName(), started(home));
    }

    @Test
    public void logoutAfterConfirmClearsTheUserAndOpensLogin() {
        UserHomeActivity home = logIn();
        tapDrawer(home, R.id.nav_logout);
        // Logout asks for confirmation and starts nothing until the dialog is answered.
        assertNull(started(home));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.dialog_ok));
        // Confirming clears the login status, shows a toast and starts the login screen.
        assertFalse(new LocalStorage(app).getLoginStatus());
        assertEquals("Logged-out successfully.", lastToast());
        follow(home, UserLoginActivity.class);
        assertTrue(home.isFinishing());
    }
}
