package com.albevel.expandservice.model.login;

import com.albevel.expandservice.model.mpdetails.MPDetails;
import com.albevel.expandservice.model.response.RESPONSE;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of the OTP login: RESPONSE, then the user and login details on 200, or the user's MPs on 409.
 */
public class LoginResponse {
    @SerializedName("RESPONSE")
    private List<RESPONSE> RESPONSE;
    @SerializedName("UserDetails")
    private List<User> userDetails;
    @SerializedName("LoginDetails")
    private List<LoginDetails> loginDetails;
    @SerializedName("MPDetails")
    private List<MPDetails> mpDetails;

    public List<RESPONSE> getRESPONSE() {
        return RESPONSE;
    }

    public List<User> getUserDetails() {
        return userDetails;
    }

    public List<LoginDetails> getLoginDetails() {
        return loginDetails;
    }

    public List<MPDetails> getMpDetails() {
        return mpDetails;
    }
}
