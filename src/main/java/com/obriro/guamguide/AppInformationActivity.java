/*
 * Shows the app-information layout with Typekit fonts, and closes when any button bound to
 * onButtonClick is pressed.
 */
package com.obriro.guamguide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tsengvn.typekit.TypekitContextWrapper;

public class AppInformationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_information);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    public void onButtonClick(View v) {
        // Every click ends the activity, whichever view sent it.
        finish();
    }
}
