/*
 * Covers the map view reached through a detail view, the per-mall store maps with their floor
 * buttons, and the Guam map opened from the drawer. Gestures are built by hand with touch and
 * pinch and dispatched to the map image. The image matrix is then read to check zoom and pan.
 * Pictures are told apart by the resource id their drawable was created from.
 */
package com.obriro.guamguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

// The map view, the store maps and the Guam map
public class MapsTest extends OnMainScreen {
    /**
     * Takes the layout's first child as an ImageView and returns the resource its drawable came
     * from, which is how the tests tell floor and map pictures apart.
     */
    private static int picture(Activity activity, int layoutId) {
        ImageView image = (ImageView) ((ViewGroup) activity.findViewById(layoutId)).getChildAt(0);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mapViewShowsThePlaceChosenInTheDetailView() {
        Intent intent = TestApp.started(main.findViewById(R.id.button_tour_spain));
        Activity detail = Robolectric.buildActivity(DetailViewActivity.class, intent).setup().get();
        intent = TestApp.started(detail.findViewById(R.id.button_food_detail_show_mapview));
        Activity mapView = Robolectric.buildActivity(MapViewActivity.class, intent).setup().get();

        assertEquals("스페인 광장", TestApp.text(mapView.getWindow().getDecorView(), R.id.textview_mapview_title));
        // Here the marker line starts with the plain word marker, not the icon name the detail
        // view's map uses.
        assertEquals("marker: 스페인 광장 (13.473875, 144.751675)\ncamera (13.473875, 144.751675) zoom 16.0", DetailViewTest.mapText(mapView, R.id.map_mapview));
        mapView.findViewById(R.id.imageview_mapview_close).performClick();
        assertTrue(mapView.isFinishing());
    }

    private Activity openStoreMap(int button) {
        return Robolectric.buildActivity(StoreMapActivity.class, TestApp.started(main.findViewById(button))).setup().get();
    }

    @Test
    public void storeMapShowsTheFloorsItsMallHas() {
        Activity gpo = openStoreMap(R.id.button_storemap_gpo);
        // GPO has a single floor: the floor 0 and floor 2 buttons are hidden, and floor 1 shows
        // first.
        assertEquals(View.GONE, gpo.findViewById(R.id.textview_bt_storemap_floor0).getVisibility());
        assertEquals(View.GONE, gpo.findViewById(R.id.textview_bt_storemap_floor2).getVisibility());
        assertEquals(R.drawable.pic_storemap_shopping_gpo_1, picture(gpo, R.id.layout_store_map));

        Activity micronesia = openStoreMap(R.id.button_storemap_micronesia);
        // Micronesia lacks only floor 0.
        assertEquals(View.GONE, micronesia.findViewById(R.id.textview_bt_storemap_floor0).getVisibility());
        micronesia.findViewById(R.id.textview_bt_storemap_floor2).performClick();
        assertEquals(R.drawable.pic_storemap_shopping_micronesia_2, picture(micronesia, R.id.layout_store_map));

        Activity plaza = openStoreMap(R.id.button_storemap_theplaza);
        // ThePlaza has all three floors, and each floor button switches the picture.
        assertEquals(View.VISIBLE, plaza.findViewById(R.id.textview_bt_storemap_floor0).getVisibility());
        assertEquals(View.VISIBLE, plaza.findViewById(R.id.textview_bt_storemap_floor2).getVisibility());
        plaza.findViewById(R.id.textview_bt_storemap_floor0).performClick();
        assertEquals(R.drawable.pic_storemap_shopping_theplaza_0, picture(plaza, R.id.layout_store_map));
        plaza.findViewById(R.id.textview_bt_storemap_floor1).performClick();
        assertEquals(R.drawable.pic_storemap_shopping_theplaza_1, picture(plaza, R.id.layout_store_map));
        plaza.findViewById(R.id.imageview_storemap_close).performClick();
        assertTrue(plaza.isFinishing());
    }

    /**
     * Builds one event with a finger for each x value, with pointer ids 0, 1 and so on in order,
     * all at y = 100; both precisions are 1, and every state, flag and source is 0.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void pinch(View view, float from, float to) {
        // Pointer index 1 is shifted into the action, so POINTER_DOWN and POINTER_UP refer to the
        // second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // The first finger stays at x = 100, while the second starts from pixels away and moves in
        // ten equal steps to to pixels away, so the pinch ratio is to / from.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 100, 100 + from));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100 + from + (to - from) * step / 10));
        }
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 100, 100 + to));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100));
    }

    /**
     * Reads one of the nine entries of the image's 3x3 matrix, indexed by a Matrix constant such
     * as MSCALE_X or MTRANS_X.
     */
    private static float value(ImageView image, int index) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[index];
    }

    @Test
    public void guamMapSwitchesMapsAndZoomsUpToItsMaximum() {
        Intent intent = TestApp.drawerItem(main, Constants.DRAWER_MENU_MODE_GUAM_MAP);
        Activity map = Robolectric.buildActivity(GuamMapActivity.class, intent).setup().get();

        assertEquals(R.drawable.pic_guam_map_1, picture(map, R.id.layout_guam_guide_map));
        map.findViewById(R.id.textview_bt_guidemap2).performClick();
        assertEquals(R.drawable.pic_guam_map_2, picture(map, R.id.layout_guam_guide_map));

        ImageView image = (ImageView) ((ViewGroup) map.findViewById(R.id.layout_guam_guide_map)).getChildAt(0);
        // Spreading the fingers from 200 to 400 pixels doubles their gap, so the scale should land
        // near 2.
        pinch(image, 200, 400);
        float zoom = value(image, Matrix.MSCALE_X);
        assertTrue(String.valueOf(zoom), zoom > 1.5f && zoom < 2.5f);
        // A further fivefold spread would take the scale to about 10, but it stops at 4.
        pinch(image, 200, 1000);
        assertEquals(4f, value(image, Matrix.MSCALE_X), 0.001f);

        // At the maximum zoom, a one-finger drag from x = 100 to 160 must move the picture exactly
        // 60 pixels to the right.
        float x = value(image, Matrix.MTRANS_X);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160));
        assertEquals(x + 60, value(image, Matrix.MTRANS_X), 0.001f);
    }
}
