/*
 * Opens app information from the options menu, and airport information and the Naver cafe from the
 * drawer, checking that each shows its content and closes. The tests then drive the back key.
 * Depending on the never-show setting, it either shows a dialog with two store pages and an exit,
 * or starts AdActivity, whose exit choice finishes the main screen once it resumes.
 */
package com.obriro.guamguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

// App information, airport information, the Naver cafe and the back key
public class ScreensTest extends OnMainScreen {
    @Test
    public void informationScreensOpenFromTheMenuAndTheDrawer() {
        // Clearing the started intents makes nextStarted return the one the menu item starts.
        TestApp.clearStarted();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.app_information));
        Activity information = Robolectric.buildActivity(AppInformationActivity.class, TestApp.nextStarted()).setup().get();
        assertTrue(hasText(information, "괌 가이드 1.0"));
        information.findViewById(R.id.imageview_app_information_close).performClick();
        assertTrue(information.isFinishing());

        Intent intent = TestApp.drawerItem(main, Constants.DRAWER_MENU_AIRPORT);
        Activity airport = Robolectric.buildActivity(AirportInfoActivity.class, intent).setup().get();
        assertTrue(hasText(airport, "괌 국제공항 (Antonio B. Won Pat, GUM)"));
        airport.findViewById(R.id.imageview_airport_info_close).performClick();
        assertTrue(airport.isFinishing());

        intent = TestApp.drawerItem(main, Constants.DRAWER_MENU_NAVER_CAFE);
        Activity cafe = Robolectric.buildActivity(NaverCafeActivity.class, intent).setup().get();
        WebView page = cafe.findViewById(R.id.webview_naver_cafe);
        assertEquals("https://m.search.naver.com/search.naver?where=m_cafe&query=%EA%B4%8C", shadowOf(page).getLastLoadedUrl());
        cafe.findViewById(R.id.imageview_naver_cafe_close).performClick();
        assertTrue(cafe.isFinishing());
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case, so a partial
     * match is enough.
     */
    private static boolean hasText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Dialogs are reset first, so getLatestDialog returns the one this back press shows, or null
     * if it shows none.
     */
    private AlertDialog pressBack() {
        ShadowDialog.reset();
        main.onBackPressed();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idles the main looper after the click, so work the button posts has run before the test
     * checks.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void backKeyOffersTheProVersionThenTheExitScreen() {
        // With the never-show setting off, back shows a dialog instead of leaving.
        AlertDialog dialog = pressBack();
        assertEquals("무료 앱 설치", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        TestApp.clearStarted();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.obriro.smartlock", TestApp.nextStarted().getDataString());
        // Each store button opens its page and leaves the main screen running.
        press(pressBack(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.obriro.smartlockpro", TestApp.nextStarted().getDataString());
        assertFalse(main.isFinishing());

        dialog = pressBack();
        // Ticking the checkbox and then choosing the neutral button finishes the main screen and
        // stores the never-show setting.
        dialog.findViewById(R.id.checkbox_my_ad).performClick();
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(main.isFinishing());
        assertTrue(SharedPreference.getInstance().getValue(Constants.MY_AD_NEVER_SHOW2, false));
    }

    @Test
    public void exitScreenFinishesTheAppOnlyWhenExitIsChosen() throws Exception {
        // With the setting on, back starts AdActivity instead of showing the dialog.
        SharedPreference.getInstance().putValue(Constants.MY_AD_NEVER_SHOW2, true);
        main.onBackPressed();
        Intent intent = TestApp.nextStarted();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        Activity exit = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        // Closing finishes only AdActivity, and the main screen survives its next pause and
        // resume.
        exit.findViewById(R.id.imageview_ad_close).performClick();
        assertTrue(exit.isFinishing());
        TestApp.main.pause().resume();
        assertFalse(main.isFinishing());

        exit = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        // Choosing exit finishes AdActivity, and the main screen then finishes once it goes
        // through pause and resume.
        exit.findViewById(R.id.button_ad_exit).performClick();
        assertTrue(exit.isFinishing());
        TestApp.main.pause().resume();
        assertTrue(main.isFinishing());
    }
}
