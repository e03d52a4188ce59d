/*
 * Main screen of the guide: five tab fragments in a ViewPager, a navigation drawer that opens
 * feature screens, an ad banner and a floating button that refreshes the weather. onCreate builds
 * the views and asks for permissions. initialize then fills static fragment fields, preferring
 * fragments the fragment manager restored, and the pager adapter hands these out by position.
 * onResume registers the fragments with the shared weather, local-time and location singletons and
 * starts the timer and location updates. onPause and onDestroy undo this, so those calls must stay
 * paired across the lifecycle.
 */
package com.obriro.guamguide;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener of the floating button; onClick reacts only to R.id.fab and ignores
 * any other view id.
 */
public class MainActivity extends AppCompatActivity  implements View.OnClickListener {
  private DrawerLayout mDrawerLayout;

  /**
   * Public and static, so it can be reached without a reference to this activity; each onCreate
   * reassigns it to the button of the new layout.
   */
  public static FloatingActionButton mFab;

  /**
   * Static so that initialize, the pager adapter and the observer methods all work on the same
   * instance per tab. They are reassigned on every onCreate, and their positions 0 to 4 must match
   * getItem and getPageTitle.
   */
  private static FragmentWeather mFragmentWeather;
  private static FragmentFood mFragmentFood;
  private static FragmentShopping mFragmentShopping;
  private static FragmentBeach mFragmentBeach;
  private static FragmentTour mFragmentTour;

  /**
   * Public static handle to the banner, reassigned in each onCreate.
   */
  public static AdView mAdView;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // The screen stays on only while this activity's window is shown, not app-wide.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    //============= AdMob ================
    MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

    //============= AdMob ================
    mAdView = (AdView) findViewById(R.id.ad_main);
    // A default request with no targeting options is built and loaded into the banner at once.
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);
    mAdView.setVisibility(View.VISIBLE);
    // ==========================================

    SharedPreference.getInstance().putValue("app_finish", false);

    //=============== Custom Toast View =====================
    LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflates the normal and the error toast layouts once and stores them in ApplicationClass,
    // whose customErrorToast is used below for the no-data messages.
    ApplicationClass.setToastView( li.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_layout)),
                                   li.inflate(R.layout.custom_error_toast,(ViewGroup) findViewById(R.id.custom_error_toast_layout)));

    // Setup Toolbar =======================
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // Replaces the up arrow with the menu icon; tapping it arrives in onOptionsItemSelected as
    // android.R.id.home and opens the drawer.
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    //========= Setup navigation Drawer ===============
    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

    // Snapshot of the drawer items in menu order; an item's index here is what drawerMenuHandler
    // compares with the DRAWER_MENU constants, so menu order and those constants must agree.
    final List<MenuItem> items = new ArrayList<MenuItem>();

    NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
    // A null tint list keeps each drawer icon in its own colours instead of the default tint.
    navigationView.setItemIconTintList(null);
    Menu menu = navigationView.getMenu();
    for (int i = 0; i < menu.size(); i++) {
      items.add(menu.getItem(i));
    }
    navigationView.setNavigationItemSelectedListener(
        new NavigationView.OnNavigationItemSelectedListener() {
          @Override
          public boolean onNavigationItemSelected(MenuItem menuItem) {
            menuItem.setChecked(true);
            mDrawerLayout.closeDrawers();
            // For example, tapping the third item in the menu passes 2 to drawerMenuHandler.
            drawerMenuHandler(items.indexOf(menuItem));
            return true;
          }
        });

    mFab = (FloatingActionButton)findViewById(R.id.fab);
    // Padding of 30 pixels on every side, set in code rather than in the layout.
    mFab.setPadding(30,30,30,30);
    mFab.setOnClickListener(this);

    //======= TabLayout관련 =================
    PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
    viewPager.setAdapter(pagerAdapter);
    // A limit of 5 with only five tabs keeps every page built around the current one, so no tab is
    // torn down when the user swipes away.
    viewPager.setOffscreenPageLimit(5);

    android.support.design.widget.TabLayout tabLayout = (android.support.design.widget.TabLayout) findViewById(R.id.tablayout);
    // Tab labels come from PagerAdapter.getPageTitle.
    tabLayout.setupWithViewPager(viewPager);

    //=================================

    googlePlayServiceVersionCheck();

    // Runtime permissions exist from API 23. The two location permissions are requested together
    // and phone calling separately, and both requests use request code 1.
    if (Build.VERSION.SDK_INT >= 23) {
      checkPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
      checkPermission(android.Manifest.permission.CALL_PHONE);
    }

    // Must run before the pager requests its pages, since getItem returns the static fragments
    // assigned here.
    initialize();
  }

  /**
   * Requests the single permission only when it is not yet granted.
   */
  private void checkPermission(String permission) {
    if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[]{permission}, 1);
    }
  }

  /**
   * Requests both permissions if either is missing; for example, coarse granted and fine denied
   * still asks for both in one request.
   */
  private void checkPermission(String permission1, String permission2) {
    if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(permission1) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(permission2) != PackageManager.PERMISSION_GRANTED)) {
      requestPermissions(new String[]{permission1, permission2}, 1);
    }
  }

  private void googlePlayServiceVersionCheck() {
    try {
      // Reads the installed version code of the Google Play services package.
      int googlePlayServiceVer = getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
      // True only when the installed version is at least the required one. If the package is
      // absent, the exception path below leaves the flag unchanged.
      ApplicationClass.mGooglePlayServiceVerAvailable = (googlePlayServiceVer >= Constants.REQUIRED_GOOGLE_PLAY_SERVICE_VER ? true : false);
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  public void checkConnectivityStatus() {
    ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    // Reset first, so a true value from an earlier check cannot survive when no network is active
    // now.
    ApplicationClass.mDataAvailable = false;
    if (activeNetwork != null) // connected to the internet
    {
      // Only Wi-Fi and mobile count as data; an active network of any other type leaves the flag
      // false and leads to the error toast.
      if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
        ApplicationClass.mDataAvailable = true;
      if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
        ApplicationClass.mDataAvailable = true;
    }
    if (!ApplicationClass.mDataAvailable) {
      ApplicationClass.customErrorToast(getString(R.string.no_data_connection_tile), getString(R.string.no_data_connection_desc));
    }
  }

  private void initialize() {
    // When the setting has never been stored, the default true means the location check runs.
    if (SharedPreference.getInstance().getValue("setting_check_location_setting_enable", true))
      checkLocationSetting();

    mFragmentWeather = (FragmentWeather) restoredOr(0, new FragmentWeather());
    mFragmentFood = (FragmentFood) restoredOr(1, new FragmentFood());
    mFragmentShopping = (FragmentShopping) restoredOr(2, new FragmentShopping());
    mFragmentBeach = (FragmentBeach) restoredOr(3, new FragmentBeach());
    mFragmentTour = (FragmentTour) restoredOr(4, new FragmentTour());
  }

  // the tab that the pager restored when the screen is made anew (under FragmentPagerAdapter's tag), else the new one
  private Fragment restoredOr(int position, Fragment fragment) {
    // For position 2 the tag is "android:switcher:" followed by the pager id and ":2". When
    // nothing is found, the freshly built fragment is used, and the pager adds it later.
    Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    return restored != null ? restored : fragment;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Drops the time and location subscriptions; the weather-data subscription is only removed
    // here, on the next line, not in onPause.
    deleteObservers();
    ObWeatherData.getInstance().deleteObserver(mFragmentWeather);

    ObsLocalTimeTask.getInstance().stopTimer();

    // Same permission test as in onResume, so stopLocation runs only where requestLocation could
    // have run.
    if (Build.VERSION.SDK_INT < 23 || ActivityCompat.checkSelfPermission(ApplicationClass.getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                   || ActivityCompat.checkSelfPermission(ApplicationClass.getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
      ObsLocationData.getInstance().stopLocation();
  }

  @Override
  public boolean onMenuOpened(int id, Menu menu) {
    // Returning false tells the framework not to show the menu panel that was about to open.
    return false;
  }

  @Override
  public void onBackPressed() {
    // Back does not close the screen directly. Once the user has ticked the never-show box, it
    // opens AdActivity; otherwise the dialog's neutral button is the way to finish.
    if (SharedPreference.getInstance().getValue("my_ad_never_show2", false)) {
      startActivity(new Intent(ApplicationClass.getContext(), AdActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    else {
      showProVersionDialog();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Recomputed on every resume; the stored flag is also what the floating button's onClick
    // relies on.
    checkConnectivityStatus();

    // Paired with deleteObservers in onPause. Each resume re-adds the fragments, including the
    // weather fragment's weather-data subscription.
    addObservers();

    ObsLocalTimeTask.getInstance().startTimer();

    if (Build.VERSION.SDK_INT < 23 || ActivityCompat.checkSelfPermission(ApplicationClass.getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        || ActivityCompat.checkSelfPermission(ApplicationClass.getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      // Location updates are requested only when a location permission is held, or on versions
      // below API 23 where it is granted at install.
      ObsLocationData.getInstance().requestLocation();
    }

    // 앱 종료
    if (SharedPreference.getInstance().getValue("app_finish", false)) {
      // The flag is reset before finishing, so the next launch of this screen does not close
      // itself at once.
      SharedPreference.getInstance().putValue("app_finish", false);
      finish();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    deleteObservers();

    ObsLocalTimeTask.getInstance().stopTimer();

    if (Build.VERSION.SDK_INT < 23 || ActivityCompat.checkSelfPermission(ApplicationClass.getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                   || ActivityCompat.checkSelfPermission(ApplicationClass.getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
      ObsLocationData.getInstance().stopLocation();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the base context lets the Typekit wrapper apply its fonts to views inflated by this
    // activity.
    super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here.
    boolean ret = false;
    // home opens the drawer, app_information opens the information screen with a slide animation,
    // and any other id falls through to the default handling.
    int id = item.getItemId();

    switch (id) {
      case android.R.id.home:
        mDrawerLayout.openDrawer(Gravity.START);
        ret = true;
        break;
      case R.id.app_information:
        startActivity(new Intent(ApplicationClass.getContext(), AppInformationActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
        ret = true;
        break;
      default:
        ret = super.onOptionsItemSelected(item);
        break;
    }
    return ret;
  }

  /**
   * The weather fragment observes all three sources; the other four tabs observe only the
   * local-time task and the location data.
   */
  private void addObservers() {
    ObWeatherData.getInstance().addObserver(mFragmentWeather);
    ObsLocalTimeTask.getInstance().addObserver(mFragmentWeather);

    ObsLocalTimeTask.getInstance().addObserver(mFragmentFood);
    ObsLocalTimeTask.getInstance().addObserver(mFragmentShopping);
    ObsLocalTimeTask.getInstance().addObserver(mFragmentBeach);
    ObsLocalTimeTask.getInstance().addObserver(mFragmentTour);

    ObsLocationData.getInstance().addObserver(mFragmentWeather);
    ObsLocationData.getInstance().addObserver(mFragmentFood);
    ObsLocationData.getInstance().addObserver(mFragmentShopping);
    ObsLocationData.getInstance().addObserver(mFragmentBeach);
    ObsLocationData.getInstance().addObserver(mFragmentTour);
  }

  /**
   * Undoes addObservers except for the weather-data subscription, which stays in place until
   * onDestroy.
   */
  private void deleteObservers() {
    ObsLocalTimeTask.getInstance().deleteObserver(mFragmentWeather);

    ObsLocalTimeTask.getInstance().deleteObserver(mFragmentFood);
    ObsLocalTimeTask.getInstance().deleteObserver(mFragmentShopping);
    ObsLocalTimeTask.getInstance().deleteObserver(mFragmentBeach);
    ObsLocalTimeTask.getInstance().deleteObserver(mFragmentTour);

    ObsLocationData.getInstance().deleteObserver(mFragmentWeather);
    ObsLocationData.getInstance().deleteObserver(mFragmentFood);
    ObsLocationData.getInstance().deleteObserver(mFragmentShopping);
    ObsLocationData.getInstance().deleteObserver(mFragmentBeach);
    ObsLocationData.getInstance().deleteObserver(mFragmentTour);
  }

  /**
   * Takes the drawer position from the selection listener. Each matching case starts its screen
   * from the application context, which needs FLAG_ACTIVITY_NEW_TASK; any value that matches no
   * constant does nothing.
   */
  public void drawerMenuHandler(int selected) {
    switch (selected) {
      case Constants.DRAWER_MENU_APP_SETTING:	// 설정
        startActivity(new Intent(ApplicationClass.getContext(), AppSettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        break;
      case Constants.DRAWER_MENU_MODE_GUAM_MAP:	// 괌지도
        startActivity(new Intent(ApplicationClass.getContext(), GuamMapActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        break;
      case Constants.DRAWER_MENU_EXCHANGE:	// 환율계산기
        startActivity(new Intent(ApplicationClass.getContext(), ExchangeRateActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        break;
      case Constants.DRAWER_MENU_AIRPORT:	// 공항정보
        startActivity(new Intent(ApplicationClass.getContext(), AirportInfoActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        break;
      case Constants.DRAWER_MENU_CHECKLIST:	// 체크리스트
        startActivity(new Intent(ApplicationClass.getContext(), ChecklistActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        break;
      case Constants.DRAWER_MENU_TRANSLATE:	// 번역기
        startActivity(new Intent(ApplicationClass.getContext(), TranslateActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        break;
      case Constants.DRAWER_MENU_NAVER_CAFE:
        // 네이버 괌까페
        startActivity(new Intent(ApplicationClass.getContext(), NaverCafeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch(v.getId()) {
      case R.id.fab:
        // The weather view is reset before the request. Availability comes from the last
        // checkConnectivityStatus call made in onResume, not from a fresh check.
        mFragmentWeather.initializeView();

        // 새로운 날씨 정보 요청
        if (ApplicationClass.mDataAvailable)
          ObWeatherData.getInstance().connWeatherSite();
        else
          ApplicationClass.customErrorToast(getString(R.string.no_data_connection_tile), getString(R.string.cannot_get_weather));
        break;
      default:
        break;
    }
  }

  // check the current location seting ==========================
  private void checkLocationSetting() {
    // A substring search for "gps" and "network" in the allowed-providers setting; the dialog
    // appears whenever either one is absent.
    String locationSetting = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
    if (!locationSetting.contains("gps") || !locationSetting.contains("network")) {
      LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
      View promptView = layoutInflater.inflate(R.layout.custom_dialog, null);

      final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
      alertDialogBuilder.setView(promptView);

      // The current mode is put into the message, for example GPS on and network off gives the
      // location_setting_gps text.
      String s = getResources().getString(R.string.curr_location_setting, getLocationSetting(locationSetting.contains("gps"), locationSetting.contains("network")));
      final TextView dialogTextview = (TextView) promptView.findViewById(R.id.textview_custom_dialog);
      // The message string may carry HTML markup, which fromHtml renders as styled text.
      dialogTextview.setText(Html.fromHtml(s));

      // The dialog cannot be dismissed by back or outside taps: OK opens the system location
      // settings, and No only closes the dialog.
      alertDialogBuilder.setCancelable(false)
                        .setPositiveButton(getString(R.string.popup_ok), new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                              startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                                            }
                                                                          })
                        .setNegativeButton(getString(R.string.popup_no), new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                            }
                                                                          });

      final AlertDialog alert = alertDialogBuilder.create();
      // Dialog buttons exist only once the dialog is shown, so their text size and style are set
      // in onShow.
      alert.setOnShowListener(new DialogInterface.OnShowListener() {
                                                                    @Override
                                                                    public void onShow(DialogInterface dialogInterface) {
                                                                        Button btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                                                        btnPositive.setTextSize(14);
                                                                        btnPositive.setText(Html.fromHtml("<b><i>" + getString(R.string.popup_ok) + "</i><b>"));

                                                                        Button btnNegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                                                                        btnNegative.setTextSize(14);
                                                                    }
                                                                  });
      alert.show();
    }
  }

  /**
   * Maps the two flags to one of four labels: both on gives high, GPS only gives gps, network only
   * gives battery, and neither gives none.
   */
  private String getLocationSetting(boolean gps, boolean network) {
    if (gps && network)
      return getString(R.string.location_setting_high);
    else if (gps)
      return getString(R.string.location_setting_gps);
    else if (network)
      return getString(R.string.location_setting_battery);
    else
      return getString(R.string.location_setting_none);
  }

  /**
   * Inner class so that it can read the activity's static fragment fields and string resources.
   */
  class PagerAdapter extends FragmentPagerAdapter {
    public PagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Positions outside 0 to 4 leave f null; getCount keeps the pager inside that range.
      Fragment f = null;
      switch (position) {
        case 0:
          f = mFragmentWeather;
          break;
        case 1:
          f = mFragmentFood;
          break;
        case 2:
          f = mFragmentShopping;
          break;
        case 3:
          f = mFragmentBeach;
          break;
        case 4:
          f = mFragmentTour;
          break;
      }

      return f;
    }

    @Override
    public int getCount() {
      // Must equal the number of fragments in getItem and titles in getPageTitle.
      return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Generate title based on item position
      String l = "";
      // Position 0 to 4 maps to tab_1 to tab_5; any other position gives an empty title.
      switch (position) {
        case 0:
          l = getResources().getString(R.string.tab_1);
          break;
        case 1:
          l = getResources().getString(R.string.tab_2);
          break;
        case 2:
          l = getResources().getString(R.string.tab_3);
          break;
        case 3:
          l = getResources().getString(R.string.tab_4);
          break;
        case 4:
          l = getResources().getString(R.string.tab_5);
          break;
      }
      return l;
    }

    /**
     * Because super is not called, FragmentPagerAdapter never detaches a page, so together with
     * the offscreen limit each tab keeps its view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Keep all fragments alive
    }
  }

  /**
   * Shown from onBackPressed. The checkbox stores the never-show choice as soon as it is toggled;
   * the positive and negative buttons open store pages, and the neutral button finishes this
   * activity.
   */
  private void showProVersionDialog() {
    LayoutInflater layoutInflater = LayoutInflater.from(ApplicationClass.getContext());
    View promptView = layoutInflater.inflate(R.layout.custom_dialog2, null);

    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
    alertDialogBuilder.setView(promptView);

    final CheckBox checkBox = (CheckBox) promptView.findViewById(R.id.checkbox_my_ad);
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Stored on every toggle, not on a button press; once true, the next back press opens
        // AdActivity instead of this dialog.
        SharedPreference.getInstance().putValue("my_ad_never_show2", b);
      }
    });

    // Not cancelable, so the dialog closes only through one of its three buttons.
    alertDialogBuilder.setCancelable(false)
                      .setPositiveButton(getString(R.string.install_free), new DialogInterface.OnClickListener() {
                                                                                  public void onClick(DialogInterface dialog, int id) {
                                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obriro.smartlock")));
                                                                                  }
                                                                                })
                      .setNeutralButton(getString(R.string.no_install), new DialogInterface.OnClickListener() {
                                                                          public void onClick(DialogInterface dialog, int id) {
                                                                            finish();
                                                                          }
                                                                        })
                      .setNegativeButton(getString(R.string.install_pro), new DialogInterface.OnClickListener() {
                                                                              public void onClick(DialogInterface dialog, int id) {
                                                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obriro.smartlockpro")));
                                                                              }
                                                                            });

    final AlertDialog alert = alertDialogBuilder.create();
    // The three buttons exist only after show, so each one's text size is set to 14 here.
    alert.setOnShowListener(new DialogInterface.OnShowListener() {
                              @Override
                              public void onShow(DialogInterface dialogInterface) {
                                Button btnPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                                btnPositive.setTextSize(14);

                                Button btnNegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                                btnNegative.setTextSize(14);

                                Button btnNeutral = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
                                btnNeutral.setTextSize(14);
                              }
                            });
    alert.show();
  }
}
