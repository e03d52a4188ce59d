/*
 * Singleton listener that asks for updates every 1000 ms, with no minimum distance, from the GPS
 * and network providers the device has. Each fix from either provider overwrites the stored
 * latitude and longitude and notifies observers, which then read them through the getters, so the
 * latest fix from either source wins. Before the first fix both getters return 0.0.
 */
package com.obriro.guamguide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Observable;

// Current location from GPS and network; each fix is handed to the observers
public class ObsLocationData extends Observable implements LocationListener {
    private static final ObsLocationData mInstance = new ObsLocationData();

    private double mCurLocLat;
    private double mCurLocLon;

    public static ObsLocationData getInstance() {
        return mInstance;
    }

    @SuppressLint("MissingPermission")
    public void requestLocation() {
        LocationManager locationManager = getLocationManager();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // Providers the device lacks are skipped, because requesting updates from one throws
            // IllegalArgumentException.
            if (locationManager.getAllProviders().contains(provider)) {
                // This overload delivers callbacks on the calling thread's Looper, so
                // requestLocation must run on a Looper thread such as the main thread, and
                // location permission must already be granted or it throws SecurityException.
                locationManager.requestLocationUpdates(provider, 1000, 0, this);
            }
        }
    }

    public void stopLocation() {
        // One call unregisters this listener from every provider; the last stored coordinates are
        // kept.
        getLocationManager().removeUpdates(this);
    }

    public double getCurLocLat() {
        return mCurLocLat;
    }

    public double getCurLocLon() {
        return mCurLocLon;
    }

    private LocationManager getLocationManager() {
        return (LocationManager) ApplicationClass.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onLocationChanged(Location location) {
        mCurLocLat = location.getLatitude();
        mCurLocLon = location.getLongitude();
        setChanged();
        notifyObservers();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
