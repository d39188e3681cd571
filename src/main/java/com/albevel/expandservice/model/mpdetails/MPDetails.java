package com.albevel.expandservice.model.mpdetails;

import com.google.gson.annotations.SerializedName;

/**
 * One MP a user belongs to, offered for choice when the OTP login answers 409.
 */
public class MPDetails {
    @SerializedName("MPID")
    private String mpId;
    @SerializedName("UserID")
    private String userId;
    @SerializedName("MPName")
    private String mpName;

    /**
     * Shown as the spinner's line.
     */
    @Override
    public String toString() {
        return mpName;
    }

    public String getMpId() {
        return mpId;
    }

    public String getUserId() {
        return userId;
    }
}
