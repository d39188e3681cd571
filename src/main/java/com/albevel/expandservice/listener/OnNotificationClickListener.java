package com.albevel.expandservice.listener;

/**
 * Passes the lead id of the notification that was tapped.
 */
public interface OnNotificationClickListener {
    void onClick(String leadID);
}
