/*
 * Singleton that fetches the forecast on a new background thread, stores the body and then
 * notifies observers on that same thread. Observers read the result through getWeatherInfo() and
 * must switch to the UI thread before touching views. Each connWeatherSite() call starts its own
 * fetch, and the last to finish overwrites the stored body.
 */
package com.obriro.guamguide;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;
import java.util.Scanner;

// 5 day / 3 hour forecast of Guam; the body is kept (null when the fetch failed) and the observers are told
public class ObWeatherData extends Observable {
    private static final String WEATHER_URL = "http://api.openweathermap.org/data/2.5/forecast?q=Guam,GU";
    private static final ObWeatherData mInstance = new ObWeatherData();

    private volatile String mWeatherInfo;

    public static ObWeatherData getInstance() {
        return mInstance;
    }

    public void connWeatherSite() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mWeatherInfo = getWeatherFromURL();
                // Observable notifies only after setChanged(), so this call has to come before
                // notifyObservers().
                setChanged();
                notifyObservers();
            }
        }).start();
    }

    public String getWeatherInfo() {
        return mWeatherInfo;
    }

    private String getWeatherFromURL() {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(WEATHER_URL).openConnection();
            // The \A delimiter matches only the start of input, so next() returns the whole stream
            // as one token; an empty body has no token, hence the empty-string fallback.
            Scanner scanner = new Scanner(urlConnection.getInputStream(), "UTF-8").useDelimiter("\\A");
            String response = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            return response;
        } catch (IOException e) {
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
