/*
 * Shows a shopping screen with a local/Guam time strip, two switch-toggled sections (coupon links
 * and mall entries) and per-place distances from the user's position. Observer updates bring in
 * time strings and coordinates; the coordinates are kept in fields and turned into formatted
 * distances for seven fixed places. Clicks open a browser page, or open the detail or store-map
 * screen after the place name is stored in static ApplicationClass fields. Views are looked up in
 * onCreateView, so every other method relies on it having run first.
 */
package com.obriro.guamguide;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as its own click, switch and Observer listener, so one instance handles every event and
 * routes it by view id or observable type.
 */
public class FragmentShopping extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Observer {

	/**
	 * Each switch shows or hides one section through onCheckedChanged; their starting state comes
	 * from the layout.
	 */
	private Switch mSwitchCoupon;
	private Switch mSwitchShoppingmall;

	/**
	 * mLayoutTime follows a saved setting, while the coupon and mall layouts follow the two
	 * switches.
	 */
	private LinearLayout mLayoutTime;
	private LinearLayout mLayoutCoupon;
	private LinearLayout mLayoutShoppingmall;

	/**
	 * These open external pages in onClick.
	 */
	private Button mButtonCouponGpo;
	private Button mButtonCouponTommy;
	private Button mButtonCouponMacys;
	private Button mButtonCouponVitaminworld;

	/**
	 * These open the detail screen for their place.
	 */
	private Button mButtonGpo;
	private Button mButtonMicronesia;
	private Button mButtonKmart;
	private Button mButtonGalleria;
	private Button mButtonTheplaza;
	private Button mButtonJpsuper;
	private Button mButtonTumonsands;
	
	/**
	 * These open the store map, except for two places where onClick shows a toast instead.
	 */
	private Button mButtonStoreMapGpo;
	private Button mButtonStoreMapMicronesia;
	private Button mButtonStoreMapKmart;
	private Button mButtonStoreMapGalleria;
	private Button mButtonStoreMapTheplaza;
	private Button mButtonStoreMapJpsuper;
	private Button mButtonStoreMapTumonsands;

	/**
	 * Written only from update, when an ObsLocalTimeTask notifies this fragment.
	 */
	private TextView mTextviewTimeLocal;
	private TextView mTextviewTimeGuam;

	/**
	 * Refreshed together by displayDistance whenever a new location arrives.
	 */
	private TextView mTextviewDistanceGpo;
	private TextView mTextviewDistanceMicronesia;
	private TextView mTextviewDistanceKmart;
	private TextView mTextviewDistanceGalleria;
	private TextView mTextviewDistanceTheplaza;
	private TextView mTextviewDistanceJpsuper;
	private TextView mTextviewDistanceTumonsands;

	/**
	 * Last known position in degrees; it stays 0.0 until the first ObsLocationData update, and
	 * getDistance reads it on each call.
	 */
	private double mCurrLocLat;
	private double mCurrLocLon;

	/**
	 * Always one decimal digit and at least one integer digit, e.g. 12.34 gives "12.3" and 0.42
	 * gives "0.4".
	 */
	private final DecimalFormat df = new DecimalFormat("##0.0");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		// Passes false so the fragment framework, not the inflater, attaches the view to the
		// container.
		View view = inflater.inflate(R.layout.fragment_shopping, container, false);

		mLayoutTime = (LinearLayout) view.findViewById(R.id.layout_time3);

		mTextviewTimeLocal = (TextView) view.findViewById(R.id.textview_local_time_stamp3);
		mTextviewTimeGuam = (TextView) view.findViewById(R.id.textview_guam_time_stamp3);

		mSwitchCoupon = (Switch) view.findViewById(R.id.switch_shopping_coupon);
		mSwitchShoppingmall = (Switch) view.findViewById(R.id.switch_shoppingmall);

		// Both switches share this fragment's onCheckedChanged, which tells them apart by view id.
		mSwitchCoupon.setOnCheckedChangeListener(this);
		mSwitchShoppingmall.setOnCheckedChangeListener(this);

		mLayoutCoupon = (LinearLayout) view.findViewById(R.id.layout_shopping_coupon);
 
		mButtonCouponGpo = (Button) view.findViewById(R.id.button_coupon_gpo);
		mButtonCouponTommy = (Button) view.findViewById(R.id.button_coupon_tommy);
		mButtonCouponMacys = (Button) view.findViewById(R.id.button_coupon_macys);
		mButtonCouponVitaminworld = (Button) view.findViewById(R.id.button_coupon_vitaminworld);

		// Each of these buttons must be registered here, or its case in onClick is never reached.
		mButtonCouponGpo.setOnClickListener(this);
		mButtonCouponTommy.setOnClickListener(this);
		mButtonCouponMacys.setOnClickListener(this);
		mButtonCouponVitaminworld.setOnClickListener(this);

		mLayoutShoppingmall = (LinearLayout) view.findViewById(R.id.layout_shoppingmall);

		mButtonGpo = (Button) view.findViewById(R.id.button_shopping_gpo);
		mButtonMicronesia = (Button) view.findViewById(R.id.button_shopping_micronesia);
		mButtonKmart = (Button) view.findViewById(R.id.button_shopping_kmart);
		mButtonGalleria = (Button) view.findViewById(R.id.button_shopping_galleria);
		mButtonTheplaza = (Button) view.findViewById(R.id.button_shopping_theplaza);
		mButtonJpsuper = (Button) view.findViewById(R.id.button_shopping_jpsuper);
		mButtonTumonsands = (Button) view.findViewById(R.id.button_shopping_tumonsands);

		mButtonGpo.setOnClickListener(this);
		mButtonMicronesia.setOnClickListener(this);
		mButtonKmart.setOnClickListener(this);
		mButtonGalleria.setOnClickListener(this);
		mButtonTheplaza.setOnClickListener(this);
		mButtonJpsuper.setOnClickListener(this);
		mButtonTumonsands.setOnClickListener(this);

		mButtonStoreMapGpo = (Button) view.findViewById(R.id.button_storemap_gpo);
		mButtonStoreMapMicronesia = (Button) view.findViewById(R.id.button_storemap_micronesia);
		mButtonStoreMapKmart = (Button) view.findViewById(R.id.button_storemap_kmart);
		mButtonStoreMapGalleria = (Button) view.findViewById(R.id.button_storemap_galleria);
		mButtonStoreMapTheplaza = (Button) view.findViewById(R.id.button_storemap_theplaza);
		mButtonStoreMapJpsuper = (Button) view.findViewById(R.id.button_storemap_jpsuper);
		mButtonStoreMapTumonsands = (Button) view.findViewById(R.id.button_storemap_tumonsands);

		// Two of these (Kmart and JP Super) show a toast in onClick instead of opening the map.
		mButtonStoreMapGpo.setOnClickListener(this);
		mButtonStoreMapMicronesia.setOnClickListener(this);
		mButtonStoreMapKmart.setOnClickListener(this);
		mButtonStoreMapGalleria.setOnClickListener(this);
		mButtonStoreMapTheplaza.setOnClickListener(this);
		mButtonStoreMapJpsuper.setOnClickListener(this);
		mButtonStoreMapTumonsands.setOnClickListener(this);

		mTextviewDistanceGpo = (TextView) view.findViewById(R.id.textview_shopping_distance_gpo);
		mTextviewDistanceMicronesia = (TextView) view.findViewById(R.id.textview_shopping_distance_micronesia);
		mTextviewDistanceKmart = (TextView) view.findViewById(R.id.textview_shopping_distance_kmart);
		mTextviewDistanceGalleria = (TextView) view.findViewById(R.id.textview_shopping_distance_galleria);
		mTextviewDistanceTheplaza = (TextView) view.findViewById(R.id.textview_shopping_distance_theplaza);
		mTextviewDistanceJpsuper = (TextView) view.findViewById(R.id.textview_shopping_distance_jpsuper);
		mTextviewDistanceTumonsands = (TextView) view.findViewById(R.id.textview_shopping_distance_tumonsands);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a time-view setting changed elsewhere takes effect when the
		// user comes back to this screen.
		initialize();
	}

	@SuppressWarnings("deprecation")
	private void initialize() {

		// Defaults to true, so the time strip is shown until the setting has been stored as false.
		if (SharedPreference.getInstance().getValue("setting_time_view_enable", true)) {
			mLayoutTime.setVisibility(View.VISIBLE);
		}else{
			mLayoutTime.setVisibility(View.GONE);
		}

		// On KitKat and older, switches draw their on/off text on the thumb, so short symbols are
		// set to keep the labels small.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			mSwitchCoupon.setTextOn("ㅇ");
			mSwitchCoupon.setTextOff("×");

			mSwitchShoppingmall.setTextOn("ㅇ");
			mSwitchShoppingmall.setTextOff("×");
		}
	}

	/**
	 * Called by each observable this fragment is registered with; the two branches are
	 * independent, and an unknown observable type or an update while detached does nothing.
	 */
	public void update(Observable ob, Object data) {

		if (isAdded() && ob instanceof ObsLocalTimeTask) {

			final ObsLocalTimeTask timeData = (ObsLocalTimeTask) ob;

			// ui thread에서 실행
			getActivity().runOnUiThread(new Runnable() {
				public void run() {

					// 객체가 존재하는 경우에만 갱신
					if (getView() != null) {
						mTextviewTimeLocal.setText(timeData.getKoreaTime());
						mTextviewTimeGuam.setText(timeData.getGuamTime());
					}
				}
			});
		}

		// This branch runs on the notifying thread itself; it stores the coordinates first because
		// displayDistance reads them through getDistance.
		if (isAdded() && ob instanceof ObsLocationData) {

			final ObsLocationData locData = (ObsLocationData) ob;
			mCurrLocLat = locData.getCurLocLat();
			mCurrLocLon = locData.getCurLocLon();

			displayDistance();
		}
	}

	private void displayDistance(){

		// Skips the refresh while the fragment is not attached.
		if (isAdded()) {
			mTextviewDistanceGpo.setText(getDistance(Constants.LOC_GPO_LAT, Constants.LOC_GPO_LON));
			mTextviewDistanceMicronesia.setText(getDistance(Constants.LOC_MICRONESIA_LAT, Constants.LOC_MICRONESIA_LON));
			mTextviewDistanceKmart.setText(getDistance(Constants.LOC_KMART_LAT, Constants.LOC_KMART_LON));
			mTextviewDistanceGalleria.setText(getDistance(Constants.LOC_GALLERIA_LAT, Constants.LOC_GALLERIA_LON));
			mTextviewDistanceTheplaza.setText(getDistance(Constants.LOC_THEPLAZA_LAT, Constants.LOC_THEPLAZA_LON));
			mTextviewDistanceJpsuper.setText(getDistance(Constants.LOC_JPSUPER_LAT, Constants.LOC_JPSUPER_LON));
			mTextviewDistanceTumonsands.setText(getDistance(Constants.LOC_TUMONSANDS_LAT, Constants.LOC_TUMONSANDS_LON));
		}
	}

	/**
	 * Builds two Location objects and measures the distance in metres with distanceTo; the
	 * provider strings are only labels.
	 */
	private String getDistance(double destLat, double destLon){

		Location tLocation = new Location("DestinationLocation");
		tLocation.setLatitude(destLat);
		tLocation.setLongitude(destLon);

		Location cLocation = new Location("CurrentLocation");
		cLocation.setLatitude(mCurrLocLat);
		cLocation.setLongitude(mCurrLocLon);

		// Below 1000 m the value is shown in metres, otherwise in km after dividing by 1000. For
		// example, 1234.5 m gives 1.2345 and then "1.2km", and 850.26 m gives "850.3m". A value
		// just under the limit, such as 999.96 m, is rounded for display and shows as "1000.0m".
		if(tLocation.distanceTo(cLocation)>=1000)
			return df.format(tLocation.distanceTo(cLocation)/1000.f)+"km";
		else
			return df.format(tLocation.distanceTo(cLocation))+"m";
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Any other id is ignored; each switch only shows or hides its own section, and hidden
		// sections use GONE so they take no space.
		switch (buttonView.getId()) {

			case R.id.switch_shopping_coupon:

				if (isChecked)
					mLayoutCoupon.setVisibility(View.VISIBLE);
				else
					mLayoutCoupon.setVisibility(View.GONE);
				break;

			case R.id.switch_shoppingmall:

				if (isChecked)
					mLayoutShoppingmall.setVisibility(View.VISIBLE);
				else
					mLayoutShoppingmall.setVisibility(View.GONE);
				break;
		}

	}

	@Override
	public void onClick(View v) {

		// Set for every click, coupon links included, before the id is looked up, so screens that
		// read this static field see the shopping type.
		ApplicationClass.mDetailViewType = Constants.DETAIL_VIEW_TYPE_SHOPPING;

		switch (v.getId()) {

			case R.id.button_coupon_gpo:
				// Coupon buttons hand a web address to any app that handles ACTION_VIEW, usually
				// the browser, and leave the static detail name unchanged.
				startActivity(new Intent
						(Intent.ACTION_VIEW,
								Uri.parse("http://www.gpoguam.com/content/events")));
				break;

			case R.id.button_coupon_tommy:
				startActivity(new Intent
						(Intent.ACTION_VIEW,
								Uri.parse("http://www.couponsherpa.com/tommy-hilfiger/#printable-coupon")));
				break;

			case R.id.button_coupon_macys:
				startActivity(new Intent
						(Intent.ACTION_VIEW,
								Uri.parse("http://www.couponsherpa.com/macys/#printable-coupon&view:501212")));
				break;

			case R.id.button_coupon_vitaminworld:
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://www.couponsherpa.com/vitamin-world/#printable-coupon")));
				break;

			case R.id.button_shopping_gpo:
				// The target activity gets the place through this static field rather than through
				// intent extras, so it has to be set before startActivity.
				ApplicationClass.mDetailViewName = getResources().getString(R.string.shopping_gpo);
				// The Intent targets the class using the application context; NEW_TASK is set on
				// every detail and store-map launch in this method.
				startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;

			case R.id.button_storemap_gpo:
				ApplicationClass.mDetailViewName = getResources().getString(R.string.shopping_gpo);
				startActivity(new Intent(ApplicationClass.getContext(),StoreMapActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;

			case R.id.button_shopping_micronesia:
				ApplicationClass.mDetailViewName = getResources().getString(R.string.shopping_micronesia);
				startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;

			case R.id.button_storemap_micronesia:
				ApplicationClass.mDetailViewName = getResources().getString(R.string.shopping_micronesia);
				startActivity(new Intent(ApplicationClass.getContext(),StoreMapActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;

			case R.id.button_shopping_kmart:
				ApplicationClass.mDetailViewName = getResources().getString(R.string.shopping_kmart);
				startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;

			case R.id.button_storemap_kmart:
				// No store map is opened for this place; a toast fills the not_support_store_map
				// text with the place title, and the detail name is not changed.
				ApplicationClass.customToast("", getString(R.string.not_support_store_map, getString(R.string.shopping_kmart_title)));
				break;

			case R.id.button_shopping_galleria:
				ApplicationClass.mDetailViewName = getResources().getString(R.string.shopping_galleria);
				startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;

			case R.id.button_storemap_galleria:
				ApplicationClass.mDetailViewName = getResources().getString(R.string.shopping_galleria);
				startActivity(new Intent(ApplicationClass.getContext(),StoreMapActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;

			case R.id.button_shopping_theplaza:
				ApplicationClass.mDetailViewName = getResources().getString(R.string.shopping_theplaza);
				startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;

			case R.id.button_storemap_theplaza:
				ApplicationClass.mDetailViewName = getResources().getString(R.string.shopping_theplaza);
				startActivity(new Intent(ApplicationClass.getContext(),StoreMapActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;

			case R.id.button_shopping_jpsuper:
				ApplicationClass.mDetailViewName = getResources().getString(R.string.shopping_jpsuper);
				startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;

			case R.id.button_storemap_jpsuper:
				ApplicationClass.customToast("", getString(R.string.not_support_store_map, getString(R.string.shopping_jpsuper_title)));
				break;

			case R.id.button_shopping_tumonsands:
				ApplicationClass.mDetailViewName = getResources().getString(R.string.shopping_tumonsands);
				startActivity(new Intent(ApplicationClass.getContext(), DetailViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;

			case R.id.button_storemap_tumonsands:
				ApplicationClass.mDetailViewName = getResources().getString(R.string.shopping_tumonsands);
				startActivity(new Intent(ApplicationClass.getContext(),StoreMapActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				break;
		}
	}

	/**
	 * Waits about three seconds off the main thread, then closes every activity in the task and
	 * ends the process.
	 */
	private class AppFinishAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
				// An interrupt cuts the wait short; the trace is printed and onPostExecute still
				// closes the app.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// finishAffinity closes this activity and the activities below it in the same task,
			// then System.exit(0) stops the whole process.
			getActivity().finishAffinity();
			System.exit(0);
		}
	}
}
