package com.albevel.expandservice.activities.login;

import static org.junit.Assert.assertEquals;

import com.albevel.expandservice.AppTestBase;
import com.albevel.expandservice.activities.home.UserHomeActivity;
import com.albevel.expandservice.utility.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void otpLoginStoresUserAndOpensHome() {
        UserHomeActivity home = logIn();
        assertEquals(MOBILE, new LocalStorage(app).getUserDetails().getPhoneTelNo());
    }
}
