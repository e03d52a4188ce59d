/*
 * Shows a zoomable Guam map in its own activity: onCreate adds a ViewTouchImage, zoom capped at 4,
 * to a layout and shows the first map image. Two tab texts switch between two map drawables and
 * recolor themselves to mark the selected one, and a close image finishes the activity.
 * attachBaseContext wraps the context with TypekitContextWrapper.
 */
package com.obriro.guamguide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tsengvn.typekit.TypekitContextWrapper;

public class GuamMapActivity extends Activity implements View.OnClickListener {

    private ViewTouchImage mMapImg;
    private TextView mTextviewSub1;
    private TextView mTextviewSub2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guam_map);

        mTextviewSub1 = findViewById(R.id.textview_bt_guidemap1);
        mTextviewSub2 = findViewById(R.id.textview_bt_guidemap2);
        mTextviewSub1.setOnClickListener(this);
        mTextviewSub2.setOnClickListener(this);

        LinearLayout mapLayout = findViewById(R.id.layout_guam_guide_map);

        ImageView closeImg = findViewById(R.id.imageview_guamguidemap_close);
        closeImg.setOnClickListener(this);

        // The zoomable view is created in code and appended to the layout rather than declared in
        // the layout file.
        mMapImg = new ViewTouchImage(this);
        mMapImg.setImageResource(R.drawable.pic_guam_map_1);
        mMapImg.setMaxZoom(4f);

        mapLayout.addView(mMapImg);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        // Vibration runs on every click, including close, before the click is handled.
        ApplicationClass.noticeVibrator();

        int enableColor = getResources().getColor(R.color.title_enable);
        int disableColor = getResources().getColor(R.color.title_disable);
        switch(v.getId()){
            case R.id.imageview_guamguidemap_close:
                finish();
                break;
            case R.id.textview_bt_guidemap1:
                mTextviewSub1.setBackgroundColor(enableColor);
                mTextviewSub2.setBackgroundColor(disableColor);
                mMapImg.setImageResource(R.drawable.pic_guam_map_1);
                // Forces a redraw after the image swap.
                mMapImg.invalidate();
                break;
            case R.id.textview_bt_guidemap2:
                mTextviewSub1.setBackgroundColor(disableColor);
                mTextviewSub2.setBackgroundColor(enableColor);
                mMapImg.setImageResource(R.drawable.pic_guam_map_2);
                mMapImg.invalidate();
                break;
        }
    }
}
