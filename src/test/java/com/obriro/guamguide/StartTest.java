/*
 * Starts MainActivity through the launcher intent and checks what shows straight away. It checks
 * the five tab titles and the seven drawer items in order, and that the FAB hides on the third tab
 * and comes back on the first. It also checks that the location-setting dialog appears unless the
 * stored setting is off, and the toast and data flag with no network.
 */
package com.obriro.guamguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// The app starts with its toolbar, drawer, five tabs, the weather FAB and its start checks
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsMainActivityWithTabsDrawerAndFab() throws Exception {
        MainActivity activity = TestApp.startMain();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tablayout);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"날씨", "맛집", "쇼핑", "해변", "관광"};
        for (int i = 0; i < 5; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        String[] drawer = {"설정", "괌 지도", "환율 계산기", "공항 정보", "체크리스트", "번역기", "네이버 괌 카페"};
        assertEquals(drawer.length, menu.size());
        for (int i = 0; i < drawer.length; i++) assertEquals(drawer[i], menu.getItem(i).getTitle().toString());

        View fab = activity.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page changes act through posted work, so the looper is idled before the FAB's visibility
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, fab.getVisibility());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void locationSettingDialogShowsTheCurrentModeUnlessTurnedOff() throws Exception {
        TestApp.startMain();
        // If no dialog was shown, getLatestDialog returns null and this line throws.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textview_custom_dialog);
        assertTrue(message.getText().toString().contains("GPS만 사용"));

        // Reset so that the null below can only mean that the second start showed no dialog.
        ShadowDialog.reset();
        // Stored before the second start, so the check made while starting reads false.
        SharedPreference.getInstance().putValue(Constants.SETTING_CHECK_LOCATION_SETTING_ENABLE, false);
        TestApp.startMain();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineStartShowsTheNoConnectionToast() throws Exception {
        TestApp.goOffline();
        TestApp.startMain();
        // goOffline removed the active network before the start, so the app records that no data
        // is available.
        assertFalse(ApplicationClass.mDataAvailable);
        assertEquals("데이터 연결 없음|인터넷에 연결되어 있지 않습니다. 날씨와 환율을 보려면 Wi-Fi나 모바일 데이터를 켜 주세요.|", TestApp.lastToast());
    }
}
