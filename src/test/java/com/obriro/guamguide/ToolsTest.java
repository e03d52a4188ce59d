/*
 * Opens the checklist and the phrasebook through their drawer items. The checklist test ticks
 * boxes on tabs 1, 2 and 5, and checks that each tab shows its own labels and ticks and that ticks
 * are stored at once and restored on reopening. The phrasebook test checks that a phrase button
 * shows its English line and that changing tab empties it.
 */
package com.obriro.guamguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;

// The checklist and the phrasebook
public class ToolsTest extends OnMainScreen {
    private Activity openChecklist() {
        return Robolectric.buildActivity(ChecklistActivity.class, TestApp.drawerItem(main, Constants.DRAWER_MENU_CHECKLIST)).setup().get();
    }

    @Test
    public void checklistKeepsTheTicksOfEachTab() {
        Activity checklist = openChecklist();
        View screen = checklist.getWindow().getDecorView();
        assertEquals("여권", TestApp.text(screen, R.id.textview_checklist_item_1));
        screen.findViewById(R.id.checkbox_checklist_item_3).performClick();

        screen.findViewById(R.id.textview_bt_checklist2).performClick();
        assertEquals("여름 옷", TestApp.text(screen, R.id.textview_checklist_item_1));
        // Switching tab reloads the boxes, so tab 1's tick does not show at the same position on
        // tab 2.
        assertFalse(((CheckBox) screen.findViewById(R.id.checkbox_checklist_item_3)).isChecked());
        screen.findViewById(R.id.checkbox_checklist_item_10).performClick();
        // Stored at once with no save button, and tab 2's tenth box maps to checklist_item_20,
        // while tab 1's third is checklist_item_3.
        assertTrue(SharedPreference.getInstance().getValue("checklist_item_20", false));

        screen.findViewById(R.id.textview_bt_checklist5).performClick();
        assertEquals("간식", TestApp.text(screen, R.id.textview_checklist_item_10));
        // Tab 5's tenth box is clear although tab 2's is ticked.
        assertFalse(((CheckBox) screen.findViewById(R.id.checkbox_checklist_item_10)).isChecked());
        checklist.findViewById(R.id.imageview_checklist_close).performClick();
        assertTrue(checklist.isFinishing());

        // A new activity reads the ticks back from storage.
        View reopened = openChecklist().getWindow().getDecorView();
        assertTrue(((CheckBox) reopened.findViewById(R.id.checkbox_checklist_item_3)).isChecked());
        reopened.findViewById(R.id.checkbox_checklist_item_3).performClick();
        // Unticking is stored too; with a true default, only a stored false passes.
        assertFalse(SharedPreference.getInstance().getValue("checklist_item_3", true));
        reopened.findViewById(R.id.textview_bt_checklist2).performClick();
        // Tab 2's tick survived both the close and the change on tab 1.
        assertTrue(((CheckBox) reopened.findViewById(R.id.checkbox_checklist_item_10)).isChecked());
    }

    @Test
    public void phrasebookShowsTheTranslationOfEachPhrase() {
        Intent intent = TestApp.drawerItem(main, Constants.DRAWER_MENU_TRANSLATE);
        Activity translate = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        View screen = translate.getWindow().getDecorView();
        assertEquals("체크인은 어디에서 하나요?", TestApp.text(screen, R.id.button_translate_item1));
        screen.findViewById(R.id.button_translate_item1).performClick();
        assertEquals("Where can I check in?", TestApp.text(screen, R.id.textview_translate_result));

        screen.findViewById(R.id.textview_bt_translate3).performClick();
        // Changing tab clears the previous result.
        assertEquals("", TestApp.text(screen, R.id.textview_translate_result));
        assertEquals("맛있었어요.", TestApp.text(screen, R.id.button_translate_item10));
        screen.findViewById(R.id.button_translate_item10).performClick();
        assertEquals("It was delicious.", TestApp.text(screen, R.id.textview_translate_result));
        screen.findViewById(R.id.imageview_translate_close).performClick();
        assertTrue(translate.isFinishing());
    }
}
