/*
 * Holds app-wide compile-time constants with no behavior: a log tag, integer indices named for
 * drawer menu entries, string values named as setting and flag keys, integer codes for detail view
 * types, and pairs of latitude and longitude values in decimal degrees. Because every member is a
 * static final primitive or string literal, Java copies the values into each class that reads them
 * at compile time. Changing a value therefore means recompiling those callers as well, not just
 * this class.
 */
package com.obriro.guamguide;

public class Constants {
    public final static String LOG_TAG = "guamguide";
    /**
     * The drawer indices run from 0 to 6 with no gaps or repeats. Any code that treats them as
     * positions in a seven-entry list depends on this order, so inserting a value means
     * renumbering the ones after it.
     */
    public final static int DRAWER_MENU_APP_SETTING = 0;
    public final static int DRAWER_MENU_MODE_GUAM_MAP = 1;
    public final static int DRAWER_MENU_EXCHANGE = 2;
    public final static int DRAWER_MENU_AIRPORT = 3;
    public final static int DRAWER_MENU_CHECKLIST = 4;
    public final static int DRAWER_MENU_TRANSLATE = 5;
    public final static int DRAWER_MENU_NAVER_CAFE = 6;

    /**
     * Each key string differs from every other one. If two keys had the same text, any store
     * indexed by them would read and write a single shared entry.
     */
    public final static String SETTING_TIME_VIEW_ENABLE = "setting_time_view_enable";
    public final static String SETTING_CHECK_LOCATION_SETTING_ENABLE = "setting_check_location_setting_enable";
    /**
     * There are seven keys, one per weekday from Monday to Sunday. They share one naming pattern,
     * so they differ only in the three-letter day suffix.
     */
    public final static String SETTING_RITIDIAN_OPEN_DAY_MON = "setting_ritidian_open_day_mon";
    public final static String SETTING_RITIDIAN_OPEN_DAY_TUE = "setting_ritidian_open_day_tue";
    public final static String SETTING_RITIDIAN_OPEN_DAY_WED = "setting_ritidian_open_day_wed";
    public final static String SETTING_RITIDIAN_OPEN_DAY_THU = "setting_ritidian_open_day_thu";
    public final static String SETTING_RITIDIAN_OPEN_DAY_FRI = "setting_ritidian_open_day_fri";
    public final static String SETTING_RITIDIAN_OPEN_DAY_SAT = "setting_ritidian_open_day_sat";
    public final static String SETTING_RITIDIAN_OPEN_DAY_SUN = "setting_ritidian_open_day_sun";

    public final static String APP_FINISH = "app_finish";

    /**
     * The trailing 2 is part of the key text, so this key names a different entry than the same
     * text without it.
     */
    public final static String MY_AD_NEVER_SHOW2 = "my_ad_never_show2";

    /**
     * A single plain int, so comparing another version number against it uses ordinary integer
     * ordering.
     */
    public final static int REQUIRED_GOOGLE_PLAY_SERVICE_VER = 8115000;

    /**
     * Detail view types run from 0 to 3 and overlap numerically with the drawer indices. An int is
     * only meaningful within its own group, so never compare a value from one group against the
     * other.
     */
    public static final int DETAIL_VIEW_TYPE_FOOD = 0;
    public static final int DETAIL_VIEW_TYPE_SHOPPING = 1;
    public static final int DETAIL_VIEW_TYPE_BEACH = 2;
    public static final int DETAIL_VIEW_TYPE_TOUR = 3;

    /**
     * Each place has a _LAT and a _LON double with the same prefix, latitudes near 13 degrees
     * north and longitudes near 144 degrees east. Edit the two halves of a pair together, or a
     * marker built from them lands somewhere else.
     */
    public final static double LOC_CHAMORO_LAT = 13.4776416666;
    public final static double LOC_CHAMORO_LON = 144.7522277777;
    public final static double LOC_GPO_LAT = 13.4897138888;
    public final static double LOC_GPO_LON = 144.7819166666;
    public final static double LOC_SHIRLEYS_LAT = 13.4922027777;
    public final static double LOC_SHIRLEYS_LON = 144.7763361111;
    public final static double LOC_FISHEYE_LAT = 13.4712138888;
    public final static double LOC_FISHEYE_LON = 144.7040111111;
    public final static double LOC_LONSTAR_LAT = 13.48725;
    public final static double LOC_LONSTAR_LON = 144.7823972222;
    public final static double LOC_SPAIN_LAT = 13.473875;
    public final static double LOC_SPAIN_LON = 144.751675;
    public final static double LOC_LOVEWALL_LAT = 13.41825;
    public final static double LOC_LOVEWALL_LON = 144.8023416666;
    public final static double LOC_STARSAND_LAT = 13.617423;
    public final static double LOC_STARSAND_LON = 144.836485;
    public final static double LOC_COOP_LAT = 13.4778861111;
    public final static double LOC_COOP_LON = 144.7510194444;
    public final static double LOC_PROA_LAT = 13.5014027777;
    public final static double LOC_PROA_LON = 144.7894;
    public final static double LOC_SEJONG_LAT = 13.49815;
    public final static double LOC_SEJONG_LON = 144.7979611111;

    public final static double LOC_IPAO_LAT = 13.5031388888;
    public final static double LOC_IPAO_LON = 144.7903055555;
    public final static double LOC_DOS_LAT = 13.5017722222;
    public final static double LOC_DOS_LON = 144.7992972222;
    public final static double LOC_KMART_LAT = 13.5001527777;
    public final static double LOC_KMART_LON = 144.8000944444;
    public final static double LOC_SAMURAI_LAT = 13.5057027777;
    public final static double LOC_SAMURAI_LON = 144.7982555555;

    public final static double LOC_PIKAS_LAT = 13.5077833333;
    public final static double LOC_PIKAS_LON = 144.8100388888;
    public final static double LOC_ICHIBANG_LAT = 13.5078638888;
    public final static double LOC_ICHIBANG_LON = 144.8026111111;
    public final static double LOC_SEOULJUNG_LAT = 13.5067277777;
    public final static double LOC_SEOULJUNG_LON = 144.8008;

    public final static double LOC_COREBBQ_LAT = 13.5074111111;
    public final static double LOC_COREBBQ_LON = 144.8032;
    public final static double LOC_CAFRI_LAT = 13.517725;
    public final static double LOC_CAFRI_LON = 144.80785;
    public final static double LOC_BEACHIN_LAT = 13.5137027777;
    public final static double LOC_BEACHIN_LON = 144.8057666666;
    public final static double LOC_THEPLAZA_LAT = 13.5138972222;
    public final static double LOC_THEPLAZA_LON = 144.8057055555;
    public final static double LOC_TUMONSANDS_LAT = 13.5096361111;
    public final static double LOC_TUMONSANDS_LON = 144.8056166666;
    public final static double LOC_GUN_LAT = 13.5228194444;
    public final static double LOC_GUN_LON = 144.8035194444;
    public final static double LOC_TUMON_LAT = 13.5154305555;
    public final static double LOC_TUMON_LON = 144.8048666666;
    /**
     * A few pairs lie well away from the cluster around latitude 13.50. For example, 13.6538083333
     * is about 0.15 degrees, roughly 17 km, further north.
     */
    public final static double LOC_COCOPALM_LAT = 13.6283583333;
    public final static double LOC_COCOPALM_LON = 144.8402555555;
    public final static double LOC_RITIDIAN_LAT = 13.6538083333;
    public final static double LOC_RITIDIAN_LON = 144.8601972222;
    /**
     * This latitude, 13.271625, sits about 0.23 degrees south of most of the other places.
     */
    public final static double LOC_NATUREPOOL_LAT = 13.271625;
    public final static double LOC_NATUREPOOL_LON = 144.7477861111;
    public final static double LOC_WATERWORLD_LAT = 13.5143222222;
    public final static double LOC_WATERWORLD_LON = 144.80535;
    public final static double LOC_JPSUPER_LAT = 13.5155;
    public final static double LOC_JPSUPER_LON = 144.8075166666;
    public final static double LOC_SEAGRILL_LAT = 13.5149555555;
    public final static double LOC_SEAGRILL_LON = 144.806075;

    public final static double LOC_EGG_LAT = 13.5158861111;
    public final static double LOC_EGG_LON = 144.8069333333;
    public final static double LOC_BANTHAI_LAT = 13.5082333333;
    public final static double LOC_BANTHAI_LON = 144.8029305555;
    public final static double LOC_GALLERIA_LAT = 13.5142111111;
    public final static double LOC_GALLERIA_LON = 144.8062416666;
    public final static double LOC_MICRONESIA_LAT = 13.5206916666;
    public final static double LOC_MICRONESIA_LON = 144.8174416666;
}
