/*
 * Opens the detail view from a place button on the main screen and checks its texts, map, links
 * and distance. It also checks the Ritidian open check, whose answer comes from the weekday
 * settings, the current Guam hour and the surf forecast page served by the Web rule. Each test
 * builds DetailViewActivity from the intent the button started, then clicks its views and reads
 * the resulting intents, toasts and map text. Location and phone permissions are set on the shadow
 * application before the views that use them are clicked.
 */
package com.obriro.guamguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

// The detail view of a place, and the Ritidian open check
public class DetailViewTest extends OnMainScreen {
    private static final String SURF_URL = "http://forecast.weather.gov/product.php?site=CRH&product=SRF&issuedby=MY";
    /**
     * Weekday keys from Monday to Sunday; the open-check test switches all seven together.
     */
    private static final String[] OPEN_DAYS = {Constants.SETTING_RITIDIAN_OPEN_DAY_MON, Constants.SETTING_RITIDIAN_OPEN_DAY_TUE,
            Constants.SETTING_RITIDIAN_OPEN_DAY_WED, Constants.SETTING_RITIDIAN_OPEN_DAY_THU, Constants.SETTING_RITIDIAN_OPEN_DAY_FRI,
            Constants.SETTING_RITIDIAN_OPEN_DAY_SAT, Constants.SETTING_RITIDIAN_OPEN_DAY_SUN};

    /**
     * JUnit runs the superclass's startMain first, so the main screen starts before this feature
     * is set, and only the screens opened afterwards see network location as present.
     */
    @Before
    public void locationByNetwork() {
        shadowOf(TestApp.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK, true);
    }

    // Opens the detail view as the place button on its tab does
    private Activity openDetail(int placeButton) {
        // TestApp.started returns the intent the click started; setup then takes the detail
        // activity through create, start and resume.
        Intent intent = TestApp.started(main.findViewById(placeButton));
        return Robolectric.buildActivity(DetailViewActivity.class, intent).setup().get();
    }

    // The map stand-in shows its markers and camera as text
    static String mapText(Activity activity, int mapId) {
        // Package-visible so that MapsTest reads its map the same way; the fragment's view is cast
        // straight to a TextView.
        return ((TextView) activity.getFragmentManager().findFragmentById(mapId).getView()).getText().toString();
    }

    @Test
    public void detailShowsThePlaceItsMapAndLinks() {
        Activity detail = openDetail(R.id.button_food_beachin);
        View screen = detail.getWindow().getDecorView();
        assertEquals("비치인 쉬림프", TestApp.text(screen, R.id.textview_detail_title));
        assertEquals("새우 요리 전문 캐주얼 레스토랑", TestApp.text(screen, R.id.textview_detail_item1));
        assertEquals("갈릭 버터 새우가 인기입니다.", TestApp.text(screen, R.id.textview_detail_item3));
        // Only Ritidian shows the open check, so a restaurant keeps it hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_ritidian_open_check).getVisibility());
        assertEquals(R.drawable.ic_button_restaurant, shadowOf(((ImageView) screen.findViewById(R.id.imageview_move_dest)).getDrawable()).getCreatedFromResId());

        String map = mapText(detail, R.id.map_detailview);
        // The first line is the marker (icon name, title, coordinates) and the second the camera,
        // which starts on the place at zoom 16; the move button then sets zoom 18.
        assertEquals("ic_marker_food: 비치인 쉬림프 (13.5137027777, 144.8057666666)\ncamera (13.5137027777, 144.8057666666) zoom 16.0", map);
        screen.findViewById(R.id.imageview_move_dest).performClick();
        assertTrue(mapText(detail, R.id.map_detailview).endsWith("zoom 18.0"));

        // This place has no homepage, so its fourth item starts nothing.
        assertNull(TestApp.started(screen.findViewById(R.id.textview_detail_item4)));
        assertEquals("https://goo.gl/maps/g4zENQhK7uy", TestApp.started(screen.findViewById(R.id.button_food_detail_googlemap)).getDataString());
        Intent mapView = TestApp.started(screen.findViewById(R.id.button_food_detail_show_mapview));
        assertEquals(MapViewActivity.class.getName(), mapView.getComponent().getClassName());
        // The map view button leaves the place's name and coordinates in ApplicationClass's static
        // fields.
        assertEquals("비치인 쉬림프", ApplicationClass.mLocName);
        assertEquals(13.5137027777, ApplicationClass.mLocLat, 0);
        assertEquals(144.8057666666, ApplicationClass.mLocLon, 0);

        // A location fix at ThePlaza sets the distance line to this place, here 22.5m.
        TestApp.moveTo(Constants.LOC_THEPLAZA_LAT, Constants.LOC_THEPLAZA_LON);
        assertEquals("22.5m", TestApp.text(screen, R.id.textview_detail_item5));
    }

    @Test
    public void locationGrantedOnTheDetailViewFillsTheDistance() {
        // Both location permissions start denied, so the detail view opens without them.
        shadowOf(TestApp.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity detail = openDetail(R.id.button_food_beachin);
        TestApp.grantLocation();
        int granted = PackageManager.PERMISSION_GRANTED;
        // Permissions are granted before the result is delivered with request code 1; the fix
        // below fills the distance only if this callback makes the view start using location.
        detail.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{granted, granted});
        TestApp.moveTo(Constants.LOC_THEPLAZA_LAT, Constants.LOC_THEPLAZA_LON);
        assertEquals("22.5m", TestApp.text(detail.getWindow().getDecorView(), R.id.textview_detail_item5));
    }

    @Test
    public void ritidianShowsItsHomepageAndOpenCheck() {
        Activity detail = openDetail(R.id.button_beach_ritidian);
        View screen = detail.getWindow().getDecorView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_ritidian_open_check).getVisibility());
        assertTrue(mapText(detail, R.id.map_detailview).startsWith("ic_marker_beach: 리티디안 비치 (13.6538083333, 144.8601972222)"));
        Intent homepage = TestApp.started(screen.findViewById(R.id.textview_detail_item4));
        assertEquals(Intent.ACTION_VIEW, homepage.getAction());
        assertEquals("https://www.fws.gov/refuge/guam", homepage.getDataString());

        // The web check opens the surf forecast page and shows a toast explaining what to look
        // for.
        Intent web = TestApp.started(screen.findViewById(R.id.button_ritidian_open_web_check));
        assertEquals(SURF_URL, web.getDataString());
        assertEquals("파도 예보|“STAY OUT OF WATER”가 있으면 리티디안 비치는 문을 닫습니다.|", TestApp.lastToast());
    }

    private String check(View screen) throws Exception {
        // Toasts are cleared first, so the wait ends on the toast this click shows and not on an
        // older one.
        ShadowToast.reset();
        screen.findViewById(R.id.button_ritidian_open_auto_check).performClick();
        TestApp.waitFor(() -> !TestApp.lastToast().isEmpty());
        return TestApp.lastToast();
    }

    @Test
    public void ritidianOpenCheckFollowsDaysHoursAndTheSurfForecast() throws Exception {
        View screen = openDetail(R.id.button_beach_ritidian).getWindow().getDecorView();
        // With every weekday off, the answer is CLOSING DAY whatever the page says.
        for (String day : OPEN_DAYS) SharedPreference.getInstance().putValue(day, false);
        web.server.putPage(SURF_URL, "<pre>\nYOU IN THE WATER\n</pre>");
        assertEquals("CLOSING DAY|", check(screen));

        for (String day : OPEN_DAYS) SharedPreference.getInstance().putValue(day, true);
        // Open hours are Guam hours 7 through 15 inclusive: at 15 the check reads the forecast,
        // while at 16 it answers Timeover, which also overrides the forecast.
        int now = Integer.parseInt(TestApp.guamDate(0, "HH"));
        boolean openHours = now >= 7 && now <= 15;
        assertEquals(openHours ? "OPEN|" : "CLOSING (Timeover)|", check(screen));
        // Within open hours, the page text alone moves the answer between OPEN, CLOSING and
        // Unknown.
        web.server.putPage(SURF_URL, "<pre>\nRIP CURRENT RISK...HIGH\nSTAY OUT OF WATER\n</pre>");
        assertEquals(openHours ? "CLOSING|" : "CLOSING (Timeover)|", check(screen));
        web.server.putPage(SURF_URL, "<pre>\nno forecast today\n</pre>");
        assertEquals(openHours ? "Unknown|" : "CLOSING (Timeover)|", check(screen));

        // Without a data connection the check answers with the no-connection toast, at any hour.
        ApplicationClass.mDataAvailable = false;
        assertEquals("데이터 연결 없음|확인하려면 데이터 연결이 필요합니다.|", check(screen));
    }

    @Test
    public void phoneCallNeedsTheCallPermission() {
        View screen = openDetail(R.id.button_beach_ritidian).getWindow().getDecorView();
        // Without CALL_PHONE the button starts nothing and only shows the permission toast.
        assertNull(TestApp.started(screen.findViewById(R.id.button_ritidian_open_tel_check)));
        assertEquals("권한 없음|전화 권한이 없습니다. 설정에서 권한을 허용해 주세요.|", TestApp.lastToast());

        // Once the permission is granted, the button starts an ACTION_CALL intent to the number
        // directly.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = TestApp.started(screen.findViewById(R.id.button_ritidian_open_tel_check));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:355-5096", call.getDataString());
    }
}
