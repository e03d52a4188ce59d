/*
 * Singleton that stores boolean flags in one private preferences file, looking the file up again
 * through the application context on every call.
 */
package com.obriro.guamguide;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
    private static final String PREF_NAME = "guamguide";
    private static final SharedPreference mInstance = new SharedPreference();

    public static SharedPreference getInstance() {
        return mInstance;
    }

    public boolean getValue(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putValue(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getValue right after already sees the new value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    private SharedPreferences getPreferences() {
        return ApplicationClass.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
