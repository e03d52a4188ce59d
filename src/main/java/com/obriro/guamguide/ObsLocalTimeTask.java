/*
 * Singleton whose daemon Timer runs a task at once and then every 1000 ms, formatting one instant
 * in Seoul and in Guam time, storing both and notifying observers on the timer thread. startTimer
 * and stopTimer are synchronized, so a second start does nothing and a start after a stop creates
 * a fresh Timer.
 */
package com.obriro.guamguide;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

// Ticks every second and tells its observers the time in Korea and in Guam
public class ObsLocalTimeTask extends Observable {
    private static final ObsLocalTimeTask mInstance = new ObsLocalTimeTask();

    private Timer mTimer;
    private volatile String mKoreaTime = "";
    private volatile String mGuamTime = "";

    public static ObsLocalTimeTask getInstance() {
        return mInstance;
    }

    public synchronized void startTimer() {
        if (mTimer != null) return;

        // Passing true makes the timer thread a daemon, so it does not keep the process alive.
        mTimer = new Timer(true);
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Date now = new Date();
                mKoreaTime = getTime(now, "Asia/Seoul");
                mGuamTime = getTime(now, "Pacific/Guam");
                setChanged();
                notifyObservers();
            }
        }, 0, 1000);
    }

    public synchronized void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public String getKoreaTime() {
        return mKoreaTime;
    }

    public String getGuamTime() {
        return mGuamTime;
    }

    private String getTime(Date date, String timeZone) {
        // A formatter is created on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared across threads; for example, 14:05:09 in Seoul formats as 15:05:09 for Guam,
        // one hour ahead.
        DateFormat df = new SimpleDateFormat("MM/dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone(timeZone));
        return df.format(date);
    }
}
