/*
 * Gson maps the server's keys to the fields through the @SerializedName values, not the field
 * names, so each value must match the server's key exactly, including its case. Serializable lets
 * the whole object travel in a Bundle; the verify screen's "User" argument carries it. Every value
 * is a string, flags and ids included.
 */
package com.albevel.expandservice.model.login;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The logged-in user, as the OTP login returns it and LocalStorage keeps it.
 */
public class User implements Serializable {
    /**
     * The key is all lower case, unlike the others; a mismatch leaves the field null without any
     * error.
     */
    @SerializedName("contactname")
    private String contactName;
    @SerializedName("ContEMail")
    private String contEMail;
    @SerializedName("PhoneTelNo")
    private String phoneTelNo;
    @SerializedName("ContactID")
    private String contactID;
    @SerializedName("ChannelName")
    private String channelName;
    @SerializedName("ChannelID")
    private String channelID;
    /**
     * Kept as a string flag; nothing here turns it into a boolean.
     */
    @SerializedName("IsWMSUser")
    private String isWMSUser;
    @SerializedName("UserName")
    private String userName;
    /**
     * NotificationActivity sends it back, in plain text, with each notification request.
     */
    @SerializedName("Password")
    private String password;
    /**
     * Sent with the user name on requests such as the notification log fetch.
     */
    @SerializedName("MPID")
    private String mpId;
    /**
     * The OTP the server issued; the verify screen's "User" argument holds it.
     */
    @SerializedName("LoginOTP")
    private String loginOTP;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContEMail() {
        return contEMail;
    }

    public void setContEMail(String contEMail) {
        this.contEMail = contEMail;
    }

    public String getPhoneTelNo() {
        return phoneTelNo;
    }

    public void setPhoneTelNo(String phoneTelNo) {
        this.phoneTelNo = phoneTelNo;
    }

    public String getContactID() {
        return contactID;
    }

    public void setContactID(String contactID) {
        this.contactID = contactID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getIsWMSUser() {
        return isWMSUser;
    }

    public void setIsWMSUser(String isWMSUser) {
        this.isWMSUser = isWMSUser;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public String getLoginOTP() {
        return loginOTP;
    }

    public void setLoginOTP(String loginOTP) {
        this.loginOTP = loginOTP;
    }
}
