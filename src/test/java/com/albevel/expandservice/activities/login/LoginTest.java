/*
 * Robolectric tests drive the login flow from the splash screen through the mobile or email OTP
 * request and the verify fragment tagged USER_VERIFY, on to the home screen, then check what
 * LocalStorage holds. Each test reaches login with openLogin. getOtp fills the field and taps the
 * button, and verifyScreen waits for the verify fragment before a code is typed or delivered.
 * Refusals are checked through toast and snackbar text. Steps that depend on the countdown are
 * driven by idling the main looper by thirty seconds.
 */
package com.albevel.expandservice.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.albevel.expandservice.AppTestBase;
import com.albevel.expandservice.R;
import com.albevel.expandservice.activities.home.SplashActivity;
import com.albevel.expandservice.activities.home.UserHomeActivity;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.utility.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    /**
     * Builds and sets up the splash activity, then follows it to the login activity it starts, so
     * the splash routing runs in every test in this class.
     */
    private UserLoginActivity openLogin() {
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), UserLoginActivity.class);
    }

    /**
     * Only the mobile field is filled; the email test types into the email field itself before
     * pressing the same button.
     */
    private void getOtp(UserLoginActivity login, String mobile) {
        type(login, R.id.txt_inp_mob_num, mobile);
        click(login.findViewById(R.id.btn_get_otp));
    }

    /**
     * Waits for the verify fragment, then looks it up again for the cast, because await only
     * reports whether the condition became true.
     */
    private OtpVerifyFragment verifyScreen(UserLoginActivity login) {
        await(() -> shown(login, "USER_VERIFY") != null);
        return (OtpVerifyFragment) shown(login, "USER_VERIFY");
    }

    /**
     * A new LocalStorage is made on each call, so each assertion reads what is saved at that
     * moment.
     */
    private User stored() {
        return new LocalStorage(app).getUserDetails();
    }

    @Test
    public void otpLoginStoresUserAndOpensHome() {
        UserLoginActivity login = openLogin();
        getOtp(login, MOBILE);
        verifyScreen(login);
        // The code the test server sent is read back through otpSent and typed into the boxes.
        enterOtp(login, otpSent(login));
        await(login::isFinishing);   // only once the server took the device's push token
        follow(login, UserHomeActivity.class);
        // These are the values the test expects for MOBILE.
        assertEquals("asha", stored().getUserName());
        assertEquals("21", stored().getMpId());
        assertEquals(MOBILE, stored().getPhoneTelNo());
    }

    @Test
    public void shortMobileUnknownUserAndOfflineAskNoOtp() {
        UserLoginActivity login = openLogin();
        // Five digits is too short; the snackbar is checked without waiting because the refusal is
        // shown at once.
        getOtp(login, "98765");
        assertEquals("Mobile number or Email Id is required...", snackbarText(login));
        // The server does not know this ten-digit number, and its answer arrives later, hence the
        // await before reading the toast.
        getOtp(login, "9000000000");
        await(() -> toastText() != null);
        assertEquals("User not found. Check the mobile number or e-mail.", toastText());
        // With no network the request is refused with a toast, and the verify fragment never
        // appears.
        goOffline();
        getOtp(login, MOBILE);
        assertEquals("No internet connection", toastText());
        assertNull(shown(login, "USER_VERIFY"));
    }

    @Test
    public void emailLoginTellsTheAddressTheCodeWentToAndBackReturnsToLogin() {
        UserLoginActivity login = openLogin();
        // txt_switch moves the form from mobile input to email input.
        click(login.findViewById(R.id.txt_switch));
        type(login, R.id.txt_inp_email_id, "asha@example.com");
        click(login.findViewById(R.id.btn_get_otp));
        verifyScreen(login);
        String line = ((TextView) login.findViewById(R.id.txt_otp_line1)).getText().toString();
        // The line is passed as the message so a failing suffix check prints the actual text.
        assertTrue(line, line.endsWith("email: asha@example.com"));

        login.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));   // the countdown ends with the screen
        assertNull(shown(login, "USER_VERIFY"));
        // Back removes the verify fragment and leaves the LOGIN fragment visible again.
        assertTrue(shown(login, "LOGIN").isVisible());
    }

    @Test
    public void userOfTwoMpsChoosesOneAndLogsInThere() {
        UserLoginActivity login = openLogin();
        // This number gives a choice dialog of two MPs before the verify screen.
        getOtp(login, "9123456780");
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog choice = ShadowDialog.getLatestDialog();
        Spinner mps = choice.findViewById(R.id.spMPList);
        assertEquals(2, mps.getCount());
        // Picks the second entry; the stored mpId 22 below shows that this choice is the one
        // logged into.
        mps.setSelection(1);
        click(choice.findViewById(R.id.dialog_ok));
        verifyScreen(login);
        enterOtp(login, otpSent(login));
        await(login::isFinishing);
        assertEquals("ravi", stored().getUserName());
        assertEquals("22", stored().getMpId());
    }

    @Test
    public void wrongOtpIsRefusedAndResendReplacesTheCode() {
        UserLoginActivity login = openLogin();
        getOtp(login, MOBILE);
        verifyScreen(login);
        String first = otpSent(login);
        // A wrong code is refused with a toast, and the screen stays.
        enterOtp(login, "000000");
        assertEquals("OTP is not valid...", toastText());

        TextView resend = login.findViewById(R.id.btn_resend);
        // Resend stays disabled until the thirty-second countdown has run on the main looper.
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(resend.isEnabled());
        click(resend);
        // Resend replaces the code, and the button text shows the countdown has restarted.
        await(() -> !otpSent(login).equals(first));
        assertTrue(resend.getText().toString().startsWith("Resend in"));
        // Clears earlier toasts so the next assertion sees only the toast for the old code.
        ShadowToast.reset();
        enterOtp(login, first);
        assertEquals("OTP is not valid...", toastText());
        // The replaced code is refused, and no login status is saved.
        assertFalse(new LocalStorage(app).getLoginStatus());

        enterOtp(login, otpSent(login));
        await(login::isFinishing);
        assertEquals("asha", stored().getUserName());
    }

    @Test
    public void codeReadFromSmsFillsTheBoxesAndLogsIn() {
        UserLoginActivity login = openLogin();
        getOtp(login, MOBILE);
        OtpVerifyFragment verify = verifyScreen(login);
        // Calls onOtpReceived directly, as the SMS reader would with the received code.
        verify.onOtpReceived(otpSent(login));
        // The sixth box holds the last character, substring(5) of the code, so the code was split
        // across the boxes.
        assertEquals(otpSent(login).substring(5), ((EditText) login.findViewById(R.id.txt_inp_otp6)).getText().toString());
        // Filling the boxes alone leads to login, with no tap.
        await(login::isFinishing);
        follow(login, UserHomeActivity.class);
        assertEquals("asha", stored().getUserName());
    }
}
