/*
 * Loads a banner ad when created and closes on any button click, first saving true under
 * Constants.APP_FINISH only when the click came from the exit button.
 */
package com.obriro.guamguide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tsengvn.typekit.TypekitContextWrapper;

// Exit screen with an ad: its exit button lets MainActivity finish when it comes back
public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);

        AdView adView = (AdView) findViewById(R.id.ad_exit);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Typekit apply the app's custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    public void onButtonClick(View v) {
        // Other buttons close the screen without touching the flag.
        if (v.getId() == R.id.button_ad_exit) {
            SharedPreference.getInstance().putValue(Constants.APP_FINISH, true);
        }
        finish();
    }
}
