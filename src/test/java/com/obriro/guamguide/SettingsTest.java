/*
 * Checks the settings screen opened through its drawer item from the main screen the base class
 * provides: its starting switches and day boxes, that the close button finishes it without storing
 * the toggled values while OK stores them in SharedPreference, and that clicking English or
 * Japanese only shows a toast and leaves Korean selected.
 */
package com.obriro.guamguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.Test;
import org.robolectric.Robolectric;

// Settings, saved on OK only
public class SettingsTest extends OnMainScreen {
    /**
     * Builds AppSettingActivity from the intent that tapping the settings drawer item starts;
     * setup() takes it through create, start and resume.
     */
    private Activity open() {
        return Robolectric.buildActivity(AppSettingActivity.class, TestApp.drawerItem(main, Constants.DRAWER_MENU_APP_SETTING)).setup().get();
    }

    private static boolean checked(Activity settings, int id) {
        return ((CompoundButton) settings.findViewById(id)).isChecked();
    }

    /**
     * Each click toggles, so the stored result depends on the state the screen opened with:
     * Monday, ticked, ends unticked and Wednesday, clear, ends ticked.
     */
    private static void change(Activity settings) {
        settings.findViewById(R.id.switch_setting_time_view).performClick();
        settings.findViewById(R.id.switch_setting_check_location_setting).performClick();
        settings.findViewById(R.id.checkbox_setting_ritidian_open_mon).performClick();
        settings.findViewById(R.id.checkbox_setting_ritidian_open_wed).performClick();
    }

    @Test
    public void settingsAreSavedOnOkOnly() {
        Activity settings = open();
        assertTrue(checked(settings, R.id.switch_setting_time_view));
        assertEquals(View.GONE, settings.findViewById(R.id.kitkat_switch_setting_time_view).getVisibility());
        // Starting ticks, Monday first: Monday, Tuesday, Saturday and Sunday on, Wednesday to
        // Friday off.
        boolean[] days = {true, true, false, false, false, true, true};
        int[] boxes = {R.id.checkbox_setting_ritidian_open_mon, R.id.checkbox_setting_ritidian_open_tue, R.id.checkbox_setting_ritidian_open_wed,
                R.id.checkbox_setting_ritidian_open_thu, R.id.checkbox_setting_ritidian_open_fri, R.id.checkbox_setting_ritidian_open_sat,
                R.id.checkbox_setting_ritidian_open_sun};
        for (int i = 0; i < 7; i++) assertEquals(days[i], checked(settings, boxes[i]));

        change(settings);
        settings.findViewById(R.id.app_setting_close).performClick();
        assertTrue(settings.isFinishing());
        SharedPreference preference = SharedPreference.getInstance();
        // Each default matches the old value, so these pass if close stored nothing or the old
        // value, and fail only if it stored the toggled one.
        assertTrue(preference.getValue(Constants.SETTING_TIME_VIEW_ENABLE, true));
        assertFalse(preference.getValue(Constants.SETTING_RITIDIAN_OPEN_DAY_WED, false));

        settings = open();
        // Monday still ticked on a new screen shows that close left the stored value alone.
        assertTrue(checked(settings, R.id.checkbox_setting_ritidian_open_mon));
        change(settings);
        settings.findViewById(R.id.app_setting_ok).performClick();
        assertTrue(settings.isFinishing());
        // Each default here is the opposite of the expected value, so each check passes only if OK
        // stored the new value.
        assertFalse(preference.getValue(Constants.SETTING_TIME_VIEW_ENABLE, true));
        assertFalse(preference.getValue(Constants.SETTING_CHECK_LOCATION_SETTING_ENABLE, true));
        assertFalse(preference.getValue(Constants.SETTING_RITIDIAN_OPEN_DAY_MON, true));
        assertTrue(preference.getValue(Constants.SETTING_RITIDIAN_OPEN_DAY_WED, false));
        // Sunday was never clicked, yet with a false default this passes only if a true value is
        // stored for it.
        assertTrue(preference.getValue(Constants.SETTING_RITIDIAN_OPEN_DAY_SUN, false));
    }

    @Test
    public void englishAndJapaneseAreRefused() {
        Activity settings = open();
        for (int language : new int[]{R.id.radio_language_eng, R.id.radio_language_jap}) {
            settings.findViewById(language).performClick();
            assertEquals("지원 예정|영어와 일본어는 아직 지원하지 않습니다.|", TestApp.lastToast());
            assertTrue(checked(settings, R.id.radio_language_kor));
            assertFalse(checked(settings, language));
        }
    }
}
