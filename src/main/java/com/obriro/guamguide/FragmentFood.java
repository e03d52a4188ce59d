/*
 * Shows a list of food places, each with a detail button, an external review-search button and a
 * live distance label, split into three sections that switches show or hide. The view references
 * are bound once in onCreateView, and onResume then applies the time-bar setting and switch labels
 * to them. As an Observer it takes two kinds of notifications: time ticks, which are posted to the
 * UI thread into two clock labels, and location fixes. A location fix is stored in the
 * current-position fields and then drives a recomputation of every distance label through
 * getDistance. Clicks write the detail type and name into static fields of ApplicationClass before
 * launching DetailViewActivity.
 */
package com.obriro.guamguide;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

/**
 * A single instance is the listener for every button and switch and the observer for both
 * notification sources, so each callback tells its sources apart by view id or by the observable's
 * runtime type.
 */
public class FragmentFood extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Observer {

    /**
     * Container of the two clock labels; initialize shows or hides it from a stored setting on
     * every resume.
     */
    private LinearLayout mLayoutTime;
    /**
     * Written only from update, and only inside a UI-thread runnable after confirming the view
     * still exists.
     */
    private TextView mTextviewTimeLocal, mTextviewTimeGuam;
    /**
     * Each switch controls the visibility of the section layout with the same number, as paired in
     * onCheckedChanged.
     */
    private Switch mSwitchFood1, mSwitchFood2, mSwitchFood3;
    /**
     * Start with whatever visibility the layout file gives them and change only when the matching
     * switch fires.
     */
    private LinearLayout mLayoutFood1, mLayoutFood2, mLayoutFood3;
    /**
     * Detail buttons; onClick gives each one its own case that stores a display name and opens the
     * detail screen.
     */
    private Button mButtonBeachin, mButtonProa, mButtonDos, mButtonSeagrill, mButtonEgg, mButtonShirleys, mButtonLonstar,
            mButtonCafri, mButtonPikas, mButtonCorebbq, mButtonSejong, mButtonSeouljung,
            mButtonSamurai, mButtonIchibang, mButtonBanthai, mButtonCoop;
    /**
     * Each blog button opens a fixed web URL for its place through an ACTION_VIEW intent; none of
     * them touches the static detail fields except the shared view type.
     */
    private Button mButtonBlogBeachin, mButtonBlogProa, mButtonBlogDos, mButtonBlogSeagrill, mButtonBlogEgg, mButtonBlogShirleys, mButtonBlogLonstar,
            mButtonBlogCafri, mButtonBlogPikas, mButtonBlogCorebbq, mButtonBlogSejong, mButtonBlogSeouljung,
            mButtonBlogSamurai, mButtonBlogIchibang, mButtonBlogBanthai, mButtonBlogCoop;
    /**
     * One label per place, in the same order as the buttons; displayDistance rewrites all of them
     * at once whenever a location notification arrives.
     */
    private TextView mTextviewDistanceBeachin, mTextviewDistanceProa, mTextviewDistanceDos, mTextviewDistanceSeagrill,
            mTextviewDistanceEgg, mTextviewDistanceShirleys, mTextviewDistanceLonstar, mTextviewDistanceCafri,
            mTextviewDistancePikas, mTextviewDistanceCorebbq, mTextviewDistanceSejong,
            mTextviewDistanceSeouljung, mTextviewDistanceSamurai, mTextviewDistanceIchibang, mTextviewDistanceBanthai,
            mTextviewDistanceCoop;

    /**
     * Latest position from the location observable, read by getDistance; both stay at the Java
     * default of 0.0 until the first location update.
     */
    private double mCurrLocLat, mCurrLocLon;
    /**
     * One fractional digit with at least one integer digit, so 0.04 prints as "0.0" and 1234.56 as
     * "1234.6".
     */
    private final DecimalFormat df = new DecimalFormat("##0.0");

    /**
     * Android recreates fragments through reflection using a public no-argument constructor, so
     * this must stay public and take no parameters.
     */
    public FragmentFood() {
        // Required empty public constructor
    }

    /**
     * Every field that the other callbacks use is assigned here, so onResume, update and onClick
     * depend on this having run first; a missing id in the layout would leave a field null and
     * fail at the listener call that follows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_food, container, false);

        // Time Stamp
        mLayoutTime = (LinearLayout) view.findViewById(R.id.layout_time2);
        // Kept as fields so update can write clock text later without looking the views up again.
        mTextviewTimeLocal = (TextView) view.findViewById(R.id.textview_local_time_stamp2);
        mTextviewTimeGuam = (TextView) view.findViewById(R.id.textview_guam_time_stamp2);

        // Switches
        mSwitchFood1 = (Switch) view.findViewById(R.id.switch_food_sub_1);
        mSwitchFood2 = (Switch) view.findViewById(R.id.switch_food_sub_2);
        mSwitchFood3 = (Switch) view.findViewById(R.id.switch_food_sub_3);
        // Listeners are attached after inflation, so the checked state restored from the layout
        // does not fire onCheckedChanged, and the section layouts keep their layout-defined
        // visibility until the user toggles a switch.
        mSwitchFood1.setOnCheckedChangeListener(this);
        mSwitchFood2.setOnCheckedChangeListener(this);
        mSwitchFood3.setOnCheckedChangeListener(this);

        // Layouts
        mLayoutFood1 = (LinearLayout) view.findViewById(R.id.layout_food_sub_1);
        mLayoutFood2 = (LinearLayout) view.findViewById(R.id.layout_food_sub_2);
        mLayoutFood3 = (LinearLayout) view.findViewById(R.id.layout_food_sub_3);

        // Main Buttons
        mButtonBeachin = (Button) view.findViewById(R.id.button_food_beachin);
        mButtonProa = (Button) view.findViewById(R.id.button_food_proa);
        mButtonDos = (Button) view.findViewById(R.id.button_food_dos);
        mButtonSeagrill = (Button) view.findViewById(R.id.button_food_seagrill);
        mButtonEgg = (Button) view.findViewById(R.id.button_food_egg);
        mButtonShirleys = (Button) view.findViewById(R.id.button_food_shirleys);
        mButtonLonstar = (Button) view.findViewById(R.id.button_food_lonstar);
        mButtonCafri = (Button) view.findViewById(R.id.button_food_cafri);
        mButtonPikas = (Button) view.findViewById(R.id.button_food_pikas);
        mButtonCorebbq = (Button) view.findViewById(R.id.button_food_corebbq);
        mButtonSejong = (Button) view.findViewById(R.id.button_food_sejong);
        mButtonSeouljung = (Button) view.findViewById(R.id.button_food_seouljung);
        mButtonSamurai = (Button) view.findViewById(R.id.button_food_samurai);
        mButtonIchibang = (Button) view.findViewById(R.id.button_food_ichibang);
        mButtonBanthai = (Button) view.findViewById(R.id.button_food_banthai);
        mButtonCoop = (Button) view.findViewById(R.id.button_food_coop);
        // All sixteen main buttons share this fragment as their listener; onClick separates them
        // by view id, so a new button needs both a registration here and a case there.
        mButtonBeachin.setOnClickListener(this);
        mButtonProa.setOnClickListener(this);
        mButtonDos.setOnClickListener(this);
        mButtonSeagrill.setOnClickListener(this);
        mButtonEgg.setOnClickListener(this);
        mButtonShirleys.setOnClickListener(this);
        mButtonLonstar.setOnClickListener(this);
        mButtonCafri.setOnClickListener(this);
        mButtonPikas.setOnClickListener(this);
        mButtonCorebbq.setOnClickListener(this);
        mButtonSejong.setOnClickListener(this);
        mButtonSeouljung.setOnClickListener(this);
        mButtonSamurai.setOnClickListener(this);
        mButtonIchibang.setOnClickListener(this);
        mButtonBanthai.setOnClickListener(this);
        mButtonCoop.setOnClickListener(this);

        // Blog Buttons
        mButtonBlogBeachin = (Button) view.findViewById(R.id.button_more_blog_beachin);
        mButtonBlogProa = (Button) view.findViewById(R.id.button_more_blog_proa);
        mButtonBlogDos = (Button) view.findViewById(R.id.button_more_blog_dos);
        mButtonBlogSeagrill = (Button) view.findViewById(R.id.button_more_blog_seagrill);
        mButtonBlogEgg = (Button) view.findViewById(R.id.button_more_blog_egg);
        mButtonBlogShirleys = (Button) view.findViewById(R.id.button_more_blog_shirleys);
        mButtonBlogLonstar = (Button) view.findViewById(R.id.button_more_blog_lonstar);
        mButtonBlogCafri = (Button) view.findViewById(R.id.button_more_blog_cafri);
        mButtonBlogPikas = (Button) view.findViewById(R.id.button_more_blog_pikas);
        mButtonBlogCorebbq = (Button) view.findViewById(R.id.button_more_blog_corebbq);
        mButtonBlogSejong = (Button) view.findViewById(R.id.button_more_blog_sejong);
        mButtonBlogSeouljung = (Button) view.findViewById(R.id.button_more_blog_seouljung);
        mButtonBlogSamurai = (Button) view.findViewById(R.id.button_more_blog_samurai);
        mButtonBlogIchibang = (Button) view.findViewById(R.id.button_more_blog_ichibang);
        mButtonBlogBanthai = (Button) view.findViewById(R.id.button_more_blog_banthai);
        mButtonBlogCoop = (Button) view.findViewById(R.id.button_more_blog_coop);
        // Sixteen blog-button registrations, one per place, matching the sixteen blog cases in
        // onClick.
        mButtonBlogBeachin.setOnClickListener(this);
        mButtonBlogProa.setOnClickListener(this);
        mButtonBlogDos.setOnClickListener(this);
        mButtonBlogSeagrill.setOnClickListener(this);
        mButtonBlogEgg.setOnClickListener(this);
        mButtonBlogShirleys.setOnClickListener(this);
        mButtonBlogLonstar.setOnClickListener(this);
        mButtonBlogCafri.setOnClickListener(this);
        mButtonBlogPikas.setOnClickListener(this);
        mButtonBlogCorebbq.setOnClickListener(this);
        mButtonBlogSejong.setOnClickListener(this);
        mButtonBlogSeouljung.setOnClickListener(this);
        mButtonBlogSamurai.setOnClickListener(this);
        mButtonBlogIchibang.setOnClickListener(this);
        mButtonBlogBanthai.setOnClickListener(this);
        mButtonBlogCoop.setOnClickListener(this);

        // Distance Text Views
        mTextviewDistanceBeachin = (TextView) view.findViewById(R.id.textview_food_distance_beachin);
        mTextviewDistanceProa = (TextView) view.findViewById(R.id.textview_food_distance_proa);
        mTextviewDistanceDos = (TextView) view.findViewById(R.id.textview_food_distance_dos);
        mTextviewDistanceSeagrill = (TextView) view.findViewById(R.id.textview_food_distance_seagrill);
        mTextviewDistanceEgg = (TextView) view.findViewById(R.id.textview_food_distance_egg);
        mTextviewDistanceShirleys = (TextView) view.findViewById(R.id.textview_food_distance_shirleys);
        mTextviewDistanceLonstar = (TextView) view.findViewById(R.id.textview_food_distance_lonstar);
        mTextviewDistanceCafri = (TextView) view.findViewById(R.id.textview_food_distance_cafri);
        mTextviewDistancePikas = (TextView) view.findViewById(R.id.textview_food_distance_pikas);
        mTextviewDistanceCorebbq = (TextView) view.findViewById(R.id.textview_food_distance_corebbq);
        mTextviewDistanceSejong = (TextView) view.findViewById(R.id.textview_food_distance_sejong);
        mTextviewDistanceSeouljung = (TextView) view.findViewById(R.id.textview_food_distance_seouljung);
        mTextviewDistanceSamurai = (TextView) view.findViewById(R.id.textview_food_distance_samurai);
        mTextviewDistanceIchibang = (TextView) view.findViewById(R.id.textview_food_distance_ichibang);
        mTextviewDistanceBanthai = (TextView) view.findViewById(R.id.textview_food_distance_banthai);
        mTextviewDistanceCoop = (TextView) view.findViewById(R.id.textview_food_distance_coop);

        // The returned view becomes the fragment's root, which is what getView checks against null
        // inside the clock runnable.
        return view;
    }

    /**
     * Calling initialize here rather than in onCreateView means a time-view setting changed on
     * another screen is applied when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Runs after super.onResume, when the view fields from onCreateView are already assigned.
        initialize();
    }

    /**
     * Both steps only set view properties, so running it on every resume is harmless and always
     * reflects the current setting and platform level.
     */
    private void initialize() {
        // Show or Hide Time View depending on the settings
        if(SharedPreference.getInstance().getValue("setting_time_view_enable", true)) {
            mLayoutTime.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden bar gives its space to the list below.
            mLayoutTime.setVisibility(View.GONE);
        }

        // API Level 19
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mSwitchFood1.setTextOn("ㅇ");
            mSwitchFood1.setTextOff("×");
            mSwitchFood2.setTextOn("ㅇ");
            mSwitchFood2.setTextOff("×");
            mSwitchFood3.setTextOn("ㅇ");
            mSwitchFood3.setTextOff("×");
        }
    }

    /**
     * Both branches check isAdded separately and each tests the observable's type, so one call
     * handles at most one source; an unrelated observable or a detached fragment makes the call do
     * nothing.
     */
    @Override
    public void update(Observable ob, Object data) {
        // Observers
        if (isAdded()) {
            // The data argument is ignored; the clock strings are read from the observable itself.
            if (ob instanceof ObsLocalTimeTask) {
                final ObsLocalTimeTask timeData = (ObsLocalTimeTask) ob;

                // UI thread for the view
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable can run after the view has been destroyed, so this check
                        // keeps the label fields from being written once the layout is gone.
                        if (getView() != null) {
                            // The first label takes getKoreaTime and the second getGuamTime from
                            // the same observable instance.
                            mTextviewTimeLocal.setText(timeData.getKoreaTime());
                            mTextviewTimeGuam.setText(timeData.getGuamTime());
                        }
                    }
                });
            }
        }
        // A second, independent check, so a location notification is handled even if it follows a
        // time notification on the same call path.
        if (isAdded()) {
            if (ob instanceof ObsLocationData) {
                final ObsLocationData locData = (ObsLocationData) ob;
                // Stored before displayDistance so every getDistance call in that pass reads the
                // same new coordinates.
                mCurrLocLat = locData.getCurLocLat();
                mCurrLocLon = locData.getCurLocLon();

                // Every label is refreshed on each fix; no comparison with the previous position
                // is made.
                displayDistance();
            }
        }
    }

    /**
     * Sixteen labels are filled in the same order as the field declarations, each from its own
     * latitude and longitude pair in Constants.
     */
    private void displayDistance() {
        // Repeats the attachment check so the method stays guarded if it is ever called from
        // outside update.
        if (isAdded()) {
            mTextviewDistanceBeachin.setText(getDistance(Constants.LOC_BEACHIN_LAT, Constants.LOC_BEACHIN_LON));
            mTextviewDistanceProa.setText(getDistance(Constants.LOC_PROA_LAT, Constants.LOC_PROA_LON));
            mTextviewDistanceDos.setText(getDistance(Constants.LOC_DOS_LAT, Constants.LOC_DOS_LON));
            mTextviewDistanceSeagrill.setText(getDistance(Constants.LOC_SEAGRILL_LAT, Constants.LOC_SEAGRILL_LON));
            mTextviewDistanceEgg.setText(getDistance(Constants.LOC_EGG_LAT, Constants.LOC_EGG_LON));
            mTextviewDistanceShirleys.setText(getDistance(Constants.LOC_SHIRLEYS_LAT, Constants.LOC_SHIRLEYS_LON));
            mTextviewDistanceLonstar.setText(getDistance(Constants.LOC_LONSTAR_LAT, Constants.LOC_LONSTAR_LON));
            mTextviewDistanceCafri.setText(getDistance(Constants.LOC_CAFRI_LAT, Constants.LOC_CAFRI_LON));
            mTextviewDistancePikas.setText(getDistance(Constants.LOC_PIKAS_LAT, Constants.LOC_PIKAS_LON));
            mTextviewDistanceCorebbq.setText(getDistance(Constants.LOC_COREBBQ_LAT, Constants.LOC_COREBBQ_LON));
            mTextviewDistanceSejong.setText(getDistance(Constants.LOC_SEJONG_LAT, Constants.LOC_SEJONG_LON));
            mTextviewDistanceSeouljung.setText(getDistance(Constants.LOC_SEOULJUNG_LAT, Constants.LOC_SEOULJUNG_LON));
            mTextviewDistanceSamurai.setText(getDistance(Constants.LOC_SAMURAI_LAT, Constants.LOC_SAMURAI_LON));
            mTextviewDistanceIchibang.setText(getDistance(Constants.LOC_ICHIBANG_LAT, Constants.LOC_ICHIBANG_LON));
            mTextviewDistanceBanthai.setText(getDistance(Constants.LOC_BANTHAI_LAT, Constants.LOC_BANTHAI_LON));
            mTextviewDistanceCoop.setText(getDistance(Constants.LOC_COOP_LAT, Constants.LOC_COOP_LON));
        }
    }

    /**
     * Builds two Location objects and measures between them with distanceTo, which returns meters
     * as a float. Values of 1000 m or more are shown in kilometers and smaller ones in meters,
     * both through df. For example, 1234.5 m passes the test, is divided to 1.2345 and formats as
     * "1.2km", while 850.26 m fails it and formats as "850.3m".
     */
    private String getDistance(double Lat, double Lon) {
        // The provider strings only label the objects; distanceTo uses nothing but their
        // coordinates.
        Location destLocation = new Location("DestinationLocation");
        destLocation.setLatitude(Lat);
        destLocation.setLongitude(Lon);

        Location currentLocation = new Location("CurrentLocation");
        // Reads the fields set by update, so before any location notification the distance is
        // measured from latitude 0.0, longitude 0.0.
        currentLocation.setLatitude(mCurrLocLat);
        currentLocation.setLongitude(mCurrLocLon);

        String distance;
        // The boundary is inclusive: exactly 1000 m prints as "1.0km", and 999.96 m prints as
        // "1000.0m" because the test runs before rounding.
        if (destLocation.distanceTo(currentLocation) >= 1000) {
            // Division by 1000 converts meters to kilometers before formatting; df then rounds to
            // one decimal place.
            distance = df.format(destLocation.distanceTo(currentLocation) / 1000) + "km";
        } else {
            distance = df.format(destLocation.distanceTo(currentLocation)) + "m";
        }

        return distance;
    }

    /**
     * Each switch maps to exactly one section, checked shows it and unchecked hides it, so the
     * switch state and section visibility stay paired.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on the id of the switch that changed, because all three share this listener.
        switch (buttonView.getId()) {
            case R.id.switch_food_sub_1:
                if(isChecked) {
                    mLayoutFood1.setVisibility(View.VISIBLE);
                } else {
                    // GONE collapses the section so the sections below move up.
                    mLayoutFood1.setVisibility(View.GONE);
                }
                break;
            case R.id.switch_food_sub_2:
                if(isChecked) {
                    mLayoutFood2.setVisibility(View.VISIBLE);
                } else {
                    mLayoutFood2.setVisibility(View.GONE);
                }
                break;
            case R.id.switch_food_sub_3:
                if(isChecked) {
                    mLayoutFood3.setVisibility(View.VISIBLE);
                } else {
                    mLayoutFood3.setVisibility(View.GONE);
                }
                break;
            // Any other compound button is ignored.
            default:
        }
    }

    @Override
    public void onClick(View v) {
        // Set before the switch, so every click, including blog buttons and unknown ids, marks the
        // detail type as food.
        ApplicationClass.mDetailViewType = Constants.DETAIL_VIEW_TYPE_FOOD;

        // Main-button cases store a name and open the detail screen; blog cases open an external
        // URL and do not change the stored name.
        switch (v.getId()) {
            // The detail screen gets no intent extras; the static type and name set here are the
            // only data passed with it.
            case R.id.button_food_beachin:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_beachin);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // Each case ends in break, so exactly one action runs per click.
                break;
            // ACTION_VIEW with an https URI is handled by whatever app claims web links; if the
            // device has none, startActivity throws ActivityNotFoundException.
            case R.id.button_more_blog_beachin:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25EB%25B9%2584%25EC%25B9%2598%25EC%259D%25B8%25EC%2589%25AC%25EB%25A6%25BC%25ED%2594%2584%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4107476%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            // Same pattern as the first case: store the string resource name, then start the
            // detail activity with the new-task flag.
            case R.id.button_food_proa:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_proa);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            // Same as the first blog case, with this place's own fixed URL.
            case R.id.button_more_blog_proa:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25ED%2594%2584%25EB%25A1%259C%25EC%2595%2584%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4110843%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            // Every remaining detail case follows the same two steps and differs only in its
            // string resource.
            case R.id.button_food_dos:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_dos);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            // Each blog case differs from the others only in the URL literal, which is passed to
            // Uri.parse as written.
            case R.id.button_more_blog_dos:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25EB%258F%2584%25EC%258A%25A4%25EB%25B2%2584%25EA%25B1%25B0%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4107477%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            case R.id.button_food_seagrill:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_seagrill);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_blog_seagrill:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25EC%2594%25A8%25EA%25B7%25B8%25EB%25A6%25B4%2520%25EB%25A0%2588%25EC%258A%25A4%25ED%2586%25A0%25EB%259E%2591%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4109440%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            case R.id.button_food_egg:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_egg);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_blog_egg:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25EC%2597%2590%25EA%25B7%25B8%25EC%2595%25A4%25EB%259D%25B5%25EC%258A%25A4%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4107473%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            // Adding a place means adding a detail case, a blog case, three view fields, their
            // bindings and a distance line, all with matching ids.
            case R.id.button_food_shirleys:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_shirleys);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_blog_shirleys:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25EC%2585%259C%25EB%25A6%25AC%25EC%258A%25A4%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4106007%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            case R.id.button_food_lonstar:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_lonstar);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_blog_lonstar:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25EB%25A1%25A0%25EC%258A%25A4%25ED%2583%2580%2520%25EC%258A%25A4%25ED%2585%258C%25EC%259D%25B4%25ED%2581%25AC%2520%25ED%2595%2598%25EC%259A%25B0%25EC%258A%25A4%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4110007%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            case R.id.button_food_cafri:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_cafri);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_blog_cafri:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25EC%25B9%25B4%25ED%2594%2584%25EB%25A6%25AC%25EC%25B5%25B8%25EC%2582%25AC%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4107474%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            case R.id.button_food_pikas:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_pikas);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_blog_pikas:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25ED%2594%25BC%25EC%25B9%25B4%25EC%258A%25A4%25EC%25B9%25B4%25ED%258E%2598%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4110840%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            case R.id.button_food_corebbq:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_corebbq);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_blog_corebbq:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25EC%25BD%2594%25EC%2596%25B4%25EB%25B9%2584%25EB%25B9%2584%25ED%2581%2590%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4107472%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            case R.id.button_food_sejong:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_sejong);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_blog_sejong:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25EC%2584%25B8%25EC%25A2%2585%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4109720%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            case R.id.button_food_seouljung:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_seouljung);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_blog_seouljung:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25EC%2584%259C%25EC%259A%25B8%25EC%25A0%2595%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4109721%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            case R.id.button_food_samurai:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_samurai);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_blog_samurai:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25EC%2582%25AC%25EB%25AC%25B4%25EB%259D%25BC%25EC%259D%25B4%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4109717%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            case R.id.button_food_ichibang:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_ichibang);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_blog_ichibang:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25ED%259B%2584%25EC%25A7%2580%2520%25EC%259D%25B4%25EC%25B9%2598%25EB%25B0%25A9%2520%25EB%259D%25BC%25EB%25A9%2598%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4111832%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            case R.id.button_food_banthai:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_banthai);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_blog_banthai:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25EB%25B0%2598%2520%25ED%2583%2580%25EC%259D%25B4%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4106298%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            case R.id.button_food_coop:
                // Variables
                ApplicationClass.mDetailViewName = getResources().getString(R.string.food_coop);
                // Start Activity
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_blog_coop:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.search.naver.com/search.naver?query=%EA%B4%8C+%EB%A7%9B%EC%A7%91&where=m&sm=mtp_sug.top&qdt=0&acq=%EA%B4%8C+%EB%A7%9B&acr=1#api=%3Fwhere%3Dbridge%26query%3D%25EA%25B4%258C%2520%25ED%2594%25BC%25EC%2585%2594%25EB%25A7%25A8%25EC%25A6%2588%2520%25EC%25BD%2594%25EC%2598%25B5%26tab_prs%3Dcsa%26col_prs%3Drvw%26theme_name%3Doverseas_city_poi%26theme_os%3D4110844%26theme_pkid%3D329%26tab%3Dreview%26nso%3D%26format%3Dtext&_lp_type=cm")));
                break;
            // Ids not listed fall through and do nothing, though the view type above has already
            // been set.
            default:
        }
    }

    /**
     * Reports whether an active network exists and is connected or in the middle of connecting; it
     * is public and keeps no state.
     */
    public boolean getConnectivityStatus() {
        // Uses the application context, so it works whether or not this fragment is attached.
        ConnectivityManager cm = (ConnectivityManager) ApplicationClass.getContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no default network is active, which is what the
        // null test below handles.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // null when there is no active network
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Waits about three seconds on a background thread and then closes the app's task stack and
     * exits the process; onPostExecute runs on the UI thread and needs the fragment to still have
     * an activity when it runs.
     */
    private class AppFinishAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Only calls the superclass, so nothing is prepared before the background work starts.
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The pause is 3000 milliseconds; it runs in doInBackground so the UI thread keeps
                // responding while waiting.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // finishAffinity closes this activity and the activities below it in the same task
            // that share its affinity; getActivity returns null if the fragment is detached by
            // now.
            getActivity().finishAffinity();     // close all activities
            // Ends the whole process right after the activities are asked to finish, so nothing in
            // the app keeps running afterward.
            System.exit(0);
        }
    }
}
