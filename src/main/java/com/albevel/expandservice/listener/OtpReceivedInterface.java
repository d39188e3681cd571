/*
 * Receives an OTP string, or notice that waiting for it timed out.
 */
package com.albevel.expandservice.listener;

public interface OtpReceivedInterface {
    void onOtpReceived(String otp);
    void onOtpTimeout();
}
