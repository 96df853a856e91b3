/*
 * Robolectric tests of the PEQ preset list screen that read row views straight from its recycler
 * view. Tapping a row both records a result and opens an edit sheet, and the sheet's rename entry
 * leads to an alert dialog.
 */
package com.telrizo.controlmoduel.peq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.telrizo.control.db.util.AbstractDatabaseManager;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.peq.ui.ControlPeqSelectionActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** PEQ preset list (greenDAO EQUALIZER_VALUE) and preset selection. */
@RunWith(RobolectricTestRunner.class)
public class EqTest {
    private static ControlPeqSelectionActivity list() {
        ControlPeqSelectionActivity a = Robolectric.buildActivity(ControlPeqSelectionActivity.class).setup().get();
        // Idling the main looper lets the list bind, so findViewHolderForAdapterPosition can
        // return the rows.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static TextView item(ControlPeqSelectionActivity a, int i) {
        // Each row's itemView is itself the TextView that holds the preset name.
        return (TextView) a.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void renamedPresetIsListedAfterReopeningDatabase() {
        ControlPeqSelectionActivity a = list();
        item(a, 2).performClick();
        a.editDialog.getView(R.id.ll_rename).performClick();
        a.renameInput.setText("Mine");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The open helper is set up again before the second list is built, so the new name has to
        // come back from the database.
        AbstractDatabaseManager.initOpenHelper(RuntimeEnvironment.getApplication());
        assertEquals("Mine", item(list(), 2).getText().toString());
    }

    @Test
    public void tappingPresetSelectsItAndOpensEditSheet() {
        ControlPeqSelectionActivity a = list();
        item(a, 2).performClick();
        // The tap at position 2 sets result code 2, and the sheet's title shows that preset's
        // name.
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.editDialog.isShowing());
        assertEquals(a.adapter.presets.get(2).getName(), ((TextView) a.editDialog.getView(R.id.tv_bottom_title)).getText().toString());
    }
}
