/*
 * Reads every SMS carried in an incoming broadcast's pdus extra and decodes each one with
 * SmsMessage.createFromPdu. It passes the sender and body of each to one static SmsListener set
 * through bindListener.
 */
package com.albevel.expandservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.albevel.expandservice.listener.SmsListener;

public class SmsReceivedReceiver extends BroadcastReceiver {
    private String strMsg;
    private boolean isSender = true;
    /**
     * The field is static, so the listener bound once is shared by every receiver instance the
     * system creates. bindListener must run before a message arrives.
     */
    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        // SMS received
        Object[] pdus=(Object[]) (data != null ? data.get("pdus") : null);

        for (int i = 0; i < pdus.length; i++) {
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
            String sender = smsMessage.getDisplayOriginatingAddress();
            // strMsg is overwritten on each pass, so after the loop it holds only the last part's
            // body. Each part still reaches the listener separately.
            strMsg = smsMessage.getMessageBody();

            if(isSender){
                // send SMS message to activity
                mListener.onSmsReceived(sender, strMsg);
            }
        }
    }

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }
}
