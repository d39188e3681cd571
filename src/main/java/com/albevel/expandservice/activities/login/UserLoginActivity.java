/*
 * Inflates the login layout and places LoginFragment in R.id.layout_content under the LOGIN tag.
 */
package com.albevel.expandservice.activities.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.albevel.expandservice.R;
import com.albevel.expandservice.common.Constants;

/**
 * Login screen host: shows LoginFragment, which moves on to OtpVerifyFragment in the same
 * container.
 */
public class UserLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // On recreation the fragment manager restores whichever fragment was showing, possibly the
        // OTP screen, so adding LoginFragment again would replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_content, new LoginFragment(), Constants.FragmentTag.LOGIN)
                    .commit();
        }
    }
}
