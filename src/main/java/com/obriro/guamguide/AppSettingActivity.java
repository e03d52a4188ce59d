/*
 * Lets the user edit app settings as a draft and save them only on confirm. initialize reads each
 * stored value through SharedPreference into the mTemp fields and copies them onto the widgets;
 * every later toggle goes through onCheckedChanged, which only updates those fields. The OK button
 * writes every field back under the keys it was read from, while the close button finishes without
 * writing, so edits are discarded. Two sets of switches exist for the same two settings, and only
 * the set matching the device's API level is shown.
 */
package com.obriro.guamguide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;

import com.tsengvn.typekit.TypekitContextWrapper;

/**
 * Acts as its own click and checked-change listener, so each handler switches on the view id to
 * find which control fired.
 */
public class AppSettingActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RadioButton mRadioKor;
    private RadioButton mRadioEng;
    private RadioButton mRadioJap;
    /**
     * Index 0 to 6 maps Monday to Sunday, in the same order in the checkbox array, the draft array
     * and the preference keys.
     */
    private CheckBox[] mCheckboxRitidianOpenDay = new CheckBox[7];
    /**
     * Draft copy of the open days; it reaches the preferences only when OK is pressed.
     */
    private boolean[] mTempRitidianOpenDay = new boolean[7];
    private SwitchCompat mSwitchTimeViewEnable;
    private SwitchCompat mSwitchCheckLocSettingEnable;

    /**
     * Framework switches used instead of the SwitchCompat ones on KitKat and earlier; both pairs
     * feed the same draft fields.
     */
    private Switch mSwitchTimeViewEnableKitkat;
    private Switch mSwitchCheckLocSettingEnableKitkat;

    /**
     * Draft values for the two switches, loaded in initialize and saved in onClick.
     */
    private boolean mTempTimeViewEnable;
    private boolean mTempCheckLocSettingEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);

        ImageView mButtonClose = (ImageView) findViewById(R.id.app_setting_close);
        ImageView mButtonOk = (ImageView) findViewById(R.id.app_setting_ok);
        mButtonClose.setOnClickListener(this);
        mButtonOk.setOnClickListener(this);

        mRadioKor = (RadioButton) findViewById(R.id.radio_language_kor);
        mRadioEng = (RadioButton) findViewById(R.id.radio_language_eng);
        mRadioJap = (RadioButton) findViewById(R.id.radio_language_jap);
        mRadioKor.setOnCheckedChangeListener(this);
        mRadioEng.setOnCheckedChangeListener(this);
        mRadioJap.setOnCheckedChangeListener(this);

        mCheckboxRitidianOpenDay[0] = (CheckBox) findViewById(R.id.checkbox_setting_ritidian_open_mon);
        mCheckboxRitidianOpenDay[1] = (CheckBox) findViewById(R.id.checkbox_setting_ritidian_open_tue);
        mCheckboxRitidianOpenDay[2] = (CheckBox) findViewById(R.id.checkbox_setting_ritidian_open_wed);
        mCheckboxRitidianOpenDay[3] = (CheckBox) findViewById(R.id.checkbox_setting_ritidian_open_thu);
        mCheckboxRitidianOpenDay[4] = (CheckBox) findViewById(R.id.checkbox_setting_ritidian_open_fri);
        mCheckboxRitidianOpenDay[5] = (CheckBox) findViewById(R.id.checkbox_setting_ritidian_open_sat);
        mCheckboxRitidianOpenDay[6] = (CheckBox) findViewById(R.id.checkbox_setting_ritidian_open_sun);

        for(int i=0; i<7; i++) {
            mCheckboxRitidianOpenDay[i].setOnCheckedChangeListener(this);
        }

        mSwitchTimeViewEnable = (SwitchCompat) findViewById(R.id.switch_setting_time_view);
        mSwitchTimeViewEnable.setOnCheckedChangeListener(this);
        mSwitchCheckLocSettingEnable = (SwitchCompat) findViewById(R.id.switch_setting_check_location_setting);
        mSwitchCheckLocSettingEnable.setOnCheckedChangeListener(this);

        mSwitchTimeViewEnableKitkat = (Switch) findViewById(R.id.kitkat_switch_setting_time_view);
        mSwitchTimeViewEnableKitkat.setOnCheckedChangeListener(this);
        mSwitchCheckLocSettingEnableKitkat = (Switch) findViewById(R.id.kitkat_switch_setting_check_location_setting);
        mSwitchCheckLocSettingEnableKitkat.setOnCheckedChangeListener(this);

        // Listeners are attached before this call, so the setChecked calls inside initialize may
        // fire onCheckedChanged; that only copies the just-loaded value back into the same draft
        // field.
        initialize();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Typekit so the fonts registered in ApplicationClass apply to
        // this screen's text.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    private void initialize() {
        // Both switches default to on when nothing has been stored yet.
        mTempTimeViewEnable = SharedPreference.getInstance().getValue("setting_time_view_enable", true);
        mTempCheckLocSettingEnable = SharedPreference.getInstance().getValue("setting_check_location_setting_enable", true);
        // With nothing stored, the open days default to Monday, Tuesday, Saturday and Sunday on,
        // and Wednesday to Friday off.
        mTempRitidianOpenDay[0] = SharedPreference.getInstance().getValue("setting_ritidian_open_day_mon", true);
        mTempRitidianOpenDay[1] = SharedPreference.getInstance().getValue("setting_ritidian_open_day_tue", true);
        mTempRitidianOpenDay[2] = SharedPreference.getInstance().getValue("setting_ritidian_open_day_wed", false);
        mTempRitidianOpenDay[3] = SharedPreference.getInstance().getValue("setting_ritidian_open_day_thu", false);
        mTempRitidianOpenDay[4] = SharedPreference.getInstance().getValue("setting_ritidian_open_day_fri", false);
        mTempRitidianOpenDay[5] = SharedPreference.getInstance().getValue("setting_ritidian_open_day_sat", true);
        mTempRitidianOpenDay[6] = SharedPreference.getInstance().getValue("setting_ritidian_open_day_sun", true);

        for(int i=0; i<7; i++) {
            mCheckboxRitidianOpenDay[i].setChecked(mTempRitidianOpenDay[i]);
        }

        // On API 19 or lower the framework Switch pair is shown and filled; above it the
        // SwitchCompat pair is. Only the visible pair has its checked state set from the draft,
        // and the other pair stays gone so the user cannot change it.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mSwitchTimeViewEnable.setVisibility(View.GONE);
            mSwitchCheckLocSettingEnable.setVisibility(View.GONE);

            mSwitchTimeViewEnableKitkat.setVisibility(View.VISIBLE);
            mSwitchCheckLocSettingEnableKitkat.setVisibility(View.VISIBLE);

            mSwitchTimeViewEnableKitkat.setChecked(mTempTimeViewEnable);
            mSwitchCheckLocSettingEnableKitkat.setChecked(mTempCheckLocSettingEnable);
        } else {
            mSwitchTimeViewEnable.setVisibility(View.VISIBLE);
            mSwitchCheckLocSettingEnable.setVisibility(View.VISIBLE);

            mSwitchTimeViewEnableKitkat.setVisibility(View.GONE);
            mSwitchCheckLocSettingEnableKitkat.setVisibility(View.GONE);

            mSwitchTimeViewEnable.setChecked(mTempTimeViewEnable);
            mSwitchCheckLocSettingEnable.setChecked(mTempCheckLocSettingEnable);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click gives a short vibration before it is handled.
        ApplicationClass.noticeVibrator();

        switch (v.getId()) {
            case R.id.app_setting_close:
                // Closes without saving, so any toggles made since the screen opened are lost.
                finish();
                break;
            case R.id.app_setting_ok:
                // Saves every draft value, changed or not, then closes; these keys must match
                // those read in initialize or the next visit will show defaults instead.
                SharedPreference.getInstance().putValue("setting_time_view_enable", mTempTimeViewEnable);
                SharedPreference.getInstance().putValue("setting_check_location_setting_enable", mTempCheckLocSettingEnable);
                SharedPreference.getInstance().putValue("setting_ritidian_open_day_mon", mTempRitidianOpenDay[0]);
                SharedPreference.getInstance().putValue("setting_ritidian_open_day_tue", mTempRitidianOpenDay[1]);
                SharedPreference.getInstance().putValue("setting_ritidian_open_day_wed", mTempRitidianOpenDay[2]);
                SharedPreference.getInstance().putValue("setting_ritidian_open_day_thu", mTempRitidianOpenDay[3]);
                SharedPreference.getInstance().putValue("setting_ritidian_open_day_fri", mTempRitidianOpenDay[4]);
                SharedPreference.getInstance().putValue("setting_ritidian_open_day_sat", mTempRitidianOpenDay[5]);
                SharedPreference.getInstance().putValue("setting_ritidian_open_day_sun", mTempRitidianOpenDay[6]);

                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The SwitchCompat id and the KitKat switch id for a setting share one case, so whichever
        // pair is visible updates the same draft field.
        switch(buttonView.getId()) {
            case R.id.switch_setting_time_view:
            case R.id.kitkat_switch_setting_time_view:
                mTempTimeViewEnable = isChecked;
                break;
            case R.id.switch_setting_check_location_setting:
            case R.id.kitkat_switch_setting_check_location_setting:
                mTempCheckLocSettingEnable = isChecked;
                break;
            // Only Korean is accepted: these cases ignore isChecked and force the Korean radio
            // back on, while English or Japanese also raise an error toast and are unchecked. No
            // language choice is stored.
            case R.id.radio_language_kor:
                mRadioKor.setChecked(true);
                break;
            case R.id.radio_language_eng:
                ApplicationClass.customErrorToast(getString(R.string.app_setting_language_not_support_title), getString(R.string.app_setting_language_not_support));
                mRadioKor.setChecked(true);
                mRadioEng.setChecked(false);
                break;
            case R.id.radio_language_jap:
                ApplicationClass.customErrorToast(getString(R.string.app_setting_language_not_support_title), getString(R.string.app_setting_language_not_support));
                mRadioKor.setChecked(true);
                mRadioJap.setChecked(false);
                break;
            // Each checkbox writes its own slot; for example unticking Saturday sets index 5 to
            // false, which is stored only if OK follows.
            case R.id.checkbox_setting_ritidian_open_mon:
                mTempRitidianOpenDay[0] = isChecked;
                break;
            case R.id.checkbox_setting_ritidian_open_tue:
                mTempRitidianOpenDay[1] = isChecked;
                break;
            case R.id.checkbox_setting_ritidian_open_wed:
                mTempRitidianOpenDay[2] = isChecked;
                break;
            case R.id.checkbox_setting_ritidian_open_thu:
                mTempRitidianOpenDay[3] = isChecked;
                break;
            case R.id.checkbox_setting_ritidian_open_fri:
                mTempRitidianOpenDay[4] = isChecked;
                break;
            case R.id.checkbox_setting_ritidian_open_sat:
                mTempRitidianOpenDay[5] = isChecked;
                break;
            case R.id.checkbox_setting_ritidian_open_sun:
                mTempRitidianOpenDay[6] = isChecked;
                break;
        }
    }
}
