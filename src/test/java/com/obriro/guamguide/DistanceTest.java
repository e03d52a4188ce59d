/*
 * Grants location, starts the main screen and moves to Tumon, then finds every distance view on
 * the place tabs by reflection over R.id. Each view must read like 12.3m or 12.3km.
 */
package com.obriro.guamguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

// A location fix fills the distance of every place on the four place tabs
@RunWith(RobolectricTestRunner.class)
public class DistanceTest {
    @Rule
    public final TestApp.Web web = new TestApp.Web();

    @Test
    public void locationFixFillsEveryDistanceInMetresOrKilometres() throws Exception {
        TestApp.grantLocation();
        View screen = TestApp.startMain().getWindow().getDecorView();
        TestApp.moveTo(Constants.LOC_TUMON_LAT, Constants.LOC_TUMON_LON);

        int filled = 0;
        // Every R.id field named textview_ followed by food, shopping, beach or tour and then
        // _distance_ counts, so adding a place view raises the expected 35.
        for (Field field : R.id.class.getFields()) {
            if (field.getName().matches("textview_(food|shopping|beach|tour)_distance_.*")) {
                assertTrue(field.getName(), TestApp.text(screen, field.getInt(null)).matches("\\d+\\.\\dk?m"));
                filled++;
            }
        }
        assertEquals(35, filled);
        // Tumon itself reads 0.0m; nearby places stay in metres, while far ones switch to
        // kilometres.
        assertEquals("0.0m", TestApp.text(screen, R.id.textview_beach_distance_tumon));
        assertEquals("133.3m", TestApp.text(screen, R.id.textview_tour_distance_waterworld));
        assertEquals("27.7km", TestApp.text(screen, R.id.textview_tour_distance_naturepool));
    }
}
