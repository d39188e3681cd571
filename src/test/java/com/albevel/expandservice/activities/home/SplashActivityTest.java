/*
 * Checks where the start screen leads. A fresh install goes to login, and a stored login goes
 * home. A refused login goes to login through a dialog, and an unreachable server or no network
 * ends on an exit dialog. start builds and fully starts a new SplashActivity each time, and
 * storeUser writes a user as an earlier login would. dialogWith waits until the latest dialog
 * carries the button that marks the expected outcome, since the server answers in the background.
 */
package com.albevel.expandservice.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.albevel.expandservice.AppTestBase;
import com.albevel.expandservice.R;
import com.albevel.expandservice.activities.login.LoginFragment;
import com.albevel.expandservice.activities.login.UserLoginActivity;
import com.albevel.expandservice.common.Constants;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.utility.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The dialog the start screen ended on, once the server's answer (if any) arrived. */
    private Dialog dialogWith(int buttonId) {
        // The button check matters because an earlier dialog can still be the latest one; only a
        // dialog holding the given button counts.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(buttonId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String info(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_info)).getText().toString();
    }

    /** A user the app stored at an earlier login. */
    private void storeUser(String password) {
        User user = new User();
        user.setUserName("asha");
        user.setPassword(password);
        user.setMpId("21");
        new LocalStorage(app).setUserDetails(user);
    }

    @Test
    public void freshStartStoresUrlAndHashAndOpensLogin() {
        LocalStorage storage = new LocalStorage(app);
        // With no stored URL, the splash writes a default base URL and an 11-character hash.
        storage.clearURL();
        SplashActivity splash = start();
        assertEquals("https://api-server.example:8999/", storage.getApiBaseUrl());
        assertEquals(11, storage.getHashCode().length());
        UserLoginActivity login = follow(splash, UserLoginActivity.class);
        assertTrue(shown(login, Constants.FragmentTag.LOGIN) instanceof LoginFragment);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserIsCheckedRegisteredAndSentHome() {
        logIn();
        // Toasts from the login are cleared, so any toast here can only come from the splash's own
        // checks.
        ShadowToast.reset();
        SplashActivity splash = start();
        await(splash::isFinishing);
        follow(splash, UserHomeActivity.class);
        assertNull(toastText());   // the server took the push token
    }

    @Test
    public void refusedStoredLoginLogsOutAndLeadsToLogin() {
        // The stored password is one the server refuses, so the splash's login check fails.
        storeUser("an-old-password");
        SplashActivity splash = start();
        Dialog dialog = dialogWith(R.id.dialog_login);
        assertEquals("Invalid username, password or MPID.", info(dialog));
        // The login status is already cleared before the dialog is answered.
        assertFalse(new LocalStorage(app).getLoginStatus());
        click(dialog.findViewById(R.id.dialog_login));
        follow(splash, UserLoginActivity.class);
    }

    @Test
    public void noServerOrNoNetworkEndsOnTheExitDialog() {
        storeUser("Asha@123");
        // Nothing listens on port 1 of localhost, so the request fails and the dialog message
        // names that address.
        new LocalStorage(app).setApiBaseUrl("http://127.0.0.1:1/");
        SplashActivity noServer = start();
        assertTrue(info(dialogWith(R.id.dialog_ok)).contains("127.0.0.1:1"));

        // Cleared so that dialogWith cannot pick up the first activity's dialog.
        ShadowDialog.reset();
        goOffline();
        SplashActivity offline = start();
        Dialog dialog = dialogWith(R.id.dialog_ok);
        assertEquals(app.getString(R.string.no_internet), info(dialog));
        click(dialog.findViewById(R.id.dialog_ok));
        // Only the activity whose dialog was answered finishes; the first splash stays open.
        assertTrue(offline.isFinishing());
        assertFalse(noServer.isFinishing());
    }
}
