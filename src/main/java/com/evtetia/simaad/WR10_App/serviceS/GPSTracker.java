/*
 * Reads a one-off position when constructed and never updates it, so each caller builds a new
 * instance at the moment a position is needed.
 */
package com.evtetia.simaad.WR10_App.serviceS;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

// The device's last known position, from GPS or else from the network; 0,0 when there is none
public class GPSTracker {
    private Location location;

    public GPSTracker(Context context) {
        // Uses only cached fixes; no location updates are requested, so a device that has never
        // had a fix yields none.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null)
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException ex) {
        }
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
