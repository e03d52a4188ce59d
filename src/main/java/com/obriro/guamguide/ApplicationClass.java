/*
 * Holds process-wide state in static fields and gives screens shared helpers. onCreate stores the
 * application context and registers the bold and normal fonts with Typekit; the toast and
 * vibration helpers all rely on that stored context. The toast helpers reuse views handed in
 * through setToastView, so that call must come before any toast is shown.
 */
package com.obriro.guamguide;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tsengvn.typekit.Typekit;

public class ApplicationClass extends Application {
    /**
     * Set once in onCreate and null before that.
     */
    private static Context mContext;
    public static boolean mGooglePlayServiceVerAvailable = true;
    public static View mToastView;
    public static View mErrorToastView;
    public static boolean mDataAvailable = true;
    public static String mLocName = "N/A";
    public static double mLocLat = 0.0;
    public static double mLocLon = 0.0;
    public static String mDetailViewName;
    public static int mDetailViewType;
    public static boolean mAppFinishByError = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the fonts are loaded because the Typekit calls below read it through
        // getContext.
        ApplicationClass.mContext = getApplicationContext();

        Typekit.getInstance()
                .addBold(Typekit.createFromAsset(getContext(), "NanumBarunGothicBold.ttf"))
                .addNormal(Typekit.createFromAsset(getContext(), "NanumBarunGothic.ttf"));
    }

    public static Context getContext() {
        return ApplicationClass.mContext;
    }

    /**
     * The same two views are reused by every toast, so each toast call overwrites their title and
     * text.
     */
    public static void setToastView(View toastView, View errorToastView) {
        ApplicationClass.mToastView = toastView;
        ApplicationClass.mErrorToastView = errorToastView;
    }

    public static void customToast(String toastTitle, String toastContent) {
        TextView title = (TextView) mToastView.findViewById(R.id.toast_title);
        // An empty title hides the title row; any other value is set as the title text and the row
        // is shown.
        if("".equals(toastTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(toastTitle);
            title.setVisibility(View.VISIBLE);
        }

        TextView content = (TextView) mToastView.findViewById(R.id.toast_content);
        content.setText(toastContent);

        Toast toast = new Toast(mContext);
        // Anchored at the bottom and lifted 550 pixels by the y offset.
        toast.setGravity(Gravity.BOTTOM, 0, 550);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(mToastView);

        toast.show();
    }

    /**
     * Same steps as customToast, but fills and shows the error layout.
     */
    public static void customErrorToast(String toastTitle, String toastContent) {
        TextView title = (TextView) mErrorToastView.findViewById(R.id.error_toast_title);
        if("".equals(toastTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(toastTitle);
        }

        TextView content = (TextView) mErrorToastView.findViewById(R.id.error_toast_content);
        content.setText(toastContent);

        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.BOTTOM, 0, 550);
        toast.setView(mErrorToastView);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.show();
    }

    public static void noticeVibrator() {
        Vibrator vibration = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);
        // Pattern means wait 0 ms, vibrate 20 ms, pause 20 ms; the repeat index of -1 plays it
        // once.
        long pattern[] = {0, 20, 20};
        vibration.vibrate(pattern, -1);
    }
}
