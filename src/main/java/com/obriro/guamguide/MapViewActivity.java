/*
 * Reads the chosen place's name and coordinates from static fields on ApplicationClass, puts the
 * name in the title, drops one marker there and moves the camera onto it. Those fields are read
 * only in onCreate, so they must be set before this activity starts, and later changes do not
 * reach an open map.
 */
package com.obriro.guamguide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tsengvn.typekit.TypekitContextWrapper;

// Full map of the place chosen in the detail view
public class MapViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);

        ((TextView) findViewById(R.id.textview_mapview_title)).setText(ApplicationClass.mLocName);

        GoogleMap googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map_mapview)).getMap();
        LatLng location = new LatLng(ApplicationClass.mLocLat, ApplicationClass.mLocLon);
        googleMap.addMarker(new MarkerOptions().position(location).title(ApplicationClass.mLocName));
        // The camera glides to the marker at zoom 16, which is street level, rather than jumping
        // there.
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(location).zoom(16.0f).build()));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    public void onButtonClick(View v) {
        // Any bound button closes the map and returns to the screen that started it.
        finish();
    }
}
