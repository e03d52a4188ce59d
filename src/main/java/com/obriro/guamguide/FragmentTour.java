/*
 * Shows a tour screen of six attractions split into two switch-toggled sections, where each
 * attraction has a detail button, a picture-search button and a distance label. As an Observer it
 * gets two kinds of notifications. Clock updates are posted to the UI thread to fill two time
 * labels. Location updates store the new coordinates and then recompute every distance label.
 * onCreateView must run first, because it binds every view and listener that initialize, update
 * and the click handlers use, and each resume re-applies the stored time-bar setting.
 */
package com.obriro.guamguide;

import android.content.Intent;
import android.location.Location;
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
 * The fragment is its own listener for both switches and all twelve buttons and routes events by
 * view id. A new control therefore needs a listener registration in onCreateView and a matching
 * case in onCheckedChanged or onClick.
 */
public class FragmentTour extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, Observer {
    // Views
    private LinearLayout mLayoutTime;
    /**
     * Filled only from ObsLocalTimeTask notifications, with the value from getKoreaTime and
     * getGuamTime respectively.
     */
    private TextView mTextviewTimeLocal;
    private TextView mTextviewTimeGuam;
    /**
     * The section's visibility follows mSwitchMidNorth, and mLayoutSouth follows mSwitchSouth in
     * the same way.
     */
    private LinearLayout mLayoutMidNorth;
    private Switch mSwitchMidNorth;
    private LinearLayout mLayoutSouth;
    private Switch mSwitchSouth;
    private Button mButtonLovewall;
    private Button mButtonChamoro;
    private Button mButtonWaterworld;
    private Button mButtonFisheye;
    private Button mButtonSpain;
    private Button mButtonNaturepool;
    private Button mButtonMorePicLovewall;
    private Button mButtonMorePicChamoro;
    private Button mButtonMorePicWaterworld;
    private Button mButtonMorePicFisheye;
    private Button mButtonMorePicSpain;
    private Button mButtonMorePicNaturepool;
    /**
     * These six labels are rewritten together by displayDistance each time a location update
     * arrives.
     */
    private TextView mTextviewDistanceLovewall;
    private TextView mTextviewDistanceChamoro;
    private TextView mTextviewDistanceWaterworld;
    private TextView mTextviewDistanceFisheye;
    private TextView mTextviewDistanceSpain;
    private TextView mTextviewDistanceNaturepool;

    /**
     * Prints at least one integer digit and exactly one decimal, so 1.5342 becomes "1.5" and
     * 842.37 becomes "842.4".
     */
    private final DecimalFormat df = new DecimalFormat("##0.0");
    private final DecimalFormat df2 = new DecimalFormat("######0.000000");

    /**
     * These hold the last reported position and are read by getDistance rather than passed to it.
     * They stay 0.0 until the first ObsLocationData update, so any distance computed before then
     * is measured from latitude 0, longitude 0.
     */
    private double mCurrLocLat, mCurrLocLon;
    /**
     * The singleton is fetched once, when the fragment instance is constructed.
     */
    private SharedPreference mSharedPreference = SharedPreference.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tour, container, false);

        mLayoutTime = (LinearLayout) view.findViewById(R.id.layout_time4);
        mTextviewTimeLocal = (TextView) view.findViewById(R.id.textview_local_time_stamp4);
        mTextviewTimeGuam = (TextView) view.findViewById(R.id.textview_guam_time_stamp4);

        mLayoutMidNorth = (LinearLayout) view.findViewById(R.id.layout_tour_mid_north);
        mSwitchMidNorth = (Switch) view.findViewById(R.id.switch_tour_mid_north);
        // The listener fires only on later state changes, so the initial visibility of both
        // sections comes from the layout file.
        mSwitchMidNorth.setOnCheckedChangeListener(this);
        mLayoutSouth = (LinearLayout) view.findViewById(R.id.layout_tour_south);
        mSwitchSouth = (Switch) view.findViewById(R.id.switch_tour_south);
        mSwitchSouth.setOnCheckedChangeListener(this);

        mButtonLovewall = (Button) view.findViewById(R.id.button_tour_lovewall);
        mButtonChamoro = (Button) view.findViewById(R.id.button_tour_chamoro);
        mButtonWaterworld = (Button) view.findViewById(R.id.button_tour_waterworld);
        mButtonFisheye = (Button) view.findViewById(R.id.button_tour_fisheye);
        mButtonSpain = (Button) view.findViewById(R.id.button_tour_spain);
        mButtonNaturepool = (Button) view.findViewById(R.id.button_tour_naturepool);

        mButtonLovewall.setOnClickListener(this);
        mButtonChamoro.setOnClickListener(this);
        mButtonWaterworld.setOnClickListener(this);
        mButtonFisheye.setOnClickListener(this);
        mButtonSpain.setOnClickListener(this);
        mButtonNaturepool.setOnClickListener(this);

        mButtonMorePicLovewall = (Button) view.findViewById(R.id.button_more_picture_lovewall);
        mButtonMorePicChamoro = (Button) view.findViewById(R.id.button_more_picture_chamoro);
        mButtonMorePicWaterworld = (Button) view.findViewById(R.id.button_more_picture_waterworld);
        mButtonMorePicFisheye = (Button) view.findViewById(R.id.button_more_picture_fisheye);
        mButtonMorePicSpain = (Button) view.findViewById(R.id.button_more_picture_spain);
        mButtonMorePicNaturepool = (Button) view.findViewById(R.id.button_more_picture_naturepool);

        mButtonMorePicLovewall.setOnClickListener(this);
        mButtonMorePicChamoro.setOnClickListener(this);
        mButtonMorePicWaterworld.setOnClickListener(this);
        mButtonMorePicFisheye.setOnClickListener(this);
        mButtonMorePicSpain.setOnClickListener(this);
        mButtonMorePicNaturepool.setOnClickListener(this);

        mTextviewDistanceLovewall = (TextView) view.findViewById(R.id.textview_tour_distance_lovewall);
        mTextviewDistanceChamoro = (TextView) view.findViewById(R.id.textview_tour_distance_chamoro);
        mTextviewDistanceWaterworld = (TextView) view.findViewById(R.id.textview_tour_distance_waterworld);
        mTextviewDistanceFisheye = (TextView) view.findViewById(R.id.textview_tour_distance_fisheye);
        mTextviewDistanceSpain = (TextView) view.findViewById(R.id.textview_tour_distance_spain);
        mTextviewDistanceNaturepool = (TextView) view.findViewById(R.id.textview_tour_distance_naturepool);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume, not only at creation, lets a setting changed elsewhere take
        // effect when the user returns to this screen.
        initialize();
    }

    private void initialize() {
        // The default of true means a missing key shows the time bar.
        if (SharedPreference.getInstance().getValue("setting_time_view_enable", true)) {
            mLayoutTime.setVisibility(View.VISIBLE);
        } else {
            mLayoutTime.setVisibility(View.GONE);
        }

        // Only API 19 and below get these short replacement on/off labels. Newer versions keep
        // whatever text the layout defines.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            mSwitchMidNorth.setTextOn("ㅇ");
            mSwitchMidNorth.setTextOff("×");
            mSwitchSouth.setTextOn("ㅇ");
            mSwitchSouth.setTextOff("×");
        }
    }

    @Override
    public void update(Observable ob, Object data) {
        // ObsLocalTimeTask
        if (isAdded() && ob instanceof ObsLocalTimeTask) {
            // isAdded was checked first, which guarantees getActivity is non-null for the
            // runOnUiThread call below.
            final ObsLocalTimeTask timeData = (ObsLocalTimeTask) ob;
            // Views may only be changed on the main thread, so the update is posted there.
            // timeData is final so the Runnable can capture it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The view can be destroyed between posting and running, and in that case the
                    // update is silently dropped.
                    if (getView() != null) {
                        mTextviewTimeLocal.setText(timeData.getKoreaTime());
                        mTextviewTimeGuam.setText(timeData.getGuamTime());
                    }
                }
            });
        }

        // ObsLocationData
        if (isAdded() && ob instanceof ObsLocationData) {
            ObsLocationData locData = (ObsLocationData) ob;
            // Both fields must be stored before displayDistance runs, because getDistance reads
            // them instead of taking them as arguments.
            mCurrLocLat = locData.getCurLocLat();
            mCurrLocLon = locData.getCurLocLon();
            displayDistance();
        }
    }

    /**
     * The labels are set directly on whichever thread delivered the location notification. The
     * isAdded guard skips the work once the fragment is detached.
     */
    private void displayDistance() {
        if (isAdded()) {
            mTextviewDistanceLovewall.setText(getDistance(Constants.LOC_LOVEWALL_LAT, Constants.LOC_LOVEWALL_LON));
            mTextviewDistanceChamoro.setText(getDistance(Constants.LOC_CHAMORO_LAT, Constants.LOC_CHAMORO_LON));
            mTextviewDistanceWaterworld.setText(getDistance(Constants.LOC_WATERWORLD_LAT, Constants.LOC_WATERWORLD_LON));
            mTextviewDistanceFisheye.setText(getDistance(Constants.LOC_FISHEYE_LAT, Constants.LOC_FISHEYE_LON));
            mTextviewDistanceSpain.setText(getDistance(Constants.LOC_SPAIN_LAT, Constants.LOC_SPAIN_LON));
            mTextviewDistanceNaturepool.setText(getDistance(Constants.LOC_NATUREPOOL_LAT, Constants.LOC_NATUREPOOL_LON));
        }
    }

    /**
     * Builds two Location objects, whose provider strings serve only as labels, and measures
     * between them with Location.distanceTo, which returns metres as a float.
     */
    private String getDistance(double lat, double lon) {
        Location destLocation = new Location("DestinationLocation");
        destLocation.setLatitude(lat);
        destLocation.setLongitude(lon);

        Location currentLocation = new Location("CurrentLocation");
        currentLocation.setLatitude(mCurrLocLat);
        currentLocation.setLongitude(mCurrLocLon);

        // The unit switches at 1000 m: 1534.2 m gives "1.5km", 842.37 m gives "842.4m", and
        // exactly 1000 m gives "1.0km". distanceTo is called again for each use rather than
        // stored.
        return destLocation.distanceTo(currentLocation) >= 1000 ? df.format(destLocation.distanceTo(currentLocation) / 1000) + "km" : df.format(destLocation.distanceTo(currentLocation)) + "m";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the two section switches register this listener, so no other ids reach here.
        switch (buttonView.getId()) {
            case R.id.switch_tour_mid_north:
                if (isChecked) {
                    mLayoutMidNorth.setVisibility(View.VISIBLE);
                } else {
                    mLayoutMidNorth.setVisibility(View.GONE);
                }
                break;
            case R.id.switch_tour_south:
                if (isChecked) {
                    mLayoutSouth.setVisibility(View.VISIBLE);
                } else {
                    mLayoutSouth.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The type is set for every click, including the picture buttons that never open
        // DetailViewActivity.
        ApplicationClass.mDetailViewType = Constants.DETAIL_VIEW_TYPE_TOUR;
        switch (v.getId()) {
            case R.id.button_tour_lovewall:
                ApplicationClass.mDetailViewName = getResources().getString(R.string.tour_lovewall);
                // The attraction name is written to the static ApplicationClass field just before
                // launch, and each detail case follows this same two-step order.
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_picture_lovewall:
                // ACTION_VIEW with an https URI opens whatever app handles web links. If the
                // device has none, startActivity throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.co.kr/search?q=tumon+beach&rlz=1C1CAFB_enKR704KR704&espv=2&biw=1055&bih=952&source=lnms&tbm=isch&sa=X&ved=0ahUKEwiP4ZztjezPAhVBoJQKHZuwCD8Q_AUIBigB#tbm=isch&q=guam+two+lovers+point")));
                break;
            case R.id.button_tour_waterworld:
                ApplicationClass.mDetailViewName = getResources().getString(R.string.tour_waterworld);
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_picture_waterworld:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.co.kr/search?q=tumon+beach&rlz=1C1CAFB_enKR704KR704&espv=2&biw=1055&bih=952&source=lnms&tbm=isch&sa=X&ved=0ahUKEwiP4ZztjezPAhVBoJQKHZuwCD8Q_AUIBigB#tbm=isch&q=guam+underwater+world")));
                break;
            case R.id.button_tour_chamoro:
                ApplicationClass.mDetailViewName = getResources().getString(R.string.tour_chamoro);
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_picture_chamoro:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.co.kr/search?q=tumon+beach&rlz=1C1CAFB_enKR704KR704&espv=2&biw=1055&bih=952&source=lnms&tbm=isch&sa=X&ved=0ahUKEwiP4ZztjezPAhVBoJQKHZuwCD8Q_AUIBigB#tbm=isch&q=%EC%B0%A8%EB%AA%A8%EB%A1%9C%EC%95%BC%EC%8B%9C%EC%9E%A5")));
                break;
            case R.id.button_tour_spain:
                ApplicationClass.mDetailViewName = getResources().getString(R.string.tour_spain);
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_picture_spain:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.co.kr/search?q=tumon+beach&rlz=1C1CAFB_enKR704KR704&espv=2&biw=1055&bih=952&source=lnms&tbm=isch&sa=X&ved=0ahUKEwiP4ZztjezPAhVBoJQKHZuwCD8Q_AUIBigB#tbm=isch&q=%EA%B4%8C+%EC%8A%A4%ED%8E%98%EC%9D%B8%EA%B4%91%EC%9E%A5")));
                break;
            case R.id.button_tour_fisheye:
                ApplicationClass.mDetailViewName = getResources().getString(R.string.tour_fisheye);
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_picture_fisheye:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.co.kr/search?q=tumon+beach&rlz=1C1CAFB_enKR704KR704&espv=2&biw=1055&bih=952&source=lnms&tbm=isch&sa=X&ved=0ahUKEwiP4ZztjezPAhVBoJQKHZuwCD8Q_AUIBigB#tbm=isch&q=guam+fish+eye")));
                break;
            case R.id.button_tour_naturepool:
                ApplicationClass.mDetailViewName = getResources().getString(R.string.tour_naturepool);
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.button_more_picture_naturepool:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.co.kr/search?q=tumon+beach&rlz=1C1CAFB_enKR704KR704&espv=2&biw=1055&bih=952&source=lnms&tbm=isch&sa=X&ved=0ahUKEwiP4ZztjezPAhVBoJQKHZuwCD8Q_AUIBigB#tbm=isch&q=guam+inarajan+pool")));
                break;
        }
    }

    /**
     * Waits three seconds off the main thread, then closes the host's task-affinity activities and
     * ends the process.
     */
    private class AppFinishAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The sleep runs on the background thread, so the UI stays responsive. If it is
                // interrupted, the stack trace is printed and onPostExecute still runs.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This needs the fragment still attached after the delay, because getActivity returns
            // null otherwise. finishAffinity closes this activity and the ones below it in the
            // task that share its affinity.
            getActivity().finishAffinity();
            // Terminates the whole process with status 0 right after the activities are asked to
            // finish.
            System.exit(0);
        }
    }
}
