/*
 * Shows the detail screen for one place chosen elsewhere in the app.
 * ApplicationClass.mDetailViewName selects the title and detail strings, the map coordinates, the
 * marker and a web link, while mDetailViewType selects the icon set. onCreate sets up the map and
 * the location permission, and each onResume refills the text and moves the marker and camera.
 * Location updates feed the distance text, measured from mLat and mLon. For one beach an extra
 * panel appears: CheckWebpage applies day and hour rules in Guam time on a background thread, then
 * scans a forecast page for fixed phrases and reports the result as a toast.
 */
package com.obriro.guamguide;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Implements OnMyLocationChangeListener so the map can report the device position to
 * onMyLocationChange, which is registered only once location access is usable.
 */
public class DetailViewActivity extends Activity implements GoogleMap.OnMyLocationChangeListener {


    private TextView mTextviewTitle;
    private TextView mTextviewItem1;
    private TextView mTextviewItem2;
    private TextView mTextviewItem3;
    private TextView mTextviewItem4;
    private TextView mTextviewItem5;
    private ImageView mImageDest;
    private LinearLayout mLayoutRitidian;

    /**
     * Map taken from the layout's MapFragment in onCreate and used by every later map call in this
     * class.
     */
    private GoogleMap mGoogleMap;

    /**
     * Destination coordinates, where 0.0 means no place has matched yet; onMyLocationChange treats
     * a zero in either one as no destination. setGoogleMap sets them, and they keep their last
     * value if a later name matches nothing.
     */
    private double mLat = 0.0;
    private double mLon = 0.0;

    /**
     * Web link opened by the external map button, set by the same branch in setGoogleMap that sets
     * mLat and mLon.
     */
    private String mGoogleMapUrl;

    /**
     * Result codes stored in CheckWebpage.mCheckOpen and turned into toasts by onPostExecute;
     * UNKNOWN is the starting value and the fallback when the page gives no answer.
     */
    public static final int NO_DATA_CONNECTION = -1;
    public static final int CLOSE = 0;
    public static final int CLOSE_TIMEOVER = 1;
    public static final int CLOSE_DAY = 2;
    public static final int OPEN = 3;
    public static final int UNKNOWN = 4;

    //Day of week
    public static final int SUNDAY = 1;
    public static final int MONDAY = 2;
    public static final int TUESDAY = 3;
    public static final int WEDNESDAY = 4;
    public static final int THURSDAY = 5;
    public static final int FRIDAY = 6;
    public static final int SATURDAY = 7;

    // Number formatting
    private final DecimalFormat df = new DecimalFormat("##0.0");

    /**
     * Binds the views and the map once; the view content is filled later in onResume, so it
     * follows any change to the selected place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_view);

        mTextviewTitle = (TextView) findViewById(R.id.textview_detail_title);
        mTextviewItem1 = (TextView) findViewById(R.id.textview_detail_item1);
        mTextviewItem2 = (TextView) findViewById(R.id.textview_detail_item2);
        mTextviewItem3 = (TextView) findViewById(R.id.textview_detail_item3);
        mTextviewItem4 = (TextView) findViewById(R.id.textview_detail_item4);
        mTextviewItem5 = (TextView) findViewById(R.id.textview_detail_item5);
        mImageDest = (ImageView) findViewById(R.id.imageview_move_dest);
        mLayoutRitidian = (LinearLayout) findViewById(R.id.layout_ritidian_open_check);

        // get map fragment and set OnMyLocationChangeListener
        mGoogleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map_detailview)).getMap();

        // check availability of GP Service
        if (!ApplicationClass.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK)
                || (!checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
                || !ApplicationClass.mGooglePlayServiceVerAvailable) {

        } else {
            // Reached only when the device reports network location, both location permissions are
            // granted and the Play services flag is set. Because || stops at the first true test,
            // the permission check runs only when the feature is present. That check also sends a
            // permission request when one is missing.
            mGoogleMap.getUiSettings().setIndoorLevelPickerEnabled(true);
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
            mGoogleMap.getUiSettings().setCompassEnabled(true);
            mGoogleMap.getUiSettings().setMapToolbarEnabled(true);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            mGoogleMap.getUiSettings().setRotateGesturesEnabled(true);
            mGoogleMap.getUiSettings().setScrollGesturesEnabled(true);
            mGoogleMap.getUiSettings().setTiltGesturesEnabled(true);
            mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
            mGoogleMap.getUiSettings().setZoomGesturesEnabled(true);

            // Turns on the my-location layer and registers this activity for position updates;
            // onRequestPermissionsResult repeats these two calls when permission is granted later.
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.setIndoorEnabled(true);
            mGoogleMap.setBuildingsEnabled(true);
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
            mGoogleMap.setOnMyLocationChangeListener(this);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the Typekit wrapper before the activity uses it, so the font
        // library applies to the views inflated here.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate. The text is set first,
        // then the coordinates, which setGoogleMap fills and onMyLocationChange then reads.
        setView();
        setGoogleMap();
    }

    // check Permissions
    private boolean checkPermission(String permission1, String permission2) {
        // Returns true on versions before M, where location permissions are granted at install
        // time. On M and later, a missing permission of either kind starts a request and returns
        // false; the answer arrives later in onRequestPermissionsResult.
        boolean result = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int permissionResult1 = checkSelfPermission(permission1);
            int permissionResult2 = checkSelfPermission(permission2);

            if ((permissionResult1 != PackageManager.PERMISSION_GRANTED) || (permissionResult2 != PackageManager.PERMISSION_GRANTED)) {
                // Asks for the coarse and fine location pair with request code 1, whatever pair
                // was passed in.
                requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, 1);
                result = false;
            }
        }
        return result;
    }

    // According permission, request permission
    private void requestPermission(String permission1, String permission2, int requestCode) {
        // Checks both permissions again and calls requestPermissions only when one is missing, so
        // a caller does not need to check first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int permissionResult1 = checkSelfPermission(permission1);
            int permissionResult2 = checkSelfPermission(permission2);

            if ((permissionResult1 != PackageManager.PERMISSION_GRANTED) || (permissionResult2 != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]{permission1, permission2}, requestCode);
            }
        }
    }

    // onRequestPermissionsResult
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first entry of grantResults is tested, and the request code is not compared. An
        // empty or null result goes to the error branch, which also disables the button that
        // centers the map on the destination.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ApplicationClass.customToast("", ApplicationClass.getContext().getString(R.string.now_permission_ok));
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.setOnMyLocationChangeListener(this);

        } else {
            ApplicationClass.customErrorToast("", ApplicationClass.getContext().getString(R.string.error_location_service));
            mImageDest.setEnabled(false);
        }
    }

    // set View contents
    private void setView() {

        try {
            // mDetailViewName serves as a prefix for string resource names: a prefix X reads
            // X_title and X_detail1 through X_detail4. For a missing name getIdentifier returns 0
            // and setText(0) throws, so the catch skips the remaining items and leaves their
            // previous text.
            mTextviewTitle.setText(this.getResources().getIdentifier(ApplicationClass.mDetailViewName + "_title", "string", ApplicationClass.getContext().getPackageName()));
            mTextviewItem1.setText(this.getResources().getIdentifier(ApplicationClass.mDetailViewName + "_detail1", "string", ApplicationClass.getContext().getPackageName()));
            mTextviewItem2.setText(this.getResources().getIdentifier(ApplicationClass.mDetailViewName + "_detail2", "string", ApplicationClass.getContext().getPackageName()));
            mTextviewItem3.setText(this.getResources().getIdentifier(ApplicationClass.mDetailViewName + "_detail3", "string", ApplicationClass.getContext().getPackageName()));
            mTextviewItem4.setText(this.getResources().getIdentifier(ApplicationClass.mDetailViewName + "_detail4", "string", ApplicationClass.getContext().getPackageName()));
        } catch (Exception e) {

        }

        // The same name is compared with the value of a string resource, here and in setGoogleMap.
        // So each such string's value must also be the prefix of that place's resource names. Only
        // the place that matches beach_ritidian shows the opening-check panel.
        if (ApplicationClass.mDetailViewName.equals(getString(R.string.beach_ritidian))) {
            mLayoutRitidian.setVisibility(View.VISIBLE);
        } else {
            mLayoutRitidian.setVisibility(View.GONE);
        }

    }

    private void setGoogleMap() {

        // Tries each known place in order and takes the first whose string value equals
        // mDetailViewName, setting the coordinates and the web link together. When nothing
        // matches, all three fields keep their earlier values.
        if (getResources().getString(R.string.food_beachin).equals(ApplicationClass.mDetailViewName)) {
            // latitude
            mLat = Constants.LOC_BEACHIN_LAT;
            // longitude
            mLon = Constants.LOC_BEACHIN_LON;

            mGoogleMapUrl = "https://goo.gl/maps/g4zENQhK7uy";
        } else if (getResources().getString(R.string.food_proa).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_PROA_LAT;
            mLon = Constants.LOC_PROA_LON;

            mGoogleMapUrl = "https://goo.gl/maps/Hw9Fnx6qjQy";
        } else if (getResources().getString(R.string.food_dos).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_DOS_LAT;
            mLon = Constants.LOC_DOS_LON;

            mGoogleMapUrl = "https://goo.gl/maps/3n2VqS71J6q";
        } else if (getResources().getString(R.string.food_seagrill).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_SEAGRILL_LAT;
            mLon = Constants.LOC_SEAGRILL_LON;

            mGoogleMapUrl = "https://goo.gl/maps/i9iB1NW98nx";
        } else if (getResources().getString(R.string.food_egg).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_EGG_LAT;
            mLon = Constants.LOC_EGG_LON;

            mGoogleMapUrl = "https://goo.gl/maps/bGutXHqTAbJ2";
        } else if (getResources().getString(R.string.food_shirleys).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_SHIRLEYS_LAT;
            mLon = Constants.LOC_SHIRLEYS_LON;

            mGoogleMapUrl = "https://goo.gl/maps/SK6gwDACi9S2";
        } else if (getResources().getString(R.string.food_lonstar).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_LONSTAR_LAT;
            mLon = Constants.LOC_LONSTAR_LON;

            mGoogleMapUrl = "https://goo.gl/maps/oXCR2eSarkE2";
        } else if (getResources().getString(R.string.food_cafri).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_CAFRI_LAT;
            mLon = Constants.LOC_CAFRI_LON;

            mGoogleMapUrl = "https://goo.gl/maps/f3TrDFJyGeM2";
        } else if (getResources().getString(R.string.food_pikas).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_PIKAS_LAT;
            mLon = Constants.LOC_PIKAS_LON;

            mGoogleMapUrl = "https://goo.gl/maps/ZERKAb2dDQN2";
        } else if (getResources().getString(R.string.food_corebbq).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_COREBBQ_LAT;
            mLon = Constants.LOC_COREBBQ_LON;

            mGoogleMapUrl = "https://goo.gl/maps/VYwkvnFs7u92";
        } else if (getResources().getString(R.string.food_sejong).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_SEJONG_LAT;
            mLon = Constants.LOC_SEJONG_LON;

            mGoogleMapUrl = "https://goo.gl/maps/Fgv7hHm4PzQ2";
        } else if (getResources().getString(R.string.food_seouljung).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_SEOULJUNG_LAT;
            mLon = Constants.LOC_SEOULJUNG_LON;

            mGoogleMapUrl = "https://goo.gl/maps/C3575a7j1HL2";
        } else if (getResources().getString(R.string.food_samurai).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_SAMURAI_LAT;
            mLon = Constants.LOC_SAMURAI_LON;

            mGoogleMapUrl = "https://goo.gl/maps/6uww3JwYrSu";
        } else if (getResources().getString(R.string.food_ichibang).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_ICHIBANG_LAT;
            mLon = Constants.LOC_ICHIBANG_LON;

            mGoogleMapUrl = "https://goo.gl/maps/FrwJPqXgvDn";
        } else if (getResources().getString(R.string.food_banthai).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_BANTHAI_LAT;
            mLon = Constants.LOC_BANTHAI_LON;

            mGoogleMapUrl = "https://goo.gl/maps/siSuucYy3RC2";
        } else if (getResources().getString(R.string.food_coop).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_COOP_LAT;
            mLon = Constants.LOC_COOP_LON;

            mGoogleMapUrl = "https://goo.gl/maps/re5SrAj2Nit";
        } else if (getResources().getString(R.string.shopping_gpo).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_GPO_LAT;
            mLon = Constants.LOC_GPO_LON;

            mGoogleMapUrl = "https://goo.gl/maps/HaCGvB6LxpF2";
        } else if (getResources().getString(R.string.shopping_micronesia).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_MICRONESIA_LAT;
            mLon = Constants.LOC_MICRONESIA_LON;

            mGoogleMapUrl = "https://goo.gl/maps/vkS6pSZKSt82";
        } else if (getResources().getString(R.string.shopping_kmart).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_KMART_LAT;
            mLon = Constants.LOC_KMART_LON;

            mGoogleMapUrl = "https://goo.gl/maps/KJLRR8QXQTS2";
        } else if (getResources().getString(R.string.shopping_galleria).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_GALLERIA_LAT;
            mLon = Constants.LOC_GALLERIA_LON;

            mGoogleMapUrl = "https://goo.gl/maps/GoQ9yxy22hv";
        } else if (getResources().getString(R.string.shopping_theplaza).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_THEPLAZA_LAT;
            mLon = Constants.LOC_THEPLAZA_LON;

            mGoogleMapUrl = "https://goo.gl/maps/N8bbwJhMacL2";
        } else if (getResources().getString(R.string.shopping_jpsuper).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_JPSUPER_LAT;
            mLon = Constants.LOC_JPSUPER_LON;

            mGoogleMapUrl = "https://goo.gl/maps/RChkYCCkCdr";
        } else if (getResources().getString(R.string.shopping_tumonsands).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_TUMONSANDS_LAT;
            mLon = Constants.LOC_TUMONSANDS_LON;

            mGoogleMapUrl = "https://goo.gl/maps/BMc7sD7AaV22";
        } else if (getResources().getString(R.string.beach_ritidian).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_RITIDIAN_LAT;
            mLon = Constants.LOC_RITIDIAN_LON;

            mGoogleMapUrl = "https://goo.gl/maps/vp9W1NCcZ7L2";
        } else if (getResources().getString(R.string.beach_cocopalm).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_COCOPALM_LAT;
            mLon = Constants.LOC_COCOPALM_LON;

            mGoogleMapUrl = "https://goo.gl/maps/GQMZ9gNpTCw";
        } else if (getResources().getString(R.string.beach_tumon).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_TUMON_LAT;
            mLon = Constants.LOC_TUMON_LON;

            mGoogleMapUrl = "https://goo.gl/maps/2KjrfLWG7uq";
        } else if (getResources().getString(R.string.beach_gun).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_GUN_LAT;
            mLon = Constants.LOC_GUN_LON;

            mGoogleMapUrl = "https://goo.gl/maps/ZoLxEszibrE2";
        } else if (getResources().getString(R.string.beach_ipao).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_IPAO_LAT;
            mLon = Constants.LOC_IPAO_LON;

            mGoogleMapUrl = "https://goo.gl/maps/qJi4kSujeLo";
        } else if (getResources().getString(R.string.beach_starsand).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_STARSAND_LAT;
            mLon = Constants.LOC_STARSAND_LON;

            mGoogleMapUrl = "https://goo.gl/maps/i3zpiXgu9zS2";
        } else if (getResources().getString(R.string.tour_lovewall).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_LOVEWALL_LAT;
            mLon = Constants.LOC_LOVEWALL_LON;

            mGoogleMapUrl = "https://goo.gl/maps/7pM6vEvYmGA2";
        } else if (getResources().getString(R.string.tour_chamoro).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_CHAMORO_LAT;
            mLon = Constants.LOC_CHAMORO_LON;

            mGoogleMapUrl = "https://goo.gl/maps/F4tY4G2bWAt";
        } else if (getResources().getString(R.string.tour_waterworld).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_WATERWORLD_LAT;
            mLon = Constants.LOC_WATERWORLD_LON;

            mGoogleMapUrl = "https://goo.gl/maps/cjuHPmqVHsT2";
        } else if (getResources().getString(R.string.tour_fisheye).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_FISHEYE_LAT;
            mLon = Constants.LOC_FISHEYE_LON;

            mGoogleMapUrl = "https://goo.gl/maps/DRpGVXGaMdx";
        } else if (getResources().getString(R.string.tour_spain).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_SPAIN_LAT;
            mLon = Constants.LOC_SPAIN_LON;

            mGoogleMapUrl = "https://goo.gl/maps/atT1gZTDXDq";
        } else if (getResources().getString(R.string.tour_naturepool).equals(ApplicationClass.mDetailViewName)) {
            mLat = Constants.LOC_NATUREPOOL_LAT;
            mLon = Constants.LOC_NATUREPOOL_LON;

            mGoogleMapUrl = "https://goo.gl/maps/iexb8FjJ11o";
        }

        // Default marker icon, used when mDetailViewType matches none of the four types; in that
        // case the destination button keeps whatever image it already had.
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_current);

        if (ApplicationClass.mDetailViewType == Constants.DETAIL_VIEW_TYPE_FOOD) {
            markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_food);
            mImageDest.setImageResource(R.drawable.ic_button_restaurant);
        } else if (ApplicationClass.mDetailViewType == Constants.DETAIL_VIEW_TYPE_SHOPPING) {
            markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_shopping);
            mImageDest.setImageResource(R.drawable.ic_button_shopping);
        } else if (ApplicationClass.mDetailViewType == Constants.DETAIL_VIEW_TYPE_BEACH) {
            markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_beach);
            mImageDest.setImageResource(R.drawable.ic_button_beach);
        } else if (ApplicationClass.mDetailViewType == Constants.DETAIL_VIEW_TYPE_TOUR) {
            markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_tour);
            mImageDest.setImageResource(R.drawable.ic_button_tour);
        }
        mImageDest.invalidate();

        // Clearing first keeps a single marker. This runs on every resume and would otherwise add
        // one more marker each time.
        mGoogleMap.clear();
        // The marker title reads the same name-based _title resource as setView, but here a
        // missing name is not caught.
        mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(mLat, mLon)).title(getString(this.getResources().getIdentifier(ApplicationClass.mDetailViewName + "_title", "string", ApplicationClass.getContext().getPackageName()))).icon(markerIcon));
        // Zoom 16 shows the surrounding area; the destination button zooms in further, to 18.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(mLat, mLon)).zoom(16.0f).build();
        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }




    /* onClick Listener */
    public void onButtonClick(View v) {

        CameraPosition cameraPosition;

        // Dispatches on the id of the clicked view; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.imageview_move_dest:
                cameraPosition = new CameraPosition.Builder().target(new LatLng(mLat, mLon)).zoom(18.0f).build();
                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                break;
            case R.id.button_food_detail_show_mapview:
                // Hands the place to MapViewActivity through static ApplicationClass fields, which
                // must be set before startActivity is called.
                ApplicationClass.mLocName = getString(this.getResources().getIdentifier(ApplicationClass.mDetailViewName + "_title", "string", ApplicationClass.getContext().getPackageName()));
                ApplicationClass.mLocLat = mLat;
                ApplicationClass.mLocLon = mLon;

                // The intent is built on the application context rather than on the activity, and
                // starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                startActivity(new Intent(ApplicationClass.getContext(), MapViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                break;
            case R.id.button_food_detail_googlemap:
                // Opens the link that setGoogleMap chose, in any app that handles ACTION_VIEW for
                // it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mGoogleMapUrl)));
                break;
            case R.id.button_ritidian_open_auto_check:

                String strUrl = "http://forecast.weather.gov/product.php?site=CRH&product=SRF&issuedby=MY";
                // Runs the status check off the main thread; the result appears only as a toast
                // from onPostExecute.
                new CheckWebpage().execute(strUrl);
                break;
            case R.id.button_ritidian_open_web_check:
                ApplicationClass.customToast(getString(R.string.toast_web_link_title), getString(R.string.toast_web_link));
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://forecast.weather.gov/product.php?site=CRH&product=SRF&issuedby=MY")));
                break;
            case R.id.button_ritidian_open_tel_check:

                // From M on, CALL_PHONE is a runtime permission. Without it, the click shows an
                // error and the break leaves the switch before the call intent is sent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionResult = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                    if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                        ApplicationClass.customErrorToast(getString(R.string.no_permission_title), getString(R.string.check_permission));
                        break;
                    }
                }

                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "355-5096")));
                break;
            case R.id.textview_detail_item4:

                String url = mTextviewItem4.getText().toString();
                // The fourth item, filled from the _detail4 resource, holds either a web address
                // or "-" for none; only a value other than "-" is opened.
                if (!("-").equals(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;
            case R.id.imageview_detail_close:
                finish();
                break;
        }
    }


    /* onMyLocationChange Listner */
    @Override
    public void onMyLocationChange(Location location) {

        // Both coordinates must be non-zero. Until setGoogleMap has matched a place they are 0.0,
        // and the distance shows "-".
        if (mLat != 0.0 && mLon != 0.0) {
            mTextviewItem5.setText(getDistance(location.getLatitude(), location.getLongitude()));
        } else {
            mTextviewItem5.setText("-");
        }
    }

    /**
     * Status check for the opening-check panel. The background step stores its verdict in
     * mCheckOpen and returns null, and onPostExecute reads that field on the main thread. So the
     * two steps share this field rather than passing a result.
     */
    private class CheckWebpage extends AsyncTask<String, Void, String> {

        /**
         * Verdict of the current run, always one of the status constants.
         */
        private int mCheckOpen = UNKNOWN;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Resets to UNKNOWN before each run, so a run that ends in an IOException reports
            // Unknown.
            mCheckOpen = UNKNOWN;
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Checks run cheapest first: the data connection, then the configured open day,
                // then the hour, and only then the network request.
                if (!ApplicationClass.mDataAvailable) {
                    mCheckOpen = NO_DATA_CONNECTION;
                } else {
                    if (!checkOpenDay()) {
                        mCheckOpen = CLOSE_DAY;
                    } else if ((Integer.valueOf(getGuamTimeHourOnly()) > 15) || (Integer.valueOf(getGuamTimeHourOnly()) < 7)) {
                        mCheckOpen = CLOSE_TIMEOVER;
                    } else {
                        mCheckOpen = checkOpen(params[0]);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Turns each code into a toast; any other value, including UNKNOWN, falls to the
            // default branch.
            switch (mCheckOpen) {
                case CLOSE:
                    ApplicationClass.customErrorToast("", "CLOSING");
                    break;
                case CLOSE_TIMEOVER:
                    ApplicationClass.customErrorToast("", "CLOSING (Timeover)");
                    break;
                case CLOSE_DAY:
                    ApplicationClass.customErrorToast("", "CLOSING DAY");
                    break;
                case NO_DATA_CONNECTION:
                    ApplicationClass.customErrorToast(getString(R.string.no_data_connection_tile), getString(R.string.need_data_connection));
                    break;
                case OPEN:
                    ApplicationClass.customToast("", "OPEN");
                    break;
                default:
                    ApplicationClass.customErrorToast("", "Unknown");
            }
        }

        /**
         * Reads the page line by line and stops at the first line that contains either phrase: the
         * in-water phrase gives OPEN and the stay-out phrase gives CLOSE. If neither appears, or
         * any URL or I/O error occurs, the result stays UNKNOWN. Once opened, the connection is
         * disconnected in finally.
         */
        private int checkOpen(String myurl) throws UnsupportedEncodingException {
            int checkOpen = UNKNOWN;
            HttpURLConnection netCon = null;

            try {
                BufferedReader br = null;
                String line = "";

                URL url = new URL(myurl);

                netCon = (HttpURLConnection) url.openConnection();
                BufferedInputStream bis = new BufferedInputStream(netCon.getInputStream());
                // Decodes the body as UTF-8. This reader constructor, which takes a charset name,
                // is what throws UnsupportedEncodingException.
                br = new BufferedReader(new InputStreamReader(bis, "utf-8"));

                while ((line = br.readLine()) != null) {
                    if (line.contains("YOU IN THE WATER")) {
                        checkOpen = OPEN;
                        break;
                    } else if (line.contains("STAY OUT OF WATER")) {
                        checkOpen = CLOSE;
                        break;
                    }
                }

            } catch (UnknownHostException | MalformedURLException e) {
                checkOpen = UNKNOWN;
            } catch (IOException e) {
                checkOpen = UNKNOWN;
            } finally {
                if (netCon != null) {
                    netCon.disconnect();
                }
            }

            return checkOpen;
        }

    }

    /* Calculate distance, set unit(m or km) etc...
     *  @param in : latitude, longitude
     *
     *  @retrun distance value (e.g. 123m, 12.2km)
     * */
    private String getDistance(double lat, double lon) {
        // destination lat, lon
        Location destinationLocation = new Location("DestinationLocation");
        // Builds two Location objects so that distanceTo gives the distance in meters. At 1000 m
        // or more it divides by 1000 and adds "km", otherwise it adds "m", both with one decimal.
        // For example, 1234.5 m gives "1.2km" and 850 m gives "850.0m". The threshold is tested
        // before rounding, so 999.96 m shows "1000.0m".
        destinationLocation.setLatitude(mLat);
        destinationLocation.setLongitude(mLon);

        Location userLocation = new Location("CurrentLocation");
        userLocation.setLatitude(lat);
        userLocation.setLongitude(lon);

        // check distance unit(m or km) and format
        return destinationLocation.distanceTo(userLocation) >= 1000 ? df.format(destinationLocation.distanceTo(userLocation) / 1000) + "km" : df.format(destinationLocation.distanceTo(userLocation)) + "m";
    }

    private String getGuamTimeHourOnly() {
        Date date = new Date();
        // Makes a new formatter on each call, set to the Pacific/Guam zone, so the hour follows
        // Guam time whatever the device's zone. This local df hides the DecimalFormat field of the
        // same name.
        SimpleDateFormat df = new SimpleDateFormat("HH");
        df.setTimeZone(TimeZone.getTimeZone("Pacific/Guam"));
        return df.format(date);
    }

    private boolean checkOpenDay() {
        boolean open = true;

        // The day constants match Calendar.DAY_OF_WEEK values, Sunday 1 through Saturday 7, so the
        // switch works on getGuamDayOfWeek directly. Each day reads its own stored flag. The
        // defaults passed are true for Sunday through Tuesday and for Saturday, and false for
        // Wednesday through Friday.
        switch (getGuamDayOfWeek()) {
            case SUNDAY:
                open = SharedPreference.getInstance().getValue("setting_ritidian_open_day_sun", true);
                break;
            case MONDAY:
                open = SharedPreference.getInstance().getValue("setting_ritidian_open_day_mon", true);
                break;
            case TUESDAY:
                open = SharedPreference.getInstance().getValue("setting_ritidian_open_day_tue", true);
                break;
            case WEDNESDAY:
                open = SharedPreference.getInstance().getValue("setting_ritidian_open_day_wed", false);
                break;
            case THURSDAY:
                open = SharedPreference.getInstance().getValue("setting_ritidian_open_day_thu", false);
                break;
            case FRIDAY:
                open = SharedPreference.getInstance().getValue("setting_ritidian_open_day_fri", false);
                break;
            case SATURDAY:
                open = SharedPreference.getInstance().getValue("setting_ritidian_open_day_sat", true);
                break;
            default:
                break;
        }

        return open;
    }

    private int getGuamDayOfWeek() {
        Calendar cal = Calendar.getInstance();

        // Setting the zone before get makes the calendar compute the weekday in Guam time, which
        // can differ from the device's own day near midnight.
        cal.setTimeZone(TimeZone.getTimeZone("Pacific/Guam"));

        return cal.get(Calendar.DAY_OF_WEEK);
    }

}
