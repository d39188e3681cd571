/*
 * Carries one status entry of a reply: a message and a code, both kept as the strings read from
 * the ResponseMessage and ResponseCode keys.
 */
package com.albevel.expandservice.model.response;

import com.google.gson.annotations.SerializedName;

public class RESPONSE {

    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    @SerializedName("ResponseCode")
    private String ResponseCode;

    /**
     * Gson can create the instance through this no-argument constructor. Any key missing from the
     * JSON leaves its field null.
     */
    public RESPONSE() {
    }

    public RESPONSE(String responseMessage, String responseCode) {
        ResponseMessage = responseMessage;
        ResponseCode = responseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }


}
