/*
 * Presents a phrasebook: four category tabs each fill ten buttons with phrases, and tapping a
 * phrase button shows its translation. The selected category is kept in mSubMenu as the text of a
 * translate_subN string, and that text is used as the prefix of every string resource looked up.
 * setButtonText relabels the buttons for the current prefix and clears the result, and
 * onButtonClick changes the prefix or shows a result using whatever prefix is current.
 */
package com.obriro.guamguide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tsengvn.typekit.TypekitContextWrapper;

public class TranslateActivity extends Activity {
	private TextView mTextviewSub1;
	private TextView mTextviewSub2;
	private TextView mTextviewSub3;
	private TextView mTextviewSub4;

	/**
	 * Holds a string value, not a resource name, so that value must match the resource names, e.g.
	 * "<prefix>_item1" and "<prefix>_item1_result".
	 */
	private String mSubMenu;

	private TextView mTextviewResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translate);


		mSubMenu = getString(R.string.translate_sub1);
		mTextviewSub1 = (TextView)findViewById(R.id.textview_bt_translate1);
		mTextviewSub2 = (TextView)findViewById(R.id.textview_bt_translate2);
		mTextviewSub3 = (TextView)findViewById(R.id.textview_bt_translate3);
		mTextviewSub4 = (TextView)findViewById(R.id.textview_bt_translate4);
		mTextviewResult = (TextView)findViewById(R.id.textview_translate_result);
		

		// Fills the buttons for category 1, the prefix set just above.
		setButtonText();

	}



	protected void attachBaseContext(Context newBase) {  
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));  
	}  


	/**
	 * Loops idx 1 to 10 inclusive; for idx 3 it finds view "button_translate_item3" and string
	 * "<prefix>_item3" by name. A missing name makes getIdentifier return 0, and getString(0)
	 * throws Resources.NotFoundException, so all ten ids and strings must exist for every
	 * category.
	 */
	private void setButtonText() {

		int idx;
		for(idx = 1; idx < 11; idx++) {
			String buttonID = "button_translate_item" + idx;
			Button curButton = (Button) findViewById(getResources().getIdentifier(buttonID, "id", ApplicationClass.getContext().getPackageName()));
			String itemText = getString(getResources().getIdentifier(mSubMenu + "_item" + idx, "string", ApplicationClass.getContext().getPackageName()));
			curButton.setText(itemText);
		}

		// Any shown result belongs to the previous category, so it is cleared.
		mTextviewResult.setText("");

	}



	/**
	 * Public and taking a single View, the form Android requires for click handlers named in
	 * layout XML; the vibration runs before the switch, so every handled click, including close,
	 * triggers it.
	 */
	public void onButtonClick(View v) {

		ApplicationClass.noticeVibrator();
		
		int color_enable = getResources().getColor(R.color.title_enable);
		int color_disable = getResources().getColor(R.color.title_disable);

		switch(v.getId()) {
		case R.id.imageview_translate_close:
			finish();
			break;
		case R.id.textview_bt_translate1:

			// Each tab sets its prefix, highlights itself, greys the other three, then relabels
			// all ten buttons.
			mSubMenu = getString(R.string.translate_sub1);
			mTextviewSub1.setBackgroundColor(color_enable);
			mTextviewSub2.setBackgroundColor(color_disable);
			mTextviewSub3.setBackgroundColor(color_disable);
			mTextviewSub4.setBackgroundColor(color_disable);

			setButtonText();

			break;
		case R.id.textview_bt_translate2:

			mSubMenu = getString(R.string.translate_sub2);
			mTextviewSub1.setBackgroundColor(color_disable);
			mTextviewSub2.setBackgroundColor(color_enable);
			mTextviewSub3.setBackgroundColor(color_disable);
			mTextviewSub4.setBackgroundColor(color_disable);

			setButtonText();

			break;
		case R.id.textview_bt_translate3:

			mSubMenu = getString(R.string.translate_sub3);
			mTextviewSub1.setBackgroundColor(color_disable);
			mTextviewSub2.setBackgroundColor(color_disable);
			mTextviewSub3.setBackgroundColor(color_enable);
			mTextviewSub4.setBackgroundColor(color_disable);

			setButtonText();

			break;
		case R.id.textview_bt_translate4:

			mSubMenu = getString(R.string.translate_sub4);
			mTextviewSub1.setBackgroundColor(color_disable);
			mTextviewSub2.setBackgroundColor(color_disable);
			mTextviewSub3.setBackgroundColor(color_disable);
			mTextviewSub4.setBackgroundColor(color_enable);

			setButtonText();
			
			break;

		// Results use the current prefix, so after tapping tab 2 then item 4 the text is looked up
		// as the translate_sub2 value plus "_item4_result", matching the labels set by the last
		// setButtonText.
		case R.id.button_translate_item1:
			mTextviewResult.setText(getString(getResources().getIdentifier(mSubMenu + "_item1_result", "string", ApplicationClass.getContext().getPackageName())));
			break;
		case R.id.button_translate_item2:
			mTextviewResult.setText(getString(getResources().getIdentifier(mSubMenu + "_item2_result", "string", ApplicationClass.getContext().getPackageName())));
			break;
		case R.id.button_translate_item3:
			mTextviewResult.setText(getString(getResources().getIdentifier(mSubMenu + "_item3_result", "string", ApplicationClass.getContext().getPackageName())));
			break;
		case R.id.button_translate_item4:
			mTextviewResult.setText(getString(getResources().getIdentifier(mSubMenu + "_item4_result", "string", ApplicationClass.getContext().getPackageName())));
			break;
		case R.id.button_translate_item5:
			mTextviewResult.setText(getString(getResources().getIdentifier(mSubMenu + "_item5_result", "string", ApplicationClass.getContext().getPackageName())));
			break;
		case R.id.button_translate_item6:
			mTextviewResult.setText(getString(getResources().getIdentifier(mSubMenu + "_item6_result", "string", ApplicationClass.getContext().getPackageName())));
			break;
		case R.id.button_translate_item7:
			mTextviewResult.setText(getString(getResources().getIdentifier(mSubMenu + "_item7_result", "string", ApplicationClass.getContext().getPackageName())));
			break;
		case R.id.button_translate_item8:
			mTextviewResult.setText(getString(getResources().getIdentifier(mSubMenu + "_item8_result", "string", ApplicationClass.getContext().getPackageName())));
			break;
		case R.id.button_translate_item9:
			mTextviewResult.setText(getString(getResources().getIdentifier(mSubMenu + "_item9_result", "string", ApplicationClass.getContext().getPackageName())));
			break;
		case R.id.button_translate_item10:
			mTextviewResult.setText(getString(getResources().getIdentifier(mSubMenu + "_item10_result", "string", ApplicationClass.getContext().getPackageName())));
			break;
		}



	}

}
