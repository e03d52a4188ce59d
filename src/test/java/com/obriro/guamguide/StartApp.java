/*
 * Starts the app through its launcher intent while a PageServer answers the forecast address with
 * a fixed page. It waits until the first day's third temperature cell has text, draws the whole
 * window into a bitmap, and prints the activity title and the tab titles.
 */
package com.obriro.guamguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import web.PageServer;

// The start (README): Robolectric launches the app through its manifest, the web stand-in serving a
// forecast it is given; the screen is drawn to target/start.png
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Made here rather than through TestApp.Web, so the proxy settings it sets stay until
        // stop() at the end.
        PageServer web = new PageServer();
        web.putPage(TestApp.WEATHER_URL, TestApp.forecastPage(301.15, 802, 4.2, "03d"));
        MainActivity activity = TestApp.startMain();
        // The forecast is fetched by background work; waitFor idles the main looper until the cell
        // has text, or fails after ten seconds.
        TestApp.waitFor(() -> !TestApp.text(activity.getWindow().getDecorView(), R.id.textview_weather_day1_temp_3).isEmpty());

        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out at the window's own size with EXACTLY specs fixes every child's
        // bounds before drawing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist; FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tablayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(tabs.getTabAt(i).getText()).append(' ');
        System.out.println("Guam Guide started: " + activity.getTitle() + " | tabs: " + titles + "| screen: target/start.png");
        web.stop();
    }
}
