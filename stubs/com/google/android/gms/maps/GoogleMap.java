// Stand-in for Google Maps' GoogleMap (Play services are not on this host): no map is rendered; its
// view shows the markers and the camera target as text, and the device's location fixes reach the
// my-location listener while my-location is enabled.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final TextView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<MarkerOptions> mMarkers = new ArrayList<>();
    private CameraPosition mCamera;
    private OnMyLocationChangeListener mMyLocationChangeListener;
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mMyLocationChangeListener != null) {
                mMyLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    GoogleMap(Context context) {
        mView = new TextView(context);
    }

    View getView() {
        return mView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    @SuppressLint("MissingPermission")
    public void setMyLocationEnabled(boolean enabled) {
        LocationManager locationManager = (LocationManager) mView.getContext().getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(mLocationListener);
        if (enabled) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mLocationListener);
        }
    }

    /**
     * The body is empty in this stub, whereas Google Maps turns indoor floor maps on or off.
     */
    public void setIndoorEnabled(boolean enabled) {
    }

    /**
     * The body is empty here, whereas Google Maps shows or hides 3D buildings.
     */
    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mMyLocationChangeListener = listener;
    }

    public void clear() {
        mMarkers.clear();
        draw();
    }

    /**
     * Returns nothing here, unlike Google Maps, which returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
        draw();
    }

    public void animateCamera(CameraUpdate update) {
        // The camera is set at once with no animation, whereas Google Maps animates toward the new
        // position.
        mCamera = update.mCameraPosition;
        draw();
    }

    private void draw() {
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : mMarkers) {
            String icon = marker.getIcon() == null ? "marker" : mView.getResources().getResourceEntryName(marker.getIcon().getResourceId());
            text.append(icon).append(": ").append(marker.getTitle()).append(' ').append(marker.getPosition()).append('\n');
        }
        if (mCamera != null) {
            text.append("camera ").append(mCamera.target).append(" zoom ").append(mCamera.zoom);
        }
        mView.setText(text);
    }
}
