// Stand-in for Google Maps' BitmapDescriptor (Play services are not on this host): the drawable it names.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    /**
     * Not in the real BitmapDescriptor.
     */
    public int getResourceId() {
        return mResourceId;
    }
}
