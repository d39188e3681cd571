package com.albevel.expandservice.listener;

/**
 * Passes the log id of the notification that was tapped.
 */
public interface OnNotificationClickListener {
    void onClick(String notificationLogId);
}
