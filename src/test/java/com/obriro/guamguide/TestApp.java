/*
 * Helpers the tests share. startMain finds the launcher activity through the package manager,
 * builds it with Robolectric and keeps its controller in the static main. goOffline, grantLocation
 * and moveTo set what the system reports, while waitFor, lastToast and text read the screen.
 * drawerItem and started clear earlier intents and return the one an action launches, and guamDate
 * and forecastPage build forecast pages dated in Guam time for PageServer.
 */
package com.obriro.guamguide;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import web.PageServer;

// What the tests share: starting the app as its launcher does, and reading what a person sees
final class TestApp {
    /**
     * PageServer looks pages up by the full request URI, so this must match the address the app
     * requests character for character.
     */
    static final String WEATHER_URL = "http://api.openweathermap.org/data/2.5/forecast?q=Guam,GU";

    // The web stand-in for the length of a test, so that no page is asked of the outside
    static final class Web extends ExternalResource {
        PageServer server;

        @Override
        protected void before() throws Throwable {
            // Creating the server points the JVM's HTTP proxy at it; after() stops whatever server
            // the field holds by then, including one a test swapped in.
            server = new PageServer();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // The last MainActivity started, to move it through its lifecycle
    static ActivityController<? extends Activity> main;

    static MainActivity startMain() throws Exception {
        // The launch intent names the manifest's launcher activity; with none it is null and the
        // next line throws.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Overwritten on each call, so main always holds the last start.
        main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        ShadowLooper.idleMainLooper();
        return (MainActivity) main.get();
    }

    static void goOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static void moveTo(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        // Delivers the fix to registered listeners, then idles the looper so the work they post
        // runs.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    // Runs the main looper until the condition holds (background work posts its results there)
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is tested after every idle and before the deadline, so one that becomes
        // true in the last pass still succeeds; exceptions it throws propagate.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    // Title and content of the latest toast, "" before any
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return "";
        StringBuilder text = new StringBuilder();
        // Title and content views of both the normal and the error toast layout are tried; missing
        // ids give null, and each visible one adds its text and '|', e.g. "A|B|".
        for (int id : new int[]{R.id.toast_title, R.id.toast_content, R.id.error_toast_title, R.id.error_toast_content}) {
            TextView view = toast.getView().findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) text.append(view.getText()).append('|');
        }
        return text.toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    // Forgets the activities started so far
    static void clearStarted() {
        while (nextStarted() != null) ;
    }

    // The activity a drawer item starts
    static Intent drawerItem(MainActivity main, int index) {
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        // Drained first, so the intent returned is the one this tap starts.
        clearStarted();
        ((MenuBuilder) menu).performItemAction(menu.getItem(index), 0);
        ShadowLooper.idleMainLooper();
        return nextStarted();
    }

    // The activity a click starts (null if none)
    static Intent started(View view) {
        clearStarted();
        view.performClick();
        ShadowLooper.idleMainLooper();
        return nextStarted();
    }

    static String guamDate(int addDay, String format) {
        // Calendar shifts the current time by addDay days and the formatter shows it in Guam time,
        // e.g. addDay 1 with "yyyy-MM-dd" gives tomorrow's Guam date.
        SimpleDateFormat df = new SimpleDateFormat(format);
        df.setTimeZone(TimeZone.getTimeZone("Pacific/Guam"));
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, addDay);
        return df.format(cal.getTime());
    }

    // A forecast page in the service's form: one entry a time of the coming three Guam days
    static String forecastPage(double kelvin, int code, double wind, String icon) {
        // Nine entries, one at each of three times on today's, tomorrow's and the next Guam date,
        // all sharing one temperature, code, wind and icon; temp_min is one kelvin below temp.
        StringBuilder page = new StringBuilder("{\"cod\":\"200\",\"list\":[");
        for (int day = 0; day < 3; day++) {
            for (String time : new String[]{"09:00:00", "15:00:00", "21:00:00"}) {
                page.append("{\"dt_txt\":\"").append(guamDate(day, "yyyy-MM-dd")).append(' ').append(time)
                    .append("\",\"main\":{\"temp\":").append(kelvin).append(",\"temp_min\":").append(kelvin - 1)
                    .append("},\"weather\":[{\"id\":").append(code).append(",\"icon\":\"").append(icon)
                    .append("\"}],\"wind\":{\"speed\":").append(wind).append(",\"deg\":90}},");
            }
        }
        // The trailing empty object follows the last entry's comma so the JSON stays valid; it has
        // no dt_txt.
        return page.append("{}]}").toString();
    }
}
