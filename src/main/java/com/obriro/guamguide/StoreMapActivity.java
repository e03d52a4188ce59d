/*
 * Shows a store's floor map for the store named in ApplicationClass.mDetailViewName, using
 * drawables named "pic_storemap_<name>_<floor>". onResume always loads floor 1 and, for a few
 * named stores, reveals extra floor tabs. onClick swaps the drawable and tab colours when a floor
 * tab is tapped, or closes the screen. The map view is built in code and added to the layout
 * container rather than taken from the layout.
 */
package com.obriro.guamguide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.tsengvn.typekit.TypekitContextWrapper;

public class StoreMapActivity extends Activity implements OnClickListener {

	/**
	 * Built in onCreate and reused; each floor change only swaps its image resource.
	 */
	private ViewTouchImage mMapImg;
	private LinearLayout mMapLayout;

	/**
	 * Floor tabs 0, 1 and 2; onResume never hides tab 1, and shows tabs 0 and 2 only for certain
	 * stores.
	 */
	private TextView mTextviewSub0;
	private TextView mTextviewSub1;
	private TextView mTextviewSub2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_map);


		mTextviewSub0 = (TextView) findViewById(R.id.textview_bt_storemap_floor0);
		mTextviewSub1 = (TextView) findViewById(R.id.textview_bt_storemap_floor1);
		mTextviewSub2 = (TextView) findViewById(R.id.textview_bt_storemap_floor2);

		mTextviewSub0.setOnClickListener(this);
		mTextviewSub1.setOnClickListener(this);
		mTextviewSub2.setOnClickListener(this);

		mMapLayout = (LinearLayout) findViewById(R.id.layout_store_map);
		ImageView closeImg = (ImageView) findViewById(R.id.imageview_storemap_close);
		closeImg.setOnClickListener(this);
		
		// Must come after mMapLayout is found, since the view is added to that container.
		mMapImg = new ViewTouchImage(this);
		mMapLayout.addView(mMapImg);

	}


	/**
	 * Wraps the base context with Typekit so text views in this screen use the app's configured
	 * fonts.
	 */
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
	}


	@Override
	protected void onResume() {
		super.onResume();

		// Floor 1 is the default map; for a store named "x" this resolves "pic_storemap_x_1", and
		// getIdentifier returns 0 if no such drawable exists.
		int image = getResources().getIdentifier("pic_storemap_" + ApplicationClass.mDetailViewName + "_1", "drawable", ApplicationClass.getContext().getPackageName());

		// Reset on every resume so each visit starts with only tab 1 shown and no tab highlighted,
		// before the store checks below re-enable extra tabs.
		mTextviewSub0.setVisibility(View.GONE);
		mTextviewSub2.setVisibility(View.GONE);
		mTextviewSub0.setBackgroundColor(getResources().getColor(R.color.title_disable));
		mTextviewSub1.setBackgroundColor(getResources().getColor(R.color.title_disable));
		mTextviewSub2.setBackgroundColor(getResources().getColor(R.color.title_disable));

		// These two stores also have a floor 2 map.
		if(ApplicationClass.mDetailViewName.equals(getString(R.string.shopping_micronesia)) ||
				ApplicationClass.mDetailViewName.equals(getString(R.string.shopping_tumonsands))) {
			image = getResources().getIdentifier("pic_storemap_" + ApplicationClass.mDetailViewName + "_1", "drawable", ApplicationClass.getContext().getPackageName());
			mTextviewSub2.setVisibility(View.VISIBLE);
		}
		
		// This store has maps for floors 0, 1 and 2.
		if(ApplicationClass.mDetailViewName.equals(getString(R.string.shopping_theplaza))) {
			image = getResources().getIdentifier("pic_storemap_" + ApplicationClass.mDetailViewName + "_1", "drawable", ApplicationClass.getContext().getPackageName());
			mTextviewSub0.setVisibility(View.VISIBLE);
			mTextviewSub2.setVisibility(View.VISIBLE);
		}


		DisplayMetrics disMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(disMetrics);

		// The map view is given the container's own LayoutParams object.
		LayoutParams params = (LayoutParams) mMapLayout.getLayoutParams();

		mMapImg.setImageResource(image);
		mMapImg.setLayoutParams(params);
		mMapImg.invalidate();

	}


	/**
	 * The close image finishes the activity; a floor tab highlights itself, greys the other two
	 * and loads "pic_storemap_<name>_<floor>", so floor 2 of store "x" loads "pic_storemap_x_2".
	 */
	@Override
	public void onClick(View v) {

		int color_enable = getResources().getColor(R.color.title_enable);
		int color_disable = getResources().getColor(R.color.title_disable);
		
		switch(v.getId()) {
		case R.id.imageview_storemap_close:
			finish();
			break;
		case R.id.textview_bt_storemap_floor0:
			mTextviewSub0.setBackgroundColor(color_enable);
			mTextviewSub1.setBackgroundColor(color_disable);
			mTextviewSub2.setBackgroundColor(color_disable);
			// Declared in this case but in scope for the whole switch, so the floor 1 and floor 2
			// cases assign to the same variable.
			int image = getResources().getIdentifier("pic_storemap_" + ApplicationClass.mDetailViewName + "_0", "drawable", ApplicationClass.getContext().getPackageName());
			mMapImg.setImageResource(image);
			mMapImg.invalidate();
			
			break;
		case R.id.textview_bt_storemap_floor1:
			mTextviewSub0.setBackgroundColor(color_disable);
			mTextviewSub1.setBackgroundColor(color_enable);
			mTextviewSub2.setBackgroundColor(color_disable);
			image = getResources().getIdentifier("pic_storemap_" + ApplicationClass.mDetailViewName + "_1", "drawable", ApplicationClass.getContext().getPackageName());
			mMapImg.setImageResource(image);
			mMapImg.invalidate();
			break;
		case R.id.textview_bt_storemap_floor2:
			mTextviewSub0.setBackgroundColor(color_disable);
			mTextviewSub1.setBackgroundColor(color_disable);
			mTextviewSub2.setBackgroundColor(color_enable);
			image = getResources().getIdentifier("pic_storemap_" + ApplicationClass.mDetailViewName + "_2", "drawable", ApplicationClass.getContext().getPackageName());
			mMapImg.setImageResource(image);
			mMapImg.invalidate();
			break;
		}

	}

}
