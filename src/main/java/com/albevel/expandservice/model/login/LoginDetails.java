package com.albevel.expandservice.model.login;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The login block of the OTP reply: the chosen MP, the OTP to match and the multi-login flag ("1" = on).
 */
public class LoginDetails implements Serializable {
    @SerializedName("MPID")
    private String MPID;
    @SerializedName("LoginOTP")
    private String loginOTP;
    @SerializedName("MultiLogin")
    private String multiLogin;

    public String getMPID() {
        return MPID;
    }

    public void setMPID(String MPID) {
        this.MPID = MPID;
    }

    public String getLoginOTP() {
        return loginOTP;
    }

    public void setLoginOTP(String loginOTP) {
        this.loginOTP = loginOTP;
    }

    public String getMultiLogin() {
        return multiLogin;
    }
}
