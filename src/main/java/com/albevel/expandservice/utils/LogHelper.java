package com.albevel.expandservice.utils;

import android.util.Log;

/**
 * Writes caught exceptions to the device log.
 */
public class LogHelper {
    private static final String TAG = "ExpandService";

    public static void writeExceptionLog(Exception e) {
        Log.e(TAG, e.getMessage() == null ? e.toString() : e.getMessage(), e);
    }
}
