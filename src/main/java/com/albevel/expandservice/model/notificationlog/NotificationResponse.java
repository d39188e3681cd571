package com.albevel.expandservice.model.notificationlog;

import com.albevel.expandservice.model.response.CommonResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Notification log reply: the NotificationLog rows plus the inherited RESPONSE block.
 */
public class NotificationResponse extends CommonResponse {

    @SerializedName("NotificationLog")
    private ArrayList<Notification> notifications;

    public ArrayList<Notification> getNotifications() {
        return notifications;
    }
}
