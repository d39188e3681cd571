package com.albevel.expandservice.UiHelper;

import android.util.Log;

/**
 * Static string checks. None of them change their input, because trimming only affects the local
 * copy.
 */
public class ValidationHelper {

    /**
     * Tests if string is either empty or null
     *
     * @param value string to be tested
     * @return true if string is null, empty or only whitespace.
     */
    public static boolean isNullOrEmpty(String value) {
        // Whitespace-only text counts as empty, so "   " returns true.
        boolean blnValid = false;
        try {
            if (value != null) {
                value = value.trim();
                blnValid = value.length() == 0;
            } else {
                blnValid = true;
            }
        } catch (Exception ex) {
            Log.getStackTraceString(ex);
        }
        return blnValid;
    }


    /**
     * Tests if the string can be parsed as a number.
     *
     * @param value string to be tested
     * @return true if numeric String.
     */
    public static boolean isValidNumeric(String value) {
        // Accepts anything Double.parseDouble accepts after trimming, such as "1e3" or "NaN". A
        // null value throws NullPointerException, because only NumberFormatException is caught.
        try {
            value = value.trim();
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * E-mail validation is not performed.
     *
     * @param value string to be tested
     * @return always false.
     */
    public static boolean isValidEmail(String value) {
        return false;
    }
}
