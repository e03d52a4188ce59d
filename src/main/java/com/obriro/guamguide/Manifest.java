/*
 * Exposes the maps-receive permission name as a string constant.
 */
package com.obriro.guamguide;

final
public class Manifest {
    public static final class permission {
        public static final java.lang.String MAPS_RECEIVE = "com.obriro.guamguide.locationapi.maps.permission.MAPS_RECEIVE";
    }
}
