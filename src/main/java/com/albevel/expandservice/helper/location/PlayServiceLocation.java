/*
 * Calls must come in order: construct, which registers this object for the client's callbacks; set
 * the listener; then connectAPI. onConnected checks permissions, hands over the last known
 * location and then registers for updates, each of which reaches the listener through
 * onLocationChanged. stopLocationUpdates unregisters and disconnects; connectAPI can connect again
 * afterwards.
 */
package com.albevel.expandservice.helper.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.albevel.expandservice.listener.OnLocationReadyListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Fused location through Google Play services: once connected it hands the last known location,
 * then every update, to the OnLocationReadyListener.
 */
public class PlayServiceLocation implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Both are 5000 ms: updates are asked for every 5 seconds and are not accepted more often.
     */
    private static final long UPDATE_INTERVAL = 5000, FASTEST_INTERVAL = 5000;
    private Context context;
    private GoogleApiClient mGoogleApiClient;
    /**
     * May be null; locations that arrive then are dropped.
     */
    private OnLocationReadyListener listener;

    public PlayServiceLocation(Context context) {
        this.context = context;
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public void setOnLocationReadyListener(OnLocationReadyListener listener) {
        this.listener = listener;
    }

    public void connectAPI() {
        // Skips connect while a connection is already up or in progress.
        if (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
    }

    public void stopLocationUpdates() {
        // Updates can only be removed while connected; disconnect runs either way.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either permission is enough; with neither, the client stays connected but delivers no
        // location at all.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        // Null when no fix exists yet; the first location then comes with the first update.
        if (lastLocation != null) {
            // Goes through onLocationChanged so the last known fix takes the same listener path as
            // updates.
            onLocationChanged(lastLocation);
        }
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(UPDATE_INTERVAL);
        request.setFastestInterval(FASTEST_INTERVAL);
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, request, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (listener != null) {
            listener.onLocationReady(location);
        }
    }

    /**
     * Suspension and connection failure are ignored: no retry and no listener call.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }
}
