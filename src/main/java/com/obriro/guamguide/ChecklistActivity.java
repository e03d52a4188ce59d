/*
 * Shows a five-tab checklist of ten items per tab and keeps each tick in SharedPreference. Tab
 * constants are offsets added to row numbers 1 to 10, so both the item text and its preference key
 * are named by that sum. Views and strings are looked up by name at run time, so layout ids,
 * string names and keys must share the same numeric suffixes. mCurrentTab is the state shared
 * between drawing rows, saving a tick and switching tabs.
 */
package com.obriro.guamguide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tsengvn.typekit.TypekitContextWrapper;

public class ChecklistActivity extends Activity {

    /**
     * Offsets in steps of ten, giving items 1-10, 11-20, 21-30, 31-40 and 41-50 across the five
     * tabs.
     */
    public static final int TAB_1 = 0;
    public static final int TAB_2 = 10;
    public static final int TAB_3 = 20;
    public static final int TAB_4 = 30;
    public static final int TAB_5 = 40;

    private TextView mTextviewSub1;
    private TextView mTextviewSub2;
    private TextView mTextviewSub3;
    private TextView mTextviewSub4;
    private TextView mTextviewSub5;

    /**
     * Starts at 0, so the first onResume shows the first tab.
     */
    private int mCurrentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist);

        mTextviewSub1 = (TextView) findViewById(R.id.textview_bt_checklist1);
        mTextviewSub2 = (TextView) findViewById(R.id.textview_bt_checklist2);
        mTextviewSub3 = (TextView) findViewById(R.id.textview_bt_checklist3);
        mTextviewSub4 = (TextView) findViewById(R.id.textview_bt_checklist4);
        mTextviewSub5 = (TextView) findViewById(R.id.textview_bt_checklist5);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the current tab whenever the screen returns, so rows reflect stored state.
        setItemViews(mCurrentTab);
    }

    // Each tab shows ten item rows; tab is the offset into the stored item numbering
    private void setItemViews(final int tab) {
        mCurrentTab = tab;

        // Row views are numbered 1 to 10 while strings and keys use i+tab; for TAB_3 and row 4,
        // the text comes from checklist_item_24 and the tick from the key checklist_item_24.
        for(int i=1; i<11; i++) {
            TextView itemTextView = (TextView) findViewById(getResources().getIdentifier("textview_checklist_item_" + String.valueOf(i), "id", ApplicationClass.getContext().getPackageName()));
            itemTextView.setText(getString(getResources().getIdentifier("checklist_item_" + String.valueOf(i+tab), "string", ApplicationClass.getContext().getPackageName())));

            // Items never stored count as unticked. Both branches set background and box, so a row
            // reused from the previous tab never keeps its old look.
            if(SharedPreference.getInstance().getValue("checklist_item_" + String.valueOf(i+tab), false)) {
                findViewById(getResources().getIdentifier("layout_checklist_item_" + String.valueOf(i), "id", ApplicationClass.getContext().getPackageName())).setBackgroundColor(getResources().getColor(R.color.accent2111));
                ((CheckBox)findViewById(getResources().getIdentifier("checkbox_checklist_item_" + String.valueOf(i), "id", ApplicationClass.getContext().getPackageName()))).setChecked(true);
            } else {
                findViewById(getResources().getIdentifier("layout_checklist_item_" + String.valueOf(i), "id", ApplicationClass.getContext().getPackageName())).setBackgroundColor(getResources().getColor(R.color.black_semi_transparent));
                ((CheckBox)findViewById(getResources().getIdentifier("checkbox_checklist_item_" + String.valueOf(i), "id", ApplicationClass.getContext().getPackageName()))).setChecked(false);
            }
        }
    }

    /**
     * Works out both the row and the storage key from the checkbox's resource name. For
     * checkbox_checklist_item_3 on TAB_2, removing "checkbox_" gives the row
     * layout_checklist_item_3, and removing the whole prefix leaves 3, so the key becomes
     * checklist_item_13.
     */
    public void onCheckboxClick(View view) {
        boolean checked = ((CheckBox) view).isChecked();

        // The new state is saved at once, with no confirm step.
        if(checked) {
            findViewById(getResources().getIdentifier("layout_" + view.getResources().getResourceEntryName(view.getId()).replace("checkbox_", ""), "id", ApplicationClass.getContext().getPackageName())).setBackgroundColor(getResources().getColor(R.color.accent2111));

            int index = (Integer.valueOf(view.getResources().getResourceEntryName(view.getId()).replace("checkbox_checklist_item_", ""))) + mCurrentTab;
            SharedPreference.getInstance().putValue("checklist_item_" + String.valueOf(index), true);
        } else {
            findViewById(getResources().getIdentifier("layout_" + view.getResources().getResourceEntryName(view.getId()).replace("checkbox_", ""), "id", ApplicationClass.getContext().getPackageName())).setBackgroundColor(getResources().getColor(R.color.black_semi_transparent));

            int index = (Integer.valueOf(view.getResources().getResourceEntryName(view.getId()).replace("checkbox_checklist_item_", ""))) + mCurrentTab;
            SharedPreference.getInstance().putValue("checklist_item_" + String.valueOf(index), false);
        }
    }

    public void onButtonClick(View view) {
        ApplicationClass.noticeVibrator();

        // Colors for the selected and unselected tab titles.
        int enable = getResources().getColor(R.color.title_enable);
        int disable = getResources().getColor(R.color.title_disable);

        switch(view.getId()) {
            case R.id.imageview_checklist_close:
                finish();
                break;
            // Each tab case highlights its own title, dims the other four, then redraws the rows
            // with that tab's offset.
            case R.id.textview_bt_checklist1:
                mTextviewSub1.setBackgroundColor(enable);
                mTextviewSub2.setBackgroundColor(disable);
                mTextviewSub3.setBackgroundColor(disable);
                mTextviewSub4.setBackgroundColor(disable);
                mTextviewSub5.setBackgroundColor(disable);
                setItemViews(TAB_1);
                break;
            case R.id.textview_bt_checklist2:
                mTextviewSub1.setBackgroundColor(disable);
                mTextviewSub2.setBackgroundColor(enable);
                mTextviewSub3.setBackgroundColor(disable);
                mTextviewSub4.setBackgroundColor(disable);
                mTextviewSub5.setBackgroundColor(disable);
                setItemViews(TAB_2);
                break;
            case R.id.textview_bt_checklist3:
                mTextviewSub1.setBackgroundColor(disable);
                mTextviewSub2.setBackgroundColor(disable);
                mTextviewSub3.setBackgroundColor(enable);
                mTextviewSub4.setBackgroundColor(disable);
                mTextviewSub5.setBackgroundColor(disable);
                setItemViews(TAB_3);
                break;
            case R.id.textview_bt_checklist4:
                mTextviewSub1.setBackgroundColor(disable);
                mTextviewSub2.setBackgroundColor(disable);
                mTextviewSub3.setBackgroundColor(disable);
                mTextviewSub4.setBackgroundColor(enable);
                mTextviewSub5.setBackgroundColor(disable);
                setItemViews(TAB_4);
                break;
            case R.id.textview_bt_checklist5:
                mTextviewSub1.setBackgroundColor(disable);
                mTextviewSub2.setBackgroundColor(disable);
                mTextviewSub3.setBackgroundColor(disable);
                mTextviewSub4.setBackgroundColor(disable);
                mTextviewSub5.setBackgroundColor(enable);
                setItemViews(TAB_5);
                break;
        }
    }
}
