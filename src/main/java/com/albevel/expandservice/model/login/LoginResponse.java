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

    public void setRESPONSE(List<RESPONSE> RESPONSE) {
        this.RESPONSE = RESPONSE;
    }

    public List<User> getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(List<User> userDetails) {
        this.userDetails = userDetails;
    }

    public List<LoginDetails> getLoginDetails() {
        return loginDetails;
    }

    public void setLoginDetails(List<LoginDetails> loginDetails) {
        this.loginDetails = loginDetails;
    }

    public List<MPDetails> getMpDetails() {
        return mpDetails;
    }

    public void setMpDetails(List<MPDetails> mpDetails) {
        this.mpDetails = mpDetails;
    }
}
