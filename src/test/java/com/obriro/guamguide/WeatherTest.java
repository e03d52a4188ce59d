/*
 * Each test gets its own PageServer through the Web rule, puts a page for WEATHER_URL and starts
 * MainActivity, which fetches it in the background. The tests check day labels, Celsius
 * temperatures, wind, icons and the rows hidden for hours already past. They also cover the day
 * switch, the FAB's refetch and the error and no-connection toasts.
 */
package com.obriro.guamguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import web.PageServer;

// Three days of 09/15/21h weather from the forecast service
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    @Rule
    public final TestApp.Web web = new TestApp.Web();

    private static int icon(View screen, int id) {
        // The resource id the drawable was created from, for comparing with R.drawable ids.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View startWithForecast() throws Exception {
        MainActivity activity = TestApp.startMain();
        View screen = activity.getWindow().getDecorView();
        // Day 3's third wind cell is the last one filled, so waiting for it waits for the whole
        // forecast.
        TestApp.waitFor(() -> !TestApp.text(screen, R.id.textview_weather_day3_wind_3).isEmpty());
        return screen;
    }

    @Test
    public void forecastFillsTheRowsOfThreeDays() throws Exception {
        web.server.putPage(TestApp.WEATHER_URL, TestApp.forecastPage(300.15, 500, 3.6, "10d"));
        View screen = startWithForecast();

        assertEquals("내일 " + TestApp.guamDate(1, "MM/dd E"), TestApp.text(screen, R.id.textview_weather_day2));
        assertEquals("약한 비", TestApp.text(screen, R.id.textview_weather_day2_desc_1));
        // 300.15 K minus 273.15 gives 27.0, shown with one decimal.
        assertEquals("27.0 ℃", TestApp.text(screen, R.id.textview_weather_day2_temp_1));
        assertEquals("3.6 m/s", TestApp.text(screen, R.id.textview_weather_day2_wind_1));
        assertEquals(R.drawable.weather_icon_10d, icon(screen, R.id.imageview_weather_day2_icon_1));
        // Day 3's third row is 21:00 and gets the night icon, although the page said 10d.
        assertEquals(R.drawable.weather_icon_10n, icon(screen, R.id.imageview_weather_day3_icon_3));

        // today's rows that have passed in Guam are hidden
        int now = Integer.parseInt(TestApp.guamDate(0, "HH"));
        // With the Guam hour at 14, the 09:00 row is gone and the 15:00 row is shown; the 21:00
        // row always shows.
        assertEquals(now > 12 ? View.GONE : View.VISIBLE, screen.findViewById(R.id.layout_weather_day1_1).getVisibility());
        assertEquals(now > 18 ? View.GONE : View.VISIBLE, screen.findViewById(R.id.layout_weather_day1_2).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_weather_day1_3).getVisibility());
    }

    @Test
    public void daySwitchHidesItsDayAndFabFetchesAgain() throws Exception {
        web.server.putPage(TestApp.WEATHER_URL, TestApp.forecastPage(300.15, 500, 3.6, "10d"));
        View screen = startWithForecast();

        ((Switch) screen.findViewById(R.id.switch_weather_day2)).setChecked(false);
        // Unchecking a day's switch hides only that day.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_weather_day2).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_weather_day3).getVisibility());

        // clear and few clouds keep the sun / moon icons whatever the service's icon
        web.server.putPage(TestApp.WEATHER_URL, TestApp.forecastPage(290.15, 803, 1.5, "04d"));
        // The FAB shows day 2 again and puts the connecting icon in place before the new answer
        // arrives.
        screen.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_weather_day2).getVisibility());
        assertEquals(R.drawable.ic_connecting, icon(screen, R.id.imageview_weather_day2_icon_1));
        // The first page said 3.6 m/s, so 1.5 m/s in the last cell means the new page has been
        // shown.
        TestApp.waitFor(() -> TestApp.text(screen, R.id.textview_weather_day3_wind_3).equals("1.5 m/s"));
        assertEquals("구름 많음", TestApp.text(screen, R.id.textview_weather_day2_desc_1));
        // 290.15 K minus 273.15 gives 17.0.
        assertEquals("17.0 ℃", TestApp.text(screen, R.id.textview_weather_day2_temp_1));
        assertEquals(R.drawable.weather_icon_01d, icon(screen, R.id.imageview_weather_day2_icon_1));
        assertEquals(R.drawable.weather_icon_01n, icon(screen, R.id.imageview_weather_day2_icon_3));
    }

    @Test
    public void unreadableOrMissingForecastShowsTheErrorToast() throws Exception {
        String error = "날씨 서버의 응답을 읽을 수 없습니다. 잠시 후 다시 시도해 주세요.|";
        // A single entry object without the cod and list that forecastPage writes, which the app
        // answers with the error toast.
        web.server.putPage(TestApp.WEATHER_URL, "{\"dt_txt\":\"" + TestApp.guamDate(1, "yyyy-MM-dd") + " 09:00:00\"}");
        TestApp.startMain();
        TestApp.waitFor(() -> TestApp.lastToast().equals(error));

        // The new server has no pages, so the forecast gets 404. Stopping the old one clears the
        // proxy settings and the new one sets them to its own port. Storing it in the field lets
        // the rule stop it.
        web.server.stop();
        web.server = new PageServer();
        // Cleared so waitFor must see a toast from the FAB's request, not the one from the start.
        ShadowToast.reset();
        TestApp.main.get().findViewById(R.id.fab).performClick();
        TestApp.waitFor(() -> TestApp.lastToast().equals(error));
        // After the failure no weather data is kept.
        assertTrue(ObWeatherData.getInstance().getWeatherInfo() == null);
    }

    @Test
    public void offlineFabShowsTheNoConnectionToast() throws Exception {
        TestApp.goOffline();
        MainActivity activity = TestApp.startMain();
        activity.findViewById(R.id.fab).performClick();
        assertEquals("데이터 연결 없음|날씨 정보를 가져올 수 없습니다.|", TestApp.lastToast());
    }
}
