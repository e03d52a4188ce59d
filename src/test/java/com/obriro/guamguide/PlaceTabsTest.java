/*
 * Checks the four place tabs on the main screen: each section switch hides and shows its section,
 * and place buttons start the detail view or a web page. The shopping tab adds store maps and the
 * beach tab a date picker. Helpers click a view and read the intent it started through TestApp,
 * then check that intent and the static fields in ApplicationClass.
 */
package com.obriro.guamguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// The food, shopping, beach and tour tabs
public class PlaceTabsTest extends OnMainScreen {
    private View screen;

    /**
     * Runs after the superclass's startMain, so main is already set up.
     */
    @Before
    public void start() {
        screen = main.getWindow().getDecorView();
    }

    /**
     * Turning a switch off must hide its section and turning it back on must show it again, which
     * leaves the switch on.
     */
    private void assertSwitchToggles(int switchId, int sectionId) {
        Switch section = screen.findViewById(switchId);
        section.setChecked(false);
        assertEquals(View.GONE, screen.findViewById(sectionId).getVisibility());
        section.setChecked(true);
        assertEquals(View.VISIBLE, screen.findViewById(sectionId).getVisibility());
    }

    /**
     * A place button starts DetailViewActivity and leaves the place's key and type in
     * ApplicationClass's static fields.
     */
    private void assertOpensDetail(int buttonId, String place, int type) {
        Intent intent = TestApp.started(screen.findViewById(buttonId));
        assertEquals(DetailViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(place, ApplicationClass.mDetailViewName);
        assertEquals(type, ApplicationClass.mDetailViewType);
    }

    /**
     * Only the prefix is checked, because the rest of the address carries the search query.
     */
    private void assertOpensPage(int buttonId, String address) {
        Intent intent = TestApp.started(screen.findViewById(buttonId));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString(), intent.getDataString().startsWith(address));
    }

    @Test
    public void foodTab() {
        assertSwitchToggles(R.id.switch_food_sub_2, R.id.layout_food_sub_2);
        assertEquals("비치인 쉬림프", ((android.widget.Button) screen.findViewById(R.id.button_food_beachin)).getText().toString());
        assertOpensDetail(R.id.button_food_coop, "food_coop", Constants.DETAIL_VIEW_TYPE_FOOD);
        assertOpensPage(R.id.button_more_blog_coop, "https://m.search.naver.com/search.naver?query=");
    }

    @Test
    public void shoppingTab() {
        assertSwitchToggles(R.id.switch_shopping_coupon, R.id.layout_shopping_coupon);
        assertOpensDetail(R.id.button_shopping_tumonsands, "shopping_tumonsands", Constants.DETAIL_VIEW_TYPE_SHOPPING);
        assertOpensPage(R.id.button_coupon_gpo, "http://www.gpoguam.com/content/events");

        Intent storeMap = TestApp.started(screen.findViewById(R.id.button_storemap_galleria));
        assertEquals(StoreMapActivity.class.getName(), storeMap.getComponent().getClassName());
        // The store map button uses mDetailViewName for the mall's key.
        assertEquals("shopping_galleria", ApplicationClass.mDetailViewName);

        // Malls without a store map start nothing and show a toast naming the mall instead.
        assertNull(TestApp.started(screen.findViewById(R.id.button_storemap_kmart)));
        assertEquals("케이마트은(는) 매장 지도를 제공하지 않습니다.|", TestApp.lastToast());
        assertNull(TestApp.started(screen.findViewById(R.id.button_storemap_jpsuper)));
        assertEquals("JP 슈퍼스토어은(는) 매장 지도를 제공하지 않습니다.|", TestApp.lastToast());
    }

    @Test
    public void beachTab() {
        assertSwitchToggles(R.id.switch_beach_dow, R.id.layout_beach_dow);
        assertOpensDetail(R.id.button_beach_ritidian, "beach_ritidian", Constants.DETAIL_VIEW_TYPE_BEACH);
        assertOpensPage(R.id.button_more_picture_starsand, "https://www.google.co.kr/search?q=tumon+beach");

        // Cleared so that an empty toast after the 2017 pick means no warning was shown.
        ShadowToast.reset();
        assertEquals("2017-07-01 (Sat)", pickDate(2017));
        assertEquals("", TestApp.lastToast());
        // A 2018 date is still shown, but a toast marks it as unsupported.
        assertEquals("2018-07-01 (Sun)", pickDate(2018));
        assertEquals("지원하지 않는 날짜|물때표는 2017년만 제공합니다.|", TestApp.lastToast());
    }

    // Picks the 1st of July of the year in the date picker; returns the date shown
    private String pickDate(int year) {
        screen.findViewById(R.id.button_dow_date_change).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 6 is July; idling the looper lets posted work run
        // before the date text is read.
        picker.updateDate(year, 6, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return TestApp.text(screen, R.id.textview_dow_date);
    }

    @Test
    public void tourTab() {
        assertSwitchToggles(R.id.switch_tour_south, R.id.layout_tour_south);
        assertOpensDetail(R.id.button_tour_naturepool, "tour_naturepool", Constants.DETAIL_VIEW_TYPE_TOUR);
        assertOpensPage(R.id.button_more_picture_lovewall, "https://www.google.co.kr/search?q=tumon+beach");
    }
}
