/*
 * Turns a Location into a street address with the platform Geocoder, using the default locale and
 * asking for at most one match. getShortAddress and getShortLocation each call getAddress and read
 * different fields from the result, so each of them does its own geocoder lookup.
 */
package com.albevel.expandservice.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public class LocationHelper {
    private Context context = null;
    private static final String TAG = "LocationHelper";
    public LocationHelper(Context context) {
        this.context = context;
    }

    public Address getAddress(Location location) {
        List<Address> addresses = null;
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

        } catch (Exception e) {
            // Geocoder errors are only logged. addresses stays null, and the empty fallback below
            // is returned instead.
            Log.e(TAG, e.toString());
        }
        // No match (or no geocoder) gives an empty address.
        Address empty = new Address(Locale.getDefault());
        empty.setAddressLine(0, "");
        return addresses == null || addresses.isEmpty() ? empty : addresses.get(0);
    }

    public String getShortAddress(Location location) {
        Address address = getAddress(location);
        // When nothing was found this returns "", because the fallback's first address line is set
        // to an empty string.
        return address.getAddressLine(0);
    }

    public String getShortLocation(Location location) {
        Address address = getAddress(location);
        // The fallback Address has no sub-locality or sub-admin area set, so string concatenation
        // turns it into "null, null".
        return address.getSubLocality() + ", " + address.getSubAdminArea();
    }
}
