/*
 * Static helpers shared across screens: Gson serialization of request and contact lists, number
 * and date conversion, and a check for enabled location providers. Failures in the serializers and
 * in the location check are logged and replaced by a default value instead of thrown.
 */
package com.albevel.expandservice.lib;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.albevel.expandservice.model.Contact;
import com.albevel.expandservice.model.ServiceRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GenericLibrary {
    private static final String TAG = "GenericLibrary";

    public static String serviceObjectToJSON(ArrayList<ServiceRequest> obj) {
        String jsonString = "";
        try {
            // serializeNulls keeps null fields as explicit JSON nulls; keys are the field names,
            // so renaming a model field changes the JSON.
            Gson gson = new GsonBuilder().serializeNulls().create();
            jsonString = gson.toJson(obj);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        return jsonString;
    }

    public static String contactObjectToJSON(ArrayList<Contact> obj) {
        String jsonString = "";
        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            jsonString = gson.toJson(obj);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        return jsonString;
    }

    public static int getInt(String number) {
        // Parses as a double and then casts, so "12.9" gives 12 and "-3.7" gives -3; out-of-range
        // values clamp to the int limits, and null or non-numeric text throws.
        return (int) Double.parseDouble(number);
    }

    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        // Negative days go backwards: days = -1 formats yesterday's date in the default time zone.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(calendar.getTimeInMillis()));
    }

    public static boolean isLocationEnabled(Context context){
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        // True when either provider is on; if the GPS check throws, the network check never runs
        // and both flags stay false.
        return gps_enabled || network_enabled;
    }
}
