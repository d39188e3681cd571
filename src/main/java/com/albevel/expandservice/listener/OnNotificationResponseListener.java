/*
 * Delivers a fetched notification list, or a failure message, optionally with an error code.
 */
package com.albevel.expandservice.listener;

import com.albevel.expandservice.model.notificationlog.Notification;

import java.util.ArrayList;

public interface OnNotificationResponseListener {
    void onSuccess(ArrayList<Notification> notificationList);

    void onFailure(String msg, String errCode);

    void onFailure(String msg);
}
