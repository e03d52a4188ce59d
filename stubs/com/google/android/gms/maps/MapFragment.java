// Stand-in for Google Maps' MapFragment (Play services are not on this host): its view is the
// GoogleMap stand-in, ready from onCreate on.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private GoogleMap mMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMap = new GoogleMap(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing check exists here: the real getMap is null until the view is ready.
        return mMap.getView();
    }

    @Override
    public void onDestroy() {
        mMap.setMyLocationEnabled(false);
        super.onDestroy();
    }

    public GoogleMap getMap() {
        return mMap;
    }
}
