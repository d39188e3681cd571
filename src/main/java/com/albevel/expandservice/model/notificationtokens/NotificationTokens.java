package com.albevel.expandservice.model.notificationtokens;

/**
 * A token row of the server's token reply; the app reads none of its fields.
 */
public class NotificationTokens {
}
