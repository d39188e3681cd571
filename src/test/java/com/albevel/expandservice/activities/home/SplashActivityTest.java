package com.albevel.expandservice.activities.home;

import static org.junit.Assert.assertTrue;

import com.albevel.expandservice.AppTestBase;
import com.albevel.expandservice.activities.login.LoginFragment;
import com.albevel.expandservice.activities.login.UserLoginActivity;
import com.albevel.expandservice.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

    @Test
    public void withNoUserStoredStartOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UserLoginActivity login = follow(splash, UserLoginActivity.class);
        assertTrue(shown(login, Constants.FragmentTag.LOGIN) instanceof LoginFragment);
        assertTrue(splash.isFinishing());
    }
}
