/*
 * Shows a three-day Guam weather forecast and two clocks in a support-library fragment that
 * observes two Observable sources. onCreateView binds a 3x3 grid of description, temperature, wind
 * and icon views (day by time slot), resets them to a connecting state and, when
 * ApplicationClass.mDataAvailable is set, asks ObWeatherData to fetch. update() posts each
 * notification to the UI thread and either writes the clock texts or cuts each day's three slots
 * out of the raw response string with parseWeather. Per-day switches show or hide each day's
 * block, and onResume applies the clock visibility setting.
 */
package com.obriro.guamguide;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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

public class FragmentWeather extends Fragment implements CompoundButton.OnCheckedChangeListener, Observer {

    /**
     * First index of the per-day view arrays and of mLayoutWeather; DAY1 is today in Guam, DAY2
     * tomorrow and DAY3 the day after, matching the day offsets 0, 1 and 2 passed to getGuamDate.
     */
    public static final int DAY1 = 0;
    public static final int DAY2 = 1;
    public static final int DAY3 = 2;

    private LinearLayout mLayoutTime;
    /**
     * Whole block for one day, shown or hidden by that day's switch.
     */
    private LinearLayout[] mLayoutWeather = new LinearLayout[3];

    private TextView[] mTextviewDate = new TextView[3];
    /**
     * Indexed by time slot, not by day: today's 09:00, 15:00 and 21:00 rows, which hidePastViews
     * hides once their time has passed.
     */
    private LinearLayout[] mLayoutToday = new LinearLayout[3];
    /**
     * First index is the day, second the time slot: 0 for 09:00, 1 for 15:00, 2 for 21:00, the
     * same order as the times array in parseWeather.
     */
    private TextView[][] mTextviewWeatherDesc = new TextView[3][3];
    private TextView[][] mTextviewWeatherTemp = new TextView[3][3];
    private TextView[][] mTextviewWeatherWind = new TextView[3][3];
    private ImageView[][] mImgviewWeatherIcon = new ImageView[3][3];

    private TextView mTextviewTimeLocal;
    private TextView mTextviewTimeGuam;

    private Switch mSwitchDay1;

    private Switch mSwitchDay2;

    private Switch mSwitchDay3;

    /**
     * One decimal place, so 28.456 is shown as "28.5".
     */
    private final DecimalFormat valueDf = new DecimalFormat("##0.0");
    /**
     * Builds the date prefix searched for in the response, while titleDateFormat builds header
     * text; getGuamDate sets both to the Guam time zone on every call, so both are shared mutable
     * state.
     */
    private final DateFormat forecastDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final DateFormat titleDateFormat = new SimpleDateFormat("MM/dd E");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather,container,false);
        mLayoutTime = view.findViewById(R.id.layout_time1);
        mTextviewTimeLocal = view.findViewById(R.id.textview_local_time_stamp1);
        mTextviewTimeGuam = view.findViewById(R.id.textview_guam_time_stamp1);

        mLayoutWeather[0] = view.findViewById(R.id.layout_weather_day1);
        mLayoutWeather[1] = view.findViewById(R.id.layout_weather_day2);
        mLayoutWeather[2] = view.findViewById(R.id.layout_weather_day3);
        mTextviewDate[0] = view.findViewById(R.id.textview_weather_day1);

        /* day1 weather info view */
        mLayoutToday[0] = view.findViewById(R.id.layout_weather_day1_1);
        mTextviewWeatherDesc[0][0] = view.findViewById(R.id.textview_weather_day1_desc_1);
        mTextviewWeatherTemp[0][0] = view.findViewById(R.id.textview_weather_day1_temp_1);
        mTextviewWeatherWind[0][0] = view.findViewById(R.id.textview_weather_day1_wind_1);
        mImgviewWeatherIcon[0][0] = view.findViewById(R.id.imageview_weather_day1_icon_1);

        mLayoutToday[1] = view.findViewById(R.id.layout_weather_day1_2);
        mTextviewWeatherDesc[0][1] = view.findViewById(R.id.textview_weather_day1_desc_2);
        mTextviewWeatherTemp[0][1] = view.findViewById(R.id.textview_weather_day1_temp_2);
        mTextviewWeatherWind[0][1] = view.findViewById(R.id.textview_weather_day1_wind_2);
        mImgviewWeatherIcon[0][1] = view.findViewById(R.id.imageview_weather_day1_icon_2);

        mLayoutToday[2] = view.findViewById(R.id.layout_weather_day1_3);
        mTextviewWeatherDesc[0][2] = view.findViewById(R.id.textview_weather_day1_desc_3);
        mTextviewWeatherTemp[0][2] = view.findViewById(R.id.textview_weather_day1_temp_3);
        mTextviewWeatherWind[0][2] = view.findViewById(R.id.textview_weather_day1_wind_3);
        mImgviewWeatherIcon[0][2] = view.findViewById(R.id.imageview_weather_day1_icon_3);

        /* day2 weather info view */
        mTextviewDate[1] = view.findViewById(R.id.textview_weather_day2);
        mTextviewWeatherDesc[1][0] = view.findViewById(R.id.textview_weather_day2_desc_1);
        mTextviewWeatherTemp[1][0] = view.findViewById(R.id.textview_weather_day2_temp_1);
        mTextviewWeatherWind[1][0] = view.findViewById(R.id.textview_weather_day2_wind_1);
        mImgviewWeatherIcon[1][0] = view.findViewById(R.id.imageview_weather_day2_icon_1);

        mTextviewWeatherDesc[1][1] = view.findViewById(R.id.textview_weather_day2_desc_2);
        mTextviewWeatherTemp[1][1] = view.findViewById(R.id.textview_weather_day2_temp_2);
        mTextviewWeatherWind[1][1] = view.findViewById(R.id.textview_weather_day2_wind_2);
        mImgviewWeatherIcon[1][1] = view.findViewById(R.id.imageview_weather_day2_icon_2);

        mTextviewWeatherDesc[1][2] = view.findViewById(R.id.textview_weather_day2_desc_3);
        mTextviewWeatherTemp[1][2] = view.findViewById(R.id.textview_weather_day2_temp_3);
        mTextviewWeatherWind[1][2] = view.findViewById(R.id.textview_weather_day2_wind_3);
        mImgviewWeatherIcon[1][2] = view.findViewById(R.id.imageview_weather_day2_icon_3);

        /* day3 weather info view */
        mTextviewDate[2] = view.findViewById(R.id.textview_weather_day3);
        mTextviewWeatherDesc[2][0] = view.findViewById(R.id.textview_weather_day3_desc_1);
        mTextviewWeatherTemp[2][0] = view.findViewById(R.id.textview_weather_day3_temp_1);
        mTextviewWeatherWind[2][0] = view.findViewById(R.id.textview_weather_day3_wind_1);
        mImgviewWeatherIcon[2][0] = view.findViewById(R.id.imageview_weather_day3_icon_1);

        mTextviewWeatherDesc[2][1] = view.findViewById(R.id.textview_weather_day3_desc_2);
        mTextviewWeatherTemp[2][1] = view.findViewById(R.id.textview_weather_day3_temp_2);
        mTextviewWeatherWind[2][1] = view.findViewById(R.id.textview_weather_day3_wind_2);
        mImgviewWeatherIcon[2][1] = view.findViewById(R.id.imageview_weather_day3_icon_2);

        mTextviewWeatherDesc[2][2] = view.findViewById(R.id.textview_weather_day3_desc_3);
        mTextviewWeatherTemp[2][2] = view.findViewById(R.id.textview_weather_day3_temp_3);
        mTextviewWeatherWind[2][2] = view.findViewById(R.id.textview_weather_day3_wind_3);
        mImgviewWeatherIcon[2][2] = view.findViewById(R.id.imageview_weather_day3_icon_3);

        // Listeners are set before getWeatherData, so the setChecked calls in initializeView go
        // through onCheckedChanged whenever they change a switch's state.
        mSwitchDay1 = view.findViewById(R.id.switch_weather_day1);
        mSwitchDay2 = view.findViewById(R.id.switch_weather_day2);
        mSwitchDay3 = view.findViewById(R.id.switch_weather_day3);
        mSwitchDay1.setOnCheckedChangeListener(this);
        mSwitchDay2.setOnCheckedChangeListener(this);
        mSwitchDay3.setOnCheckedChangeListener(this);

        // The fetch starts once per view creation, not on each resume; onResume only reapplies
        // settings.
        getWeatherData();
        return view;
    }

    /**
     * Shows MainActivity's static floating button only while this fragment is reported visible to
     * the user, and hides it otherwise.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            MainActivity.mFab.setVisibility(View.VISIBLE);
        } else {
            MainActivity.mFab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initialize();
    }

    /**
     * Clock row visibility comes from the "setting_time_view_enable" preference, defaulting to
     * visible when it was never set.
     */
    private void initialize(){
        if(SharedPreference.getInstance().getValue("setting_time_view_enable", true)){
            mLayoutTime.setVisibility(View.VISIBLE);
        } else {
            mLayoutTime.setVisibility(View.GONE);
        }

        // Switch on/off labels are replaced only on KitKat and older; newer versions keep the
        // layout's labels.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mSwitchDay1.setTextOn("ㅇ");
            mSwitchDay1.setTextOff("×");
            mSwitchDay2.setTextOn("ㅇ");
            mSwitchDay2.setTextOff("×");
            mSwitchDay3.setTextOn("ㅇ");
            mSwitchDay3.setTextOff("×");
        }
    }

    /**
     * Views are reset before fetching so old values do not remain; with mDataAvailable false
     * nothing is fetched and every slot keeps the connecting icon.
     */
    private void getWeatherData(){
        initializeView();

        if(ApplicationClass.mDataAvailable){
            ObWeatherData.getInstance().connWeatherSite();
        }
    }

    /**
     * Must run only after onCreateView has bound the views: the null check guards just the
     * switches, while the loop dereferences the view arrays directly.
     */
    public void initializeView(){
        if(mSwitchDay1 != null && mSwitchDay2 != null && mSwitchDay3 != null){
            mSwitchDay1.setChecked(true);
            mSwitchDay2.setChecked(true);
            mSwitchDay3.setChecked(true);
        }
        for(int i = 0; i < 3; i++){
            mLayoutWeather[i].setVisibility(View.VISIBLE);
            mLayoutToday[i].setVisibility(View.VISIBLE);
            // Header text is the day's string resource filled with the Guam date in month/day and
            // short weekday form, e.g. i = 1 uses tomorrow's date.
            if(i == 0) { mTextviewDate[i].setText(getString(R.string.weather_day1, getGuamDate(i, titleDateFormat))); }
            else if(i == 1) { mTextviewDate[i].setText(getString(R.string.weather_day2, getGuamDate(i, titleDateFormat))); }
            else if(i == 2) { mTextviewDate[i].setText(getString(R.string.weather_day3, getGuamDate(i, titleDateFormat))); }

            for(int j = 0; j < 3; j++){
                mTextviewWeatherDesc[i][j].setText("");
                mTextviewWeatherTemp[i][j].setText("");
                mTextviewWeatherWind[i][j].setText("");
                // Each slot is blanked and given the connecting icon until parseWeather fills it.
                mImgviewWeatherIcon[i][j].setImageResource(R.drawable.ic_connecting);
            }
        }
    }

    @Override
    public void update(Observable observable, final Object data) {
        // isAdded is checked because getActivity and getString need an attached fragment; the
        // later getView check covers a view destroyed between posting and running.
        if(isAdded() && observable instanceof ObsLocalTimeTask){
            final ObsLocalTimeTask timeData = (ObsLocalTimeTask)observable;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(getView() != null) {
                        mTextviewTimeLocal.setText(timeData.getKoreaTime());
                        mTextviewTimeGuam.setText(timeData.getGuamTime());
                    }
                }
            });
        }

        if(isAdded() && observable instanceof ObWeatherData){
            final ObWeatherData weatherData = (ObWeatherData)observable;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(getView() != null) {
                        // A null response only shows an error toast, leaving the slots in their
                        // connecting state.
                        if(weatherData.getWeatherInfo() == null){
                            ApplicationClass.customErrorToast("", getString(R.string.no_response_weather_server));
                        } else {
                            // The same response string is searched three times, once per Guam date
                            // offset 0, 1 and 2.
                            parseWeather(DAY1, weatherData.getWeatherInfo(), getGuamDate(0, forecastDateFormat));
                            parseWeather(DAY2, weatherData.getWeatherInfo(), getGuamDate(1, forecastDateFormat));
                            parseWeather(DAY3, weatherData.getWeatherInfo(), getGuamDate(2, forecastDateFormat));
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the raw response as text rather than parsed JSON: for each slot it splits on the date
     * plus time, such as the forecast date followed by " 09:00", takes the text between the first
     * and second match, and reads the first "temp", "id", "speed" and "icon" values that follow.
     */
    private void parseWeather(int day, String response, String date){
        String[] times = {" 09:00", " 15:00", " 21:00"};
        String[] icons = {"d", "d", "n"};
        // Called for every day, so it runs three times per update, but it only changes today's
        // rows.
        hidePastViews();
        for(int i = 0; i < 3; i++){
            String date_time = date + times[i];

            // A slot whose timestamp is absent gives a split of length 1 and is skipped, keeping
            // its blank text and connecting icon.
            if(response.split(date_time).length > 1) {
                String temp, desc, wind, code, icon;
                try {
                    // Converts Kelvin to Celsius, e.g. 301.15 - 273.15 = 28.0, shown as "28.0 ℃".
                    float currTemp = Float.valueOf(response.split(date_time)[1].split("\"temp\":")[1].split(",\"temp_min\":")[0]) - 273.15f;
                    temp = valueDf.format(currTemp) + " ℃";
                    code = response.split(date_time)[1].split("\"id\":")[1].split(",")[0];
                    // The description is the string resource named "weather_code_" plus the id;
                    // with no such resource getIdentifier returns 0 and getString throws, which
                    // the catch below turns into a toast.
                    desc = getString(getResources().getIdentifier("weather_code_" + code, "string", ApplicationClass.getContext().getPackageName()));
                    wind = response.split(date_time)[1].split("\"speed\":")[1].split(",")[0] + " m/s";
                    // Takes the first two characters of the icon value and appends "d" for 09:00
                    // and 15:00 or "n" for 21:00, so "10n" in the 15:00 slot becomes
                    // "weather_icon_10d".
                    icon = "weather_icon_" + response.split(date_time)[1].split("\"icon\":\"")[1].split("\"")[0].substring(0, 2) + icons[i];
                    // Codes 800 and 803 are forced to the 01 icon and 801 and 802 to the 02 icon,
                    // using the night variant only for the 21:00 slot.
                    if (code.equals("800") || code.equals("803")) {
                        if (i == 2) icon = "weather_icon_01n";
                        else icon = "weather_icon_01d";
                    }
                    if (code.equals("801") || code.equals("802")) {
                        if (i == 2) icon = "weather_icon_02n";
                        else icon = "weather_icon_02d";
                    }
                    // Returns 0 when no drawable has that name.
                    final int resourceId = getResources().getIdentifier(icon, "drawable", ApplicationClass.getContext().getPackageName());
                    mTextviewWeatherDesc[day][i].setText(desc);
                    mTextviewWeatherTemp[day][i].setText(temp);
                    mTextviewWeatherWind[day][i].setText(wind);
                    mImgviewWeatherIcon[day][i].setImageResource(resourceId);
                    mImgviewWeatherIcon[day][i].invalidate();
                } catch(Exception e){
                    ApplicationClass.customErrorToast("", getString(R.string.no_response_weather_server));
                }
            }
        }
    }

    /**
     * Uses the Guam hour: 19 to 23 shows only the 21:00 row, 13 to 18 hides the 09:00 row, and 0
     * to 12 shows all three; e.g. hour 14 is greater than 12, so only 09:00 is hidden.
     */
    private void hidePastViews(){
        if(Integer.valueOf(getGuamTimeHourOnly()) > 18){
            mLayoutToday[0].setVisibility(View.GONE);
            mLayoutToday[1].setVisibility(View.GONE);
            mLayoutToday[2].setVisibility(View.VISIBLE);
        } else if(Integer.valueOf(getGuamTimeHourOnly()) > 12){
            mLayoutToday[0].setVisibility(View.GONE);
            mLayoutToday[1].setVisibility(View.VISIBLE);
            mLayoutToday[2].setVisibility(View.VISIBLE);
        } else {
            mLayoutToday[0].setVisibility(View.VISIBLE);
            mLayoutToday[1].setVisibility(View.VISIBLE);
            mLayoutToday[2].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the two-digit 24-hour Guam hour, "00" to "23"; Integer.valueOf reads a leading zero
     * such as "07" as 7.
     */
    private String getGuamTimeHourOnly(){
        Date date = new Date();
        final DateFormat df = new SimpleDateFormat("HH");
        final TimeZone timeZone = TimeZone.getTimeZone("Pacific/Guam");
        df.setTimeZone(timeZone);

        return df.format(date);
    }

    /**
     * Adds addDay days to the current time on a default-zone Calendar, then formats the result in
     * the Guam zone; the passed format's time zone is changed as a side effect.
     */
    private String getGuamDate(int addDay, DateFormat dateFormat){
        TimeZone timeZone = TimeZone.getTimeZone("Pacific/Guam");
        dateFormat.setTimeZone(timeZone);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, addDay);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Each switch controls only its own day's block; other ids are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.switch_weather_day1:
                if (isChecked) {
                    mLayoutWeather[DAY1].setVisibility(View.VISIBLE);
                } else {
                    mLayoutWeather[DAY1].setVisibility(View.GONE);
                }
                break;
            case R.id.switch_weather_day2:
                if(isChecked){
                    mLayoutWeather[DAY2].setVisibility(View.VISIBLE);
                } else {
                    mLayoutWeather[DAY2].setVisibility(View.GONE);
                }
                break;
            case R.id.switch_weather_day3:
                if(isChecked){
                    mLayoutWeather[DAY3].setVisibility(View.VISIBLE);
                } else {
                    mLayoutWeather[DAY3].setVisibility(View.GONE);
                }
                break;
        }
    }
}
