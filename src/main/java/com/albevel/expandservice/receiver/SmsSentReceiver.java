/*
 * Accepts a broadcast and ignores it: onReceive has an empty body, so the context and intent go
 * unused.
 */
package com.albevel.expandservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsSentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
