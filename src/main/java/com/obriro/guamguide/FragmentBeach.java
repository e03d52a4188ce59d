/*
 * Drives a tab screen of beach information: it binds views in onCreateView, then refreshes a
 * date-keyed image and the clock row's visibility each time it resumes. As an Observer it receives
 * two kinds of notification: time strings, which it posts to the UI thread, and a current
 * position, which it stores in mCurrLocLat/mCurrLocLon and turns into a distance label for each of
 * six beaches. Buttons either open DetailViewActivity after writing the chosen beach into static
 * ApplicationClass fields, or open a web image search. A date picker swaps the date-keyed image,
 * and two switches fold sections away.
 */
package com.obriro.guamguide;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

/**
 * Takes on four listener roles itself, so every view callback and observer notification on this
 * screen arrives at onClick, onCheckedChanged, update or onDateSet, each of which dispatches on
 * the view id or the Observable type.
 */
public class FragmentBeach extends Fragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, Observer, DatePickerDialog.OnDateSetListener {

    /**
     * Clock row: its visibility comes from a saved setting in initialize, and update fills it with
     * two time strings from ObsLocalTimeTask.
     */
    private LinearLayout mLayoutTime;
    private TextView mTextviewTimeLocal;
    private TextView mTextviewTimeGuam;

    /**
     * The dow section: a date label, the image chosen by that date, a button that opens the date
     * picker, and a switch that shows or hides mLayoutDow.
     */
    private TextView mTextviewDowDate;
    private ImageView mImgviewDow;
    private Button mButtonDowDateChange;
    private Switch mSwitchDow;
    private LinearLayout mLayoutDow;

    /**
     * Each beach button opens DetailViewActivity for that beach; mSwitchBeach shows or hides
     * mLayoutBeach.
     */
    private Button mButtonRitidian;
    private Button mButtonCocopalm;
    private Button mButtonTumon;
    private Button mButtonGun;
    private Button mButtonIpao;
    private Button mButtonStarsand;
    private Switch mSwitchBeach;
    private LinearLayout mLayoutBeach;

    /**
     * Each of these opens a web image search for its beach in whatever app handles ACTION_VIEW.
     */
    private Button mButtonMorePicRitidian;
    private Button mButtonMorePicCocopalm;
    private Button mButtonMorePicTumon;
    private Button mButtonMorePicGun;
    private Button mButtonMorePicIpao;
    private Button mButtonMorePicStarsand;

    /**
     * Distance labels, rewritten by displayDistance on every location notification.
     */
    private TextView mTextviewDistanceRitidian;
    private TextView mTextviewDistanceCocopalm;
    private TextView mTextviewDistanceTumon;
    private TextView mTextviewDistanceGun;
    private TextView mTextviewDistanceIpao;
    private TextView mTextviewDistanceStarsand;
    /**
     * Last reported position, 0.0 until the first ObsLocationData notification; no distance is
     * drawn before then, because displayDistance runs only from update.
     */
    private double mCurrLocLat;
    private double mCurrLocLon;

    /**
     * One decimal place and at least one integer digit, so 850 m prints as 850.0 and 12345 m, once
     * divided into km, prints as 12.3.
     */
    private final DecimalFormat df = new DecimalFormat("##0.0");
    private SharedPreference mSharedPreference = SharedPreference.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_beach, container, false);
        mLayoutTime = (LinearLayout) view.findViewById(R.id.layout_time4);
        mTextviewTimeLocal = (TextView) view.findViewById(R.id.textview_local_time_stamp4);
        mTextviewTimeGuam = (TextView) view.findViewById(R.id.textview_guam_time_stamp4);

        mButtonRitidian = (Button) view.findViewById(R.id.button_beach_ritidian);
        mButtonCocopalm = (Button) view.findViewById(R.id.button_beach_cocopalm);
        mButtonTumon = (Button) view.findViewById(R.id.button_beach_tumon);
        mButtonGun = (Button) view.findViewById(R.id.button_beach_gun);
        mButtonIpao = (Button) view.findViewById(R.id.button_beach_ipao);
        mButtonStarsand = (Button) view.findViewById(R.id.button_beach_starsand);
        // All listeners point at this fragment, so onClick and onCheckedChanged tell their sources
        // apart only by view id.
        mButtonRitidian.setOnClickListener(this);
        mButtonCocopalm.setOnClickListener(this);
        mButtonTumon.setOnClickListener(this);
        mButtonGun.setOnClickListener(this);
        mButtonIpao.setOnClickListener(this);
        mButtonStarsand.setOnClickListener(this);

        mButtonMorePicRitidian = (Button) view.findViewById(R.id.button_more_picture_ritidian);
        mButtonMorePicCocopalm = (Button) view.findViewById(R.id.button_more_picture_cocopalm);
        mButtonMorePicTumon = (Button) view.findViewById(R.id.button_more_picture_tumon);
        mButtonMorePicGun = (Button) view.findViewById(R.id.button_more_picture_gun);
        mButtonMorePicIpao = (Button) view.findViewById(R.id.button_more_picture_ipao);
        mButtonMorePicStarsand = (Button) view.findViewById(R.id.button_more_picture_starsand);
        mButtonMorePicRitidian.setOnClickListener(this);
        mButtonMorePicCocopalm.setOnClickListener(this);
        mButtonMorePicTumon.setOnClickListener(this);
        mButtonMorePicGun.setOnClickListener(this);
        mButtonMorePicIpao.setOnClickListener(this);
        mButtonMorePicStarsand.setOnClickListener(this);

        mTextviewDistanceRitidian = (TextView) view.findViewById(R.id.textview_beach_distance_ritidian);
        mTextviewDistanceCocopalm = (TextView) view.findViewById(R.id.textview_beach_distance_cocopalm);
        mTextviewDistanceTumon = (TextView) view.findViewById(R.id.textview_beach_distance_tumon);
        mTextviewDistanceGun = (TextView) view.findViewById(R.id.textview_beach_distance_gun);
        mTextviewDistanceIpao = (TextView) view.findViewById(R.id.textview_beach_distance_ipao);
        mTextviewDistanceStarsand = (TextView) view.findViewById(R.id.textview_beach_distance_starsand);

        mLayoutDow = (LinearLayout) view.findViewById(R.id.layout_beach_dow);
        mSwitchDow = (Switch) view.findViewById(R.id.switch_beach_dow);
        // Both switches report to onCheckedChanged, which maps each one to its own section layout.
        mSwitchDow.setOnCheckedChangeListener(this);
        mLayoutBeach = (LinearLayout) view.findViewById(R.id.layout_beach);
        mSwitchBeach = (Switch) view.findViewById(R.id.switch_beach);
        mSwitchBeach.setOnCheckedChangeListener(this);

        mTextviewDowDate = (TextView) view.findViewById(R.id.textview_dow_date);
        mButtonDowDateChange = (Button) view.findViewById(R.id.button_dow_date_change);
        mButtonDowDateChange.setOnClickListener(this);
        mImgviewDow = (ImageView) view.findViewById(R.id.imageview_dow);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the dow section to today's Guam date on each resume, discarding any date chosen
        // in the picker; the label uses the display pattern and the image uses the underscore
        // pattern that showDow expects.
        if(mTextviewDowDate != null) {
            mTextviewDowDate.setText(getGuamDate());
            this.showDow(getGuamDateForDow());
        }

        // Rereads the clock setting on every resume rather than once, so a changed preference
        // takes effect when the screen comes back.
        this.initialize();
    }

    /**
     * Applies display settings to views bound in onCreateView, so it must not run before that;
     * onResume calls it each time.
     */
    public void initialize() {

        // Key setting_time_view_enable defaults to true, so the clock row shows when the
        // preference was never saved.
        if(SharedPreference.getInstance().getValue("setting_time_view_enable", true) == true) {
            mLayoutTime.setVisibility(View.VISIBLE);
        } else {
            mLayoutTime.setVisibility(View.GONE);
        }

        // Build version 19 이하에서 switch on/off text 지정
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mSwitchDow.setTextOn("ㅇ");
            mSwitchDow.setTextOff("×");
            mSwitchBeach.setTextOn("ㅇ");
            mSwitchBeach.setTextOff("×");
        }

    }

    /**
     * Reads year, month and day back from the picker view rather than from the callback arguments;
     * month is zero-based in both DatePicker and Calendar, so it passes straight into
     * Calendar.set.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // 2017년이 아니면 미지원 안내
        if(view.getYear() != 2017) {
            // Only a toast is shown here; execution continues, so the label and image below are
            // updated whatever the year.
            ApplicationClass.customErrorToast(getString(R.string.dow_not_support_title), getString(R.string.dow_not_support_desc));
        }

        // Date to String => "yyyy-MM-dd (E)"
        Calendar cal = Calendar.getInstance();
        // Calendar.set leaves the current time of day in place, which the two date-only formats
        // below ignore; calendar and formats both use the device's default time zone, unlike the
        // Guam-zone strings set in onResume.
        cal.set(view.getYear(), view.getMonth(), view. getDayOfMonth());
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd (E)");

        mTextviewDowDate.setText(df.format(cal.getTime()));

        // Date to String => "yyyy_MM_dd"
        DateFormat df2 = new SimpleDateFormat("yyyy_MM_dd");
        // The underscore form must match the resource naming built in showDow.
        this.showDow(df2.format(cal.getTime()));
    }

    /**
     * Builds a resource name from the prefix dow_ followed by year_month_day and looks it up among
     * this package's drawables; getIdentifier returns 0 when no such drawable exists, and that id
     * is still passed to setImageResource.
     */
    private void showDow(String date) {
        String strImgname = "dow_" + date;
        int resID = getResources().getIdentifier(strImgname , "drawable", ApplicationClass.getContext().getPackageName());
        mImgviewDow.setImageResource(resID);
        mImgviewDow.invalidate();
    }

    @Override
    public void update(Observable ob, Object data) {
        if(this.isAdded()) {
            if(ob instanceof ObsLocalTimeTask) {
                // Kept final so the Runnable can read it when it later runs on the UI thread.
                final ObsLocalTimeTask timeData = (ObsLocalTimeTask) ob;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the Runnable because the view can be destroyed
                        // between posting and running.
                        if (getView() != null) {
                            mTextviewTimeLocal.setText(timeData.getKoreaTime());
                            mTextviewTimeGuam.setText(timeData.getGuamTime());
                        }
                    }
                });
            }
        }

        if(this.isAdded()) {
            if(ob instanceof ObsLocationData) {
                ObsLocationData locData = (ObsLocationData) ob;
                // Stores the position and then redraws all six labels; unlike the time branch,
                // this one sets the TextViews directly on the calling thread instead of posting to
                // the UI thread.
                mCurrLocLat = locData.getCurLocLat();
                mCurrLocLon = locData.getCurLocLon();
                this.displayDistance();
            }
        }
    }

    /**
     * Calls getDistance once per beach with coordinates from Constants, so adding a beach needs a
     * label field, a binding in onCreateView and a line here.
     */
    private void displayDistance() {
        if(this.isAdded()) {
            // 리티디안 13.6538083333, 144.8601972222
            mTextviewDistanceRitidian.setText(getDistance(Constants.LOC_RITIDIAN_LAT, Constants.LOC_RITIDIAN_LON));
            // 코코팜 13.6283583333, 144.8402555555
            mTextviewDistanceCocopalm.setText(getDistance(Constants.LOC_COCOPALM_LAT, Constants.LOC_COCOPALM_LON));
            // 투몬 13.5154305555, 144.8048666666
            mTextviewDistanceTumon.setText(getDistance(Constants.LOC_TUMON_LAT, Constants.LOC_TUMON_LON));
            // 군 13.5228194444, 144.8035194444
            mTextviewDistanceGun.setText(getDistance(Constants.LOC_GUN_LAT, Constants.LOC_GUN_LON));
            // 이파오 13.5031388888, 144.7903055555
            mTextviewDistanceIpao.setText(getDistance(Constants.LOC_IPAO_LAT, Constants.LOC_IPAO_LON));
            // 스타샌드 13.617423, 144.836485
            mTextviewDistanceStarsand.setText(getDistance(Constants.LOC_STARSAND_LAT, Constants.LOC_STARSAND_LON));
        }
    }

    /**
     * Wraps both points in Location objects so the platform's distanceTo gives the distance in
     * meters; under 1000 m it prints meters, otherwise it divides by 1000 and prints km, e.g.
     * 742.16 m gives 742.2m and 3456 m gives 3.5km.
     */
    private String getDistance(double lat, double lon) {
        Location destLocation = new Location("DestinationLocation");
        destLocation.setLatitude(lat);
        destLocation.setLongitude(lon);

        Location currentLocation = new Location("CurrentLocation");
        currentLocation.setLatitude(mCurrLocLat);
        currentLocation.setLongitude(mCurrLocLon);

        return (destLocation.distanceTo(currentLocation) < 1000) ? df.format(destLocation.distanceTo(currentLocation)) + "m" :
                df.format(destLocation.distanceTo(currentLocation)/1000) + "km";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ids not listed here are ignored.
        switch (buttonView.getId()) {
            case R.id.switch_beach_dow:
                if(isChecked) {
                    mLayoutDow.setVisibility(View.VISIBLE);
                } else {
                    mLayoutDow.setVisibility(View.GONE);
                }
                break;
            case R.id.switch_beach:
                if(isChecked) {
                    mLayoutBeach.setVisibility(View.VISIBLE);
                } else {
                    mLayoutBeach.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Set before the switch on every click, including the date and picture buttons that do not
        // open DetailViewActivity.
        ApplicationClass.mDetailViewType = Constants.DETAIL_VIEW_TYPE_BEACH;

        switch (v.getId()) {
            case R.id.button_dow_date_change:
                // The picker opens on today's date in the device time zone, which can differ from
                // the Guam date shown after onResume; the chosen date comes back through
                // onDateSet.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialogDatePicker = new DatePickerDialog(getActivity(), this, year, month, day);
                dialogDatePicker.show();
                break;

            case R.id.button_beach_ritidian :
                // The beach is identified only by this static field, since the Intent carries no
                // extras, so it must be assigned before startActivity.
                ApplicationClass.mDetailViewName = getResources().getString(R.string.beach_ritidian);
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.button_more_picture_ritidian :
                // Opens a fixed image-search URL through any app that handles ACTION_VIEW; each
                // picture button below follows the same pattern with a different query.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.co.kr/search?q=ritidian+beach&rlz=1C2CAFB_enKR704KR704&biw=984&bih=842&source=lnms&tbm=isch&sa=X&ved=0ahUKEwjH-KqCqLPPAhXGi5QKHUz6CyIQ_AUICCgB")));
                break;

            case R.id.button_beach_cocopalm :
                ApplicationClass.mDetailViewName = getResources().getString(R.string.beach_cocopalm);
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.button_more_picture_cocopalm :
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.co.kr/search?q=tumon+beach&rlz=1C1CAFB_enKR704KR704&espv=2&biw=1055&bih=952&source=lnms&tbm=isch&sa=X&ved=0ahUKEwiP4ZztjezPAhVBoJQKHZuwCD8Q_AUIBigB#tbm=isch&q=coco+palm+garden+beach")));
                break;

            case R.id.button_beach_tumon :
                ApplicationClass.mDetailViewName = getResources().getString(R.string.beach_tumon);
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.button_more_picture_tumon :
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.co.kr/search?q=tumon+beach&rlz=1C1CAFB_enKR704KR704&espv=2&biw=1055&bih=952&source=lnms&tbm=isch&sa=X&ved=0ahUKEwiP4ZztjezPAhVBoJQKHZuwCD8Q_AUIBigB")));
                break;

            case R.id.button_beach_gun :
                ApplicationClass.mDetailViewName = getResources().getString(R.string.beach_gun);
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.button_more_picture_gun :
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.co.kr/search?q=tumon+beach&rlz=1C1CAFB_enKR704KR704&espv=2&biw=1055&bih=952&source=lnms&tbm=isch&sa=X&ved=0ahUKEwiP4ZztjezPAhVBoJQKHZuwCD8Q_AUIBigB#tbm=isch&q=%EA%B4%8C+%EA%B1%B4%EB%B9%84%EC%B9%98")));
                break;

            case R.id.button_beach_ipao :
                ApplicationClass.mDetailViewName = getResources().getString(R.string.beach_ipao);
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.button_more_picture_ipao :
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.co.kr/search?q=tumon+beach&rlz=1C1CAFB_enKR704KR704&espv=2&biw=1055&bih=952&source=lnms&tbm=isch&sa=X&ved=0ahUKEwiP4ZztjezPAhVBoJQKHZuwCD8Q_AUIBigB#tbm=isch&q=guam+ipao+beach")));
                break;

            case R.id.button_beach_starsand :
                ApplicationClass.mDetailViewName = getResources().getString(R.string.beach_starsand);
                startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case R.id.button_more_picture_starsand :
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.co.kr/search?q=tumon+beach&rlz=1C1CAFB_enKR704KR704&espv=2&biw=1055&bih=952&source=lnms&tbm=isch&sa=X&ved=0ahUKEwiP4ZztjezPAhVBoJQKHZuwCD8Q_AUIBigB#tbm=isch&q=guam+starsand+beach")));
                break;
        }
    }

    /**
     * Formats the current instant in the Pacific/Guam zone for the label; the day-of-week name
     * follows the device locale.
     */
    private String getGuamDate() {
        Date date = new Date();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd (E)");
        TimeZone timeZone = TimeZone.getTimeZone("Pacific/Guam");
        df.setTimeZone(timeZone);
        return df.format(date);
    }

    /**
     * Same instant and zone as getGuamDate but in the underscore pattern used for the resource
     * name in showDow, which must stay in step with the second format in onDateSet.
     */
    private String getGuamDateForDow() {
        Date date = new Date();
        DateFormat df = new SimpleDateFormat("yyyy_MM_dd");
        TimeZone timeZone = TimeZone.getTimeZone("Pacific/Guam");
        df.setTimeZone(timeZone);
        return df.format(date);
    }

    // 앱종료를 위한 AsyncTask
    private class AppFinishAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            getActivity().finishAffinity();
            System.exit(0);
        }
    }
}
