/*
 * Robolectric tests for the notification list opened from the bell on the home toolbar. The
 * RecyclerView is measured and laid out by hand so its rows exist as children. Row titles show the
 * order, and row background colours show read state: white for unread, READ for read. The second
 * test shows a row marked read while online is listed the same way, still read, from what is
 * stored when the device is offline.
 */
package com.albevel.expandservice.activities.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevel.expandservice.AppTestBase;
import com.albevel.expandservice.R;
import com.albevel.expandservice.activities.home.UserHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest extends AppTestBase {
    /**
     * ARGB background colour of a read row; unread rows are opaque white, 0xFFFFFFFF.
     */
    private static final int READ = 0xFFF0EEEE;

    private NotificationActivity openFromBell(UserHomeActivity home) {
        tapToolbar(home, R.id.action_notification);
        return follow(home, NotificationActivity.class);
    }

    private static RecyclerView list(NotificationActivity screen) {
        RecyclerView rv = screen.findViewById(R.id.rvNotification);
        // Measuring and laying out at a fixed 1080 by 1920 size makes the RecyclerView create
        // child views for its items, which getChildAt needs.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(NotificationActivity screen, int position) {
        // The position is a child index, which matches the adapter position only while every row
        // fits on screen.
        return list(screen).getChildAt(position);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static int colour(View row) {
        // Expects a ColorDrawable background; any other drawable makes this cast throw
        // ClassCastException.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void bellListsTheDeviceNotificationLogAndTapMarksRead() {
        UserHomeActivity home = logIn();
        NotificationActivity screen = openFromBell(home);
        // The two entries arrive later, hence waiting on the adapter count.
        await(() -> list(screen).getAdapter().getItemCount() == 2);
        assertEquals("Due soon", title(row(screen, 0)));
        assertEquals("New service request", title(row(screen, 1)));
        assertEquals(0xFFFFFFFF, colour(row(screen, 1)));

        // Tapping marks only that row read; row 0 stays white.
        click(row(screen, 1));
        assertEquals(READ, colour(row(screen, 1)));
        assertEquals(0xFFFFFFFF, colour(row(screen, 0)));
    }

    @Test
    public void offlineTheListShowsWhatIsStored() {
        UserHomeActivity home = logIn();
        NotificationActivity online = openFromBell(home);
        await(() -> list(online).getAdapter().getItemCount() == 2);
        click(row(online, 0));

        // Clearing the active network makes the next opening run offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NotificationActivity offline = openFromBell(home);
        // No wait here: offline, the stored list shows straight away, with the read state from the
        // earlier tap.
        assertEquals(2, list(offline).getAdapter().getItemCount());
        assertEquals("Due soon", title(row(offline, 0)));
        assertEquals(READ, colour(row(offline, 0)));
        assertEquals(View.GONE, offline.findViewById(R.id.tvNoNotification).getVisibility());
    }
}
