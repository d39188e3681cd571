/*
 * Called with a device Location once one has been obtained.
 */
package com.albevel.expandservice.listener;

import android.location.Location;

public interface OnLocationReadyListener {
    void onLocationReady(Location location);
}
