/*
 * Robolectric tests for the settings sheet on the login screen, which edits the API base URL kept
 * in LocalStorage. openSheet taps the gear and returns the UrlSetupFragment's view. save types a
 * URL and presses Save. A changed URL takes effect only after OK in the confirmation dialog, which
 * also empties the stored designation data. The tests also cover a refused URL, cancelling,
 * closing without saving, and the sheet being gone after the activity is recreated.
 */
package com.albevel.expandservice.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.albevel.expandservice.AppTestBase;
import com.albevel.expandservice.R;
import com.albevel.expandservice.activities.home.SplashActivity;
import com.albevel.expandservice.db.DBHelper;
import com.albevel.expandservice.model.Designation;
import com.albevel.expandservice.utility.LocalStorage;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UrlSetupTest extends AppTestBase {
    /**
     * Fragment tag the sheet is shown under; used both to find it and to check it has closed.
     */
    private static final String SHEET = "url_bottom_sheet_dialog_fragment";

    /**
     * Kept across openSheet calls in one test so the same login screen is reused; a test may set
     * it first to use its own activity.
     */
    private UserLoginActivity login;

    /** Taps the gear on the login screen (opened from the app's start the first time). */
    private View openSheet() {
        // Only the first call in a test goes through the splash screen.
        if (login == null)
            login = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), UserLoginActivity.class);
        click(login.findViewById(R.id.ib_settings));
        return ((UrlSetupFragment) shown(login, SHEET)).getView();
    }

    private void save(View sheet, String url) {
        ((EditText) sheet.findViewById(R.id.txt_inp_base_url)).setText(url);
        click(sheet.findViewById(R.id.btn_save));
    }

    @Test
    public void confirmedNewUrlEmptiesTheDataAndTakesTheNextCalls() {
        new LocalStorage(app).setApiBaseUrl("http://127.0.0.1:1/");   // a server that is gone
        Designation old = new Designation();
        old.setContactCategoryID("1");
        old.setCategoryName("Engineer");
        DBHelper db = new DBHelper(app, null, null);
        db.insertDesignation(old);
        assertEquals(2, db.getDesignationMaster().size());   // with the "Select Designation" entry

        View sheet = openSheet();
        save(sheet, serverUrl());
        // Save closes the sheet before the confirmation dialog is answered.
        assertNull(shown(login, SHEET));
        // OK stores the URL and clears the designations, leaving only the built-in entry counted
        // above.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok));
        assertEquals(serverUrl(), new LocalStorage(app).getApiBaseUrl());
        assertEquals(1, db.getDesignationMaster().size());

        // A login request now reaches the test server at the new URL, so the verify screen
        // appears.
        type(login, R.id.txt_inp_mob_num, MOBILE);
        click(login.findViewById(R.id.btn_get_otp));
        await(() -> shown(login, "USER_VERIFY") != null);
    }

    @Test
    public void sheetRefusesBadUrlsAndChangesNothingUnconfirmed() {
        View sheet = openSheet();
        // The field opens filled with the URL currently stored.
        assertEquals(serverUrl(), ((EditText) sheet.findViewById(R.id.txt_inp_base_url)).getText().toString());
        // A space in the host makes the URL invalid; the sheet stays open and shows helper text.
        save(sheet, "http://a b/");
        assertEquals("Enter a valid URL", ((TextInputLayout) sheet.findViewById(R.id.layout_base_url)).getHelperText());
        assertTrue(shown(login, SHEET) != null);

        Dialog before = ShadowDialog.getLatestDialog();
        save(sheet, serverUrl());                      // the same URL: nothing to confirm
        // No new dialog was shown, so the latest dialog is still the same object.
        assertSame(before, ShadowDialog.getLatestDialog());

        sheet = openSheet();
        // Reset asks for confirmation, and Cancel leaves the URL as it was.
        click(sheet.findViewById(R.id.btn_reset));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel));
        sheet = openSheet();
        // Back closes the sheet without saving.
        click(sheet.findViewById(R.id.ib_back));
        assertNull(shown(login, SHEET));
        assertEquals(serverUrl(), new LocalStorage(app).getApiBaseUrl());
    }

    @Test
    public void sheetOpenWhenTheScreenIsRebuiltClosesAndTheGearOpensItAgain() {
        // Starts at login directly, without the splash screen, and keeps the controller so the
        // activity can be recreated.
        ActivityController<UserLoginActivity> screen = Robolectric.buildActivity(UserLoginActivity.class).setup();
        login = screen.get();
        openSheet();
        // The recreated activity does not show the sheet again on its own.
        login = screen.recreate().get();
        assertNull(shown(login, SHEET));
        View sheet = openSheet();
        assertEquals(serverUrl(), ((EditText) sheet.findViewById(R.id.txt_inp_base_url)).getText().toString());
    }
}
