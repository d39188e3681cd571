/*
 * Login callback with two success shapes, users plus login details or an MPDetails list, and
 * failures with or without the user's mobile number.
 */
package com.albevel.expandservice.listener;

import com.albevel.expandservice.model.login.LoginDetails;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.mpdetails.MPDetails;

import java.util.List;

public interface LoginWithOTPListener {
    void onSuccess(List<User> user, List<LoginDetails> loginDetails);

    void onSuccess(List<MPDetails> mpDetails);

    void onFailure(String errMsg, String userMobile);

    void onFailure(String errMsg);
}
