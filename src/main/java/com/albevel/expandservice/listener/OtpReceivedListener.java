/*
 * Same two callbacks as OtpReceivedInterface: OTP received or wait timed out.
 */
package com.albevel.expandservice.listener;

public interface OtpReceivedListener {
    void onOtpReceived(String otp);
    void onOtpTimeout();
}
