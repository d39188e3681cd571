/*
 * Receives the sender and body of an incoming SMS message.
 */
package com.albevel.expandservice.listener;

public interface SmsListener {
    void onSmsReceived(String sender, String body);
}
