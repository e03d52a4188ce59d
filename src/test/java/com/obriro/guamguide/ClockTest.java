/*
 * Robolectric tests of the time rows on the five main-screen tabs, each row showing a Seoul stamp
 * and a Guam stamp. Every test starts the main screen through TestApp with the Web rule running,
 * then reads the tab fragments from the support fragment manager. They check the hour offset
 * between the stamps and that the setting can hide the rows. They also check that ticking stops on
 * pause and restarts on resume, that the clock, location and forecast observables gain and lose
 * observers with the screen's lifecycle, and that a recreated screen still ticks and answers the
 * FAB.
 */
package com.obriro.guamguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Switch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

// Korea and Guam time on each tab
@RunWith(RobolectricTestRunner.class)
public class ClockTest {
    @Rule
    public final TestApp.Web web = new TestApp.Web();

    /**
     * One row per tab, in tab order: the time row's layout, then the Seoul (local) stamp, then the
     * Guam stamp; the tests index them as [0], [1] and [2].
     */
    private static final int[][] TIME_VIEWS = {
            {R.id.layout_time1, R.id.textview_local_time_stamp1, R.id.textview_guam_time_stamp1},
            {R.id.layout_time2, R.id.textview_local_time_stamp2, R.id.textview_guam_time_stamp2},
            {R.id.layout_time3, R.id.textview_local_time_stamp3, R.id.textview_guam_time_stamp3},
            {R.id.layout_time4, R.id.textview_local_time_stamp4, R.id.textview_guam_time_stamp4},
            {R.id.layout_time4, R.id.textview_local_time_stamp4, R.id.textview_guam_time_stamp4}};

    /**
     * Asserts there are exactly five fragments before returning them, so a change in the tab count
     * fails here first.
     */
    private static List<Fragment> tabs(MainActivity activity) {
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(5, tabs.size());
        return tabs;
    }

    @Test
    public void eachTabShowsSeoulAndGuamTimeAnHourApart() throws Exception {
        MainActivity activity = TestApp.startMain();
        for (int i = 0; i < 5; i++) {
            View tab = tabs(activity).get(i).getView();
            int[] ids = TIME_VIEWS[i];
            // Reads nothing until the Guam stamp is non-empty, so an unfilled tab can't break the
            // parse below.
            TestApp.waitFor(() -> !TestApp.text(tab, ids[2]).isEmpty());
            String seoul = TestApp.text(tab, ids[1]);
            String guam = TestApp.text(tab, ids[2]);
            assertEquals(View.VISIBLE, tab.findViewById(ids[0]).getVisibility());
            // Characters 6 and 7 of each stamp hold the hour; Guam must be one hour ahead with
            // wraparound (Seoul 23 gives Guam 0), and everything from character 8 on must match
            // exactly.
            int seoulHour = Integer.parseInt(seoul.substring(6, 8));
            int guamHour = Integer.parseInt(guam.substring(6, 8));
            assertEquals((seoulHour + 1) % 24, guamHour);
            assertEquals(seoul.substring(8), guam.substring(8));
        }
    }

    @Test
    public void timeRowsHiddenWhenTheSettingIsOff() throws Exception {
        // Written before the screen starts, so the value is already in place when the tabs lay out
        // their time rows.
        SharedPreference.getInstance().putValue(Constants.SETTING_TIME_VIEW_ENABLE, false);
        MainActivity activity = TestApp.startMain();
        for (int i = 0; i < 5; i++) {
            assertEquals(View.GONE, tabs(activity).get(i).getView().findViewById(TIME_VIEWS[i][0]).getVisibility());
        }
    }

    @Test
    public void clockTicksAgainAfterPauseAndResume() throws Exception {
        MainActivity activity = TestApp.startMain();
        View weather = tabs(activity).get(0).getView();
        // After the pause the stamp is read once and again 1.5 s later, with TestApp.waitFor run
        // after each sleep; an unchanged value shows the clock stopped.
        TestApp.main.pause();
        Thread.sleep(100);
        TestApp.waitFor(() -> true);
        String paused = TestApp.text(weather, R.id.textview_guam_time_stamp1);
        Thread.sleep(1500);
        TestApp.waitFor(() -> true);
        assertEquals(paused, TestApp.text(weather, R.id.textview_guam_time_stamp1));
        TestApp.main.resume();
        // After resume, the test passes only when the stamp moves again.
        TestApp.waitFor(() -> !TestApp.text(weather, R.id.textview_guam_time_stamp1).equals(paused));
    }

    // The tabs leave the clock and the location data when the screen pauses, and the forecast when it is destroyed
    @Test
    public void pauseAndDestroyLetGoOfTheTabs() throws Exception {
        // The observables are singletons that may still hold observers from earlier work, so the
        // counts are taken before start and the asserts compare against these baselines.
        int clock = ObsLocalTimeTask.getInstance().countObservers();
        int location = ObsLocationData.getInstance().countObservers();
        int weather = ObWeatherData.getInstance().countObservers();
        TestApp.startMain();
        // Each of the five tabs adds one clock observer and one location observer.
        assertEquals(clock + 5, ObsLocalTimeTask.getInstance().countObservers());
        assertEquals(location + 5, ObsLocationData.getInstance().countObservers());
        TestApp.main.pause();
        assertEquals(clock, ObsLocalTimeTask.getInstance().countObservers());
        assertEquals(location, ObsLocationData.getInstance().countObservers());
        // Pause drops all of those, but one forecast observer stays until the screen is destroyed.
        assertEquals(weather + 1, ObWeatherData.getInstance().countObservers());
        TestApp.main.stop().destroy();
        assertEquals(weather, ObWeatherData.getInstance().countObservers());
    }

    // A screen made anew (as on rotation) shows the tabs it restored, and those tick and answer the FAB
    @Test
    public void recreatedScreenKeepsItsTabsTickingAndTheFabWorking() throws Exception {
        TestApp.startMain();
        // recreate builds a new activity; idling the main looper lets its restored fragments
        // settle before the new instance is fetched.
        TestApp.main.recreate();
        ShadowLooper.idleMainLooper();
        MainActivity activity = (MainActivity) TestApp.main.get();
        View weather = tabs(activity).get(0).getView();
        TestApp.waitFor(() -> !TestApp.text(weather, R.id.textview_guam_time_stamp1).isEmpty());
        // The FAB has to reach the restored first tab: day 2 is turned off, and the FAB click must
        // turn it back on.
        Switch day2 = weather.findViewById(R.id.switch_weather_day2);
        day2.setChecked(false);
        activity.findViewById(R.id.fab).performClick();
        assertTrue(day2.isChecked());
    }
}
