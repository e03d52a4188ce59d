package com.obriro.guamguide;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsMainActivityWithTabsDrawerAndFab() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper();

        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"날씨", "맛집", "쇼핑", "해변", "관광"};
        for (int i = 0; i < 5; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        assertEquals(7, menu.size());
        assertEquals("네이버 괌 카페", menu.getItem(Constants.DRAWER_MENU_NAVER_CAFE).getTitle().toString());

        View fab = activity.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, fab.getVisibility());
    }
}
