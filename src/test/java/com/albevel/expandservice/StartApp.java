/*
 * Drives one Robolectric test through the app's screens in a fixed order, using the AppTestBase
 * helpers to click, type, wait for background work and follow each started activity into the next.
 * The StubServer is started first, and the finally block stops it even when any step throws. Every
 * screen reached is handed to one of three save overloads. The Activity and Dialog overloads both
 * reduce to the View overload, which renders the view and writes it as a PNG. The shot counter is
 * shared across those calls, so each file name carries a prefix that records the order of capture.
 */
package com.albevel.expandservice;

import static com.albevel.expandservice.AppTestBase.await;
import static com.albevel.expandservice.AppTestBase.click;
import static com.albevel.expandservice.AppTestBase.enterOtp;
import static com.albevel.expandservice.AppTestBase.follow;
import static com.albevel.expandservice.AppTestBase.otpSent;
import static com.albevel.expandservice.AppTestBase.shown;
import static com.albevel.expandservice.AppTestBase.toastText;
import static com.albevel.expandservice.AppTestBase.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.albevel.expandservice.activities.home.SettingsActivity;
import com.albevel.expandservice.activities.home.SplashActivity;
import com.albevel.expandservice.activities.home.UserHomeActivity;
import com.albevel.expandservice.activities.interaction.InteractionsActivity;
import com.albevel.expandservice.activities.login.UrlSetupFragment;
import com.albevel.expandservice.activities.login.UserLoginActivity;
import com.albevel.expandservice.activities.uservisit.UserVisitActivity;
import com.albevel.expandservice.stub.StubServer;
import com.google.android.material.navigation.NavigationView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Runs the app from its start against the stand-in server, as a user would: sets the server URL
 * on the login screen's gear sheet, logs in with the mobile number and the OTP the server sent,
 * then opens Settings (all syncs), the open service requests and the visit log. Writes a PNG of
 * each screen under target/screens/. Not part of the test run (see README, "Run the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Relative to the working directory the test runs in; run creates it with mkdirs before the
     * first save.
     */
    private final File dir = new File("target/screens");
    /**
     * Pre-incremented by save, so the first file gets 01, the second 02, and so on.
     */
    private int shot;

    @Test
    public void run() throws IOException {
        // Port 0 lets the server take any free port; getPort then reports the one it got, and the
        // base URL below is built from it.
        StubServer server = StubServer.start(0);
        try {
            String url = "http://127.0.0.1:" + server.getPort() + "/";
            System.out.println("Stand-in server: " + url);
            dir.mkdirs();
            Application app = RuntimeEnvironment.getApplication();
            AppTestBase.installAsDevice(app);

            // setup() takes the splash through create, start and resume, so it has drawn and begun
            // its start-up work before the first shot.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            save("start", splash);
            UserLoginActivity login = follow(splash, UserLoginActivity.class);
            save("login", login);

            click(login.findViewById(R.id.ib_settings));
            // The gear button opens a bottom sheet that is found by its tag; the sheet's root view
            // holds the URL field and the save button.
            View sheet = ((UrlSetupFragment) shown(login, "url_bottom_sheet_dialog_fragment")).getView();
            ((EditText) sheet.findViewById(R.id.txt_inp_base_url)).setText(url);
            // The sheet is shown as a dialog, so the latest dialog's window is what gets drawn.
            save("server-url", ShadowDialog.getLatestDialog());
            click(sheet.findViewById(R.id.btn_save));
            // Saving opens a confirmation dialog, which replaces the sheet as the latest dialog;
            // its OK button is pressed next.
            save("server-url-confirm", ShadowDialog.getLatestDialog());
            click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
            System.out.println("Server URL: " + toastText());

            type(login, R.id.txt_inp_mob_num, AppTestBase.MOBILE);
            click(login.findViewById(R.id.btn_get_otp));
            // Asking for the OTP runs in the background, so the test waits until the fragment
            // tagged USER_VERIFY is shown.
            await(() -> shown(login, "USER_VERIFY") != null);
            save("otp", login);
            enterOtp(login, otpSent(login));
            // Home is built by hand from the intent the finished login started, rather than
            // through follow. The controller is kept so the test can pause, stop and restart home
            // itself around each screen it opens.
            await(login::isFinishing);
            ActivityController<UserHomeActivity> homeScreen = Robolectric.buildActivity(UserHomeActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup();
            UserHomeActivity home = homeScreen.get();
            save("home", home);

            ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_Settings, 0);
            homeScreen.pause().stop();
            SettingsActivity settings = follow(home, SettingsActivity.class);
            // Waits until the channel spinner has entries, so the screen has finished loading
            // before any sync is tapped.
            await(() -> ((Spinner) settings.findViewById(R.id.spChannel)).getCount() > 0);
            // The syncs run one at a time, since the screen refuses a second sync while one is
            // running.
            for (int id : new int[]{R.id.ibProdSync, R.id.ibContSync, R.id.ibStatusSync, R.id.ibOthersSync}) {
                View button = settings.findViewById(id);
                click(button);
                // A sync hides its button while it runs, so the button becoming VISIBLE again
                // marks the end of that sync.
                await(() -> button.getVisibility() == View.VISIBLE);
                System.out.println("Sync: " + toastText());
            }
            save("settings", settings);

            // Replays the return to home by hand, since home was built through its own controller.
            homeScreen.restart().start().resume();   // Back from Settings
            click(home.findViewById(R.id.cv_openSR));
            homeScreen.pause().stop();
            InteractionsActivity requests = follow(home, InteractionsActivity.class);
            await(() -> listed(requests, R.id.list_service));
            save("service-requests", requests);

            homeScreen.restart().start().resume();   // Back from the list
            save("home-counts", home);
            // Home is not paused here because the visit log is the last screen visited.
            click(home.findViewById(R.id.cv_visitlog));
            UserVisitActivity visits = follow(home, UserVisitActivity.class);
            await(() -> listed(visits, R.id.rvVisitLogListing));
            save("visit-log", visits);
        } finally {
            server.stop();
        }
    }

    /**
     * Returns false both while no adapter is set and while the adapter is empty, so callers keep
     * waiting in either case.
     */
    private static boolean listed(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    private void save(String name, Activity activity) throws IOException {
        save(name, activity.getWindow().getDecorView());
    }

    private void save(String name, Dialog dialog) throws IOException {
        save(name, dialog.getWindow().getDecorView());
    }

    private void save(String name, View view) throws IOException {
        // Runs pending main-thread work first, so the drawing shows the latest state.
        AppTestBase.idle();
        // The bitmap takes the view's current size, so the view must already be laid out. At
        // w360dp and xhdpi (2x), the decor view is 720 px wide.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The %02d pads the counter: the third shot, named login, becomes 03-login.png. Names sort
        // in capture order up to 99.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }
}
