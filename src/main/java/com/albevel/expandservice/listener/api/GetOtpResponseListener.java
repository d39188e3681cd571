/*
 * OTP request callback: success as users with login details or as an MPDetails list, a failure
 * message, or a no-record message.
 */
package com.albevel.expandservice.listener.api;

import com.albevel.expandservice.model.login.LoginDetails;
import com.albevel.expandservice.model.login.User;
import com.albevel.expandservice.model.mpdetails.MPDetails;

import java.util.List;

public interface GetOtpResponseListener {
    void onSuccess(List<User> user, List<LoginDetails> loginDetails);

    void onSuccess(List<MPDetails> mpDetails);

    void onFailure(String errMsg);

    void onNoRecord(String errMsg);
}
