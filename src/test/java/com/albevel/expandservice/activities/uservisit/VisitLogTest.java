/*
 * Robolectric tests for the visit log screen reached from the home card or the drawer. They cover
 * the list, check-in and check-out in VisitDetailsFragment, swipe-to-sync and Up navigation.
 * Before each test, deviceSettings turns on automatic time, time zone and GPS, and keeps the live
 * NetworkInfo so tests can switch between online and offline through the shadow
 * ConnectivityManager. Location fixes are passed to onLocationReady directly. Results are checked
 * on screen through row, snackbar and dialog, and in the database through db and visit. loaded
 * waits for rows or the no-visit text before any row lookup.
 */
package com.albevel.expandservice.activities.uservisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albevel.expandservice.AppTestBase;
import com.albevel.expandservice.R;
import com.albevel.expandservice.activities.home.UserHomeActivity;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.model.visitlog.VisitLog;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VisitLogTest extends AppTestBase {
    /**
     * Pattern for an HH:mm:ss time such as 08:30:00, so stored times can be checked without
     * knowing the clock.
     */
    private static final String TIME = "\\d\\d:\\d\\d:\\d\\d";
    private ShadowConnectivityManager network;
    /**
     * The network info active at setup, kept so tests can restore it after setting the network to
     * null.
     */
    private NetworkInfo online;

    @Before
    public void deviceSettings() {
        // Each setting is written as the string "1"; the refusal test switches the location
        // providers off itself.
        Settings.Global.putString(app.getContentResolver(), Settings.Global.AUTO_TIME, "1");
        Settings.Global.putString(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, "1");
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        network = shadowOf(app.getSystemService(ConnectivityManager.class));
        online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
    }

    @Test
    public void listShowsServerVisitsAndOfflineWhatIsStored() {
        UserHomeActivity home = logIn();
        // Offline before the first opening, nothing is stored yet, so the no-visit text shows.
        network.setActiveNetworkInfo(null);
        UserVisitActivity visits = openFromCard(home);
        TextView msg = visits.findViewById(R.id.txt_msg);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals(visits.getString(R.string.no_visit_text), msg.getText().toString());

        // Back online, the list opened from the drawer shows the server's Site inspection visit.
        network.setActiveNetworkInfo(online);
        visits = openFromDrawer(home);
        assertNotNull(row(visits, "Site inspection"));
        assertEquals(View.GONE, visits.findViewById(R.id.txt_msg).getVisibility());

        // Offline again, the visit fetched earlier is still listed from the store.
        network.setActiveNetworkInfo(null);
        visits = openFromDrawer(home);
        assertNotNull(row(visits, "Site inspection"));

        network.setActiveNetworkInfo(online);
        server.stop();                                 // online, but the server does not answer
        visits = openFromDrawer(home);
        // A server that does not answer also leaves the stored list on screen.
        assertNotNull(row(visits, "Site inspection"));
    }

    @Test
    public void swipeSendsUnsyncedVisitsThenShowsServerList() throws Exception {
        UserVisitActivity visits = openFromCard(logIn());
        VisitLog stored = new VisitLog();
        stored.setVisitLogId("62-offline-1");
        stored.setVisitDate(today());
        stored.setInTime("08:30:00");
        stored.setPurpose("Stored earlier");
        // Inserted with "0"; after the swipe getVisitLogs is empty, so this visit no longer counts
        // among those to send.
        db().insertVisitLogData(stored, "0");

        swipe(visits);
        // The sync toast marks the end of the upload and reload.
        await(() -> "Data synced successfully.".equals(lastToast()));
        assertNotNull(row(visits, "Stored earlier"));
        assertNotNull(row(visits, "Site inspection"));
        assertTrue(db().getVisitLogs().isEmpty());
        // The local record keeps its in time after syncing, found by its id.
        assertEquals("08:30:00", db().getVisitLog(null, "62-offline-1").getInTime());
    }

    @Test
    public void checkInStoresVisitAndSyncsIt() {
        UserVisitActivity visits = openFromCard(logIn());
        VisitDetailsFragment details = openNew(visits);
        // With GPS on from setup, no location prompt appears.
        assertNull(dialog("Please activate location"));
        // The fix is passed straight to the fragment's callback.
        details.onLocationReady(fix(19.07, 72.87));
        type(visits, R.id.etPurpose, "Install AC");
        click(visits.findViewById(R.id.btn_check_in));

        // Check-in closes the details fragment and returns to the list.
        assertNull(shown(visits, "VisitDetails"));
        assertNotNull(row(visits, "Install AC"));
        assertEquals("Check-in successfully!", snackbar(visits));
        VisitLog v = visit("Install AC");
        assertEquals(today(), v.getVisitDate());
        assertTrue(v.getInTime().matches(TIME));
        // Coordinates are stored as strings, so 19.07 is compared as "19.07".
        assertEquals("19.07", v.getInTimeLocationX());
        assertEquals("72.87", v.getInTimeLocationY());
        // An open visit has an empty out time, not null.
        assertEquals("", v.getOutTime());
        // Nothing is left to send, so the check-in has already gone to the server.
        assertTrue(db().getVisitLogs().isEmpty());
    }

    @Test
    public void checkInIsRefusedWithLocationOffWithoutFixOrPurpose() {
        UserVisitActivity visits = openFromCard(logIn());
        // With both providers off, the fragment asks for location when it opens.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        VisitDetailsFragment details = openNew(visits);
        AlertDialog prompt = dialog("Please activate location");
        assertNotNull(prompt);
        // The positive button starts the system location settings screen.
        click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(visits).getNextStartedActivity().getAction());

        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        type(visits, R.id.etPurpose, "Install AC");
        click(visits.findViewById(R.id.btn_check_in));
        // The provider is back on but no fix has come yet, so check-in is refused.
        assertEquals("Location is not available yet. Please try again...", snackbar(visits));

        details.onLocationReady(fix(19.07, 72.87));
        type(visits, R.id.etPurpose, "");
        click(visits.findViewById(R.id.btn_check_in));
        // With a fix, an empty purpose is refused next.
        assertEquals("Enter purpose for today's visit", snackbar(visits));
        // The count stays at one, so neither refusal stored a visit, and the details screen stays
        // open.
        assertEquals(1, db().getVisitLogList().size());
        assertNotNull(shown(visits, "VisitDetails"));
    }

    @Test
    public void checkOutStoresOutTimeAndServerReturnsIt() {
        UserVisitActivity visits = openFromCard(logIn());
        openNew(visits).onLocationReady(fix(19.07, 72.87));
        type(visits, R.id.etPurpose, "Install AC");
        click(visits.findViewById(R.id.btn_check_in));

        click(row(visits, "Install AC"));
        VisitDetailsFragment details = (VisitDetailsFragment) shown(visits, "VisitDetails");
        // An open visit shows only the check-out button.
        assertEquals(View.VISIBLE, visits.findViewById(R.id.btn_check_out).getVisibility());
        assertEquals(View.GONE, visits.findViewById(R.id.btn_check_in).getVisibility());
        // This second fix becomes the out location, while the in location keeps the first one.
        details.onLocationReady(fix(19.08, 72.88));
        click(visits.findViewById(R.id.btn_check_out));

        assertNotNull(row(visits, "Install AC"));
        assertEquals("Check-out successfully!", snackbar(visits));
        VisitLog v = visit("Install AC");
        assertTrue(v.getOutTime().matches(TIME));
        assertEquals("19.08", v.getOutTimeLocationX());
        assertEquals("19.07", v.getInTimeLocationX());
        assertTrue(db().getVisitLogs().isEmpty());
    }

    @Test
    public void finishedVisitOpensReadOnlyAndKeepsItsOutTime() {
        UserVisitActivity visits = openFromCard(logIn());
        // Site inspection comes from the server with an out time, so its details open read-only.
        click(row(visits, "Site inspection"));
        VisitDetailsFragment details = (VisitDetailsFragment) shown(visits, "VisitDetails");
        // Even with a fix, neither button shows for a finished visit.
        details.onLocationReady(fix(19.2, 72.9));
        assertEquals(View.GONE, visits.findViewById(R.id.btn_check_in).getVisibility());
        assertEquals(View.GONE, visits.findViewById(R.id.btn_check_out).getVisibility());
        assertFalse(visits.findViewById(R.id.etPurpose).isEnabled());
        assertEquals("11:05:00", ((TextView) visits.findViewById(R.id.tvCheckOutTime)).getText().toString());
        assertEquals("Link Road, Andheri West, Mumbai", ((TextView) visits.findViewById(R.id.tvOutLocation)).getText().toString());
    }

    @Test
    public void upGoesBackAFragmentThenClosesTheScreen() {
        UserVisitActivity visits = openFromCard(logIn());
        openNew(visits);
        // The first Up pops VisitDetails back to VisitLogs; the second finishes the activity.
        click(upButton(visits));
        assertNull(shown(visits, "VisitDetails"));
        assertNotNull(shown(visits, "VisitLogs"));
        assertFalse(visits.isFinishing());
        click(upButton(visits));
        assertTrue(visits.isFinishing());
    }

    // ---- helpers -------------------------------------------------------------------------------

    private UserVisitActivity openFromCard(UserHomeActivity home) {
        click(home.findViewById(R.id.cv_visitlog));
        return loaded(follow(home, UserVisitActivity.class));
    }

    private UserVisitActivity openFromDrawer(UserHomeActivity home) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_visitlog, 0);
        return loaded(follow(home, UserVisitActivity.class));
    }

    /** Waits until the list shows rows or the no-visit text (after the sync, or at once offline). */
    private static UserVisitActivity loaded(UserVisitActivity visits) {
        await(() -> {
            Fragment list = shown(visits, "VisitLogs");
            // The fragment or its view may not exist yet, so the wait goes on.
            if (list == null || list.getView() == null) return false;
            RecyclerView rv = list.getView().findViewById(R.id.rvVisitLogListing);
            // Either an adapter set on the list or the visible no-visit text counts as loaded.
            return rv.getAdapter() != null || list.getView().findViewById(R.id.txt_msg).getVisibility() == View.VISIBLE;
        });
        return visits;
    }

    private static VisitDetailsFragment openNew(UserVisitActivity visits) {
        click(visits.findViewById(R.id.fab_new_visit));
        // Looks the fragment up at once, with no wait, after the FAB tap.
        return (VisitDetailsFragment) shown(visits, "VisitDetails");
    }

    /** The shown row whose purpose is the given text, once the list (re)loaded. */
    private static View row(UserVisitActivity visits, String purpose) {
        // Waiting first means a lookup right after an action sees the reloaded list.
        loaded(visits);
        RecyclerView rv = shown(visits, "VisitLogs").getView().findViewById(R.id.rvVisitLogListing);
        // A 4000-pixel tall layout creates rows for every item as children, so the loop below can
        // reach any of them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            // Matches the purpose text exactly; returns null when no row has it.
            if (purpose.equals(((TextView) r.findViewById(R.id.tvPurpose)).getText().toString())) return r;
        }
        return null;
    }

    /** Ends a pull-down on the list as the widget does: it calls the refresh listener. */
    private static void swipe(UserVisitActivity visits) throws Exception {
        SwipeRefreshLayout layout = visits.findViewById(R.id.layout_swp_ref);
        // The listener is read from the private mListener field by reflection; if the library has
        // no such field, getDeclaredField throws NoSuchFieldException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // Refreshing is set before the listener runs, as a pull-down would leave it.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    private static View upButton(UserVisitActivity visits) {
        Toolbar toolbar = visits.findViewById(R.id.toolbar);
        // The Up button is taken as the toolbar's first ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no Up button");
    }

    private static String snackbar(UserVisitActivity visits) {
        // idle runs first so a snackbar from the last action is in the view tree; null means no
        // snackbar text view was found.
        idle();
        TextView text = visits.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static AlertDialog dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only AlertDialogs still showing count, matched on their exact title.
            if (d instanceof AlertDialog && d.isShowing() && title.equals(shadowOf((AlertDialog) d).getTitle().toString())) return (AlertDialog) d;
        }
        return null;
    }

    private static Location fix(double lat, double lng) {
        // Only latitude and longitude are set on the fix.
        Location l = new Location("fused");
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    private DBHelper db() {
        // A new helper is made on each call with the same two arguments, so each read sees the
        // current rows.
        return new DBHelper(app, "101", "asha");
    }

    private VisitLog visit(String purpose) {
        // Returns the first stored visit with that purpose, or null.
        for (VisitLog v : db().getVisitLogList()) if (purpose.equals(v.getPurpose())) return v;
        return null;
    }

    private static String today() {
        // Today's date as yyyy-MM-dd in the default locale, the form the stored visit dates are
        // compared in.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
