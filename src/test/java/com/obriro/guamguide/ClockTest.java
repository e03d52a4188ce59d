package com.obriro.guamguide;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

// Job 2: Korea and Guam time on each tab
@RunWith(RobolectricTestRunner.class)
public class ClockTest {
    private static final int[][] TIME_VIEWS = {
            {R.id.layout_time1, R.id.textview_local_time_stamp1, R.id.textview_guam_time_stamp1},
            {R.id.layout_time2, R.id.textview_local_time_stamp2, R.id.textview_guam_time_stamp2},
            {R.id.layout_time3, R.id.textview_local_time_stamp3, R.id.textview_guam_time_stamp3},
            {R.id.layout_time4, R.id.textview_local_time_stamp4, R.id.textview_guam_time_stamp4},
            {R.id.layout_time4, R.id.textview_local_time_stamp4, R.id.textview_guam_time_stamp4}};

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
            TestApp.waitFor(() -> !TestApp.text(tab, ids[2]).isEmpty());
            String seoul = TestApp.text(tab, ids[1]);
            String guam = TestApp.text(tab, ids[2]);
            assertEquals(View.VISIBLE, tab.findViewById(ids[0]).getVisibility());
            int seoulHour = Integer.parseInt(seoul.substring(6, 8));
            int guamHour = Integer.parseInt(guam.substring(6, 8));
            assertEquals((seoulHour + 1) % 24, guamHour);
            assertEquals(seoul.substring(8), guam.substring(8));
        }
    }

    @Test
    public void timeRowsHiddenWhenTheSettingIsOff() throws Exception {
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
        TestApp.main.pause();
        Thread.sleep(100);
        TestApp.waitFor(() -> true);
        String paused = TestApp.text(weather, R.id.textview_guam_time_stamp1);
        Thread.sleep(1500);
        TestApp.waitFor(() -> true);
        assertEquals(paused, TestApp.text(weather, R.id.textview_guam_time_stamp1));
        TestApp.main.resume();
        TestApp.waitFor(() -> !TestApp.text(weather, R.id.textview_guam_time_stamp1).equals(paused));
    }
}
