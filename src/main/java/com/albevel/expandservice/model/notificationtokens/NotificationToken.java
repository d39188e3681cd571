/*
 * Request body for registering the device's push token. The constructor sets all four fields and
 * there are no getters. Every field is marked @Expose, so JsonParser.serializeJson, which drops
 * fields without that mark, writes all four under their SerializedName keys.
 */
package com.albevel.expandservice.model.notificationtokens;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device's push token as registered with the server.
 */
public class NotificationToken {
    @SerializedName("DeviceID")
    @Expose
    private String deviceId;
    @SerializedName("NotificationToken")
    @Expose
    private String notificationToken;
    @SerializedName("DeviceType")
    @Expose
    private String deviceType;
    @SerializedName("AppName")
    @Expose
    private String appName;

    /**
     * All four parameters are strings, so a swapped argument still compiles but sends the value
     * under the wrong key.
     */
    public NotificationToken(String deviceId, String notificationToken, String deviceType, String appName) {
        this.deviceId = deviceId;
        this.notificationToken = notificationToken;
        this.deviceType = deviceType;
        this.appName = appName;
    }
}
