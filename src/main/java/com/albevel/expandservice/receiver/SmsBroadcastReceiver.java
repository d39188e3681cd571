package com.albevel.expandservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.albevel.expandservice.activities.login.OtpVerifyFragment;
import com.albevel.expandservice.listener.OtpReceivedInterface;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles the SMS Retriever broadcast and passes either a six-digit code or a timeout to the
 * registered listener.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "SmsBroadcastReceiver";
    /**
     * Null until setOnOtpListener is called; a code or timeout arriving before then is only
     * logged.
     */
    OtpReceivedInterface otpReceiveInterface = null;

    /**
     * Sets the listener that receives the onOtpReceived and onOtpTimeout callbacks.
     * @param otpReceiveInterface fragment to notify
     */
    public void setOnOtpListener(OtpVerifyFragment otpReceiveInterface) {
        this.otpReceiveInterface = otpReceiveInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Takes the first run of six digits anywhere in the text. A longer number yields its first
        // six digits.
        Pattern p = Pattern.compile("(\\d{6})");
        Log.d(TAG, "onReceive: ");
        // Any other intent action is ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            // Status codes other than SUCCESS and TIMEOUT reach no case and trigger no callback.
            switch(status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    // Get SMS message contents
                    String message = (String)extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    Log.d(TAG, "onReceive: success " + message);
                    // Extract the six-digit code from the message and pass it to the listener
                    if (otpReceiveInterface != null) {
                        Matcher m = p.matcher(message);
                        if (m.find()) {
                            otpReceiveInterface.onOtpReceived(m.group(0));
                        }
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    Log.d(TAG, "onReceive: failure");
                    // Waiting for SMS timed out
                    if (otpReceiveInterface != null)
                        otpReceiveInterface.onOtpTimeout();  // Called when otp time out
                    break;
            }
        }
    }
}
