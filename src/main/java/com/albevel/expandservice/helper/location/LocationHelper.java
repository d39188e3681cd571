/*
 * Turns a device Location into a postal address through the Android Geocoder, using the context
 * given at construction and the default locale. getShortAddress is a thin view onto getAddress
 * that returns just the first address line.
 */
package com.albevel.expandservice.helper.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public class LocationHelper {
    private static final String TAG = "LocationHelper";
    private Context context = null;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public Address getAddress(Location location) {
        List<Address> addresses = null;
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Asks for at most one match; any failure, including a null location, is logged and
            // falls through to the fallback below.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        // No match (or no geocoder) gives an empty address.
        Address empty = new Address(Locale.getDefault());
        empty.setAddressLine(0, "");
        return addresses == null || addresses.isEmpty() ? empty : addresses.get(0);
    }

    public String getShortAddress(Location location) {
        return getAddress(location).getAddressLine(0);
    }
}
