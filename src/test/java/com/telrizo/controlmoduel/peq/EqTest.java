package com.telrizo.controlmoduel.peq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telrizo.control.db.util.AbstractDatabaseManager;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.builder.SendCommandBuilder;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.peq.ui.ControlPeqSelectionActivity;
import com.telrizo.controlmoduel.peq.ui.ControlSinglePeqActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** PEQ preset list (greenDAO EQUALIZER_VALUE), preset selection, and band edits sent to CommMSGController. */
@RunWith(RobolectricTestRunner.class)
public class EqTest {
    private static ControlPeqSelectionActivity list() {
        ControlPeqSelectionActivity a = Robolectric.buildActivity(ControlPeqSelectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static TextView item(ControlPeqSelectionActivity a, int i) {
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
        AbstractDatabaseManager.initOpenHelper(RuntimeEnvironment.getApplication());
        assertEquals("Mine", item(list(), 2).getText().toString());
    }

    @Test
    public void committedGainSendsBandCommand() throws Exception {
        List<String> got = new ArrayList<>();
        CommMSGController c = CommMSGController.getmInstance();
        Field f = CommMSGController.class.getDeclaredField("mSendCommandBuilder");
        f.setAccessible(true);
        f.set(c, new SendCommandBuilder() {   // stands for the device's frame builder
            public <T> byte[] buildSendCommand(int command, T... payLoad) {
                StringBuilder s = new StringBuilder(Integer.toHexString(command) + ":");
                for (byte b : (byte[]) payLoad[0]) s.append(String.format("%02X", b));
                got.add(s.toString());
                return null;
            }
            public void sendCommand(byte[] command) {}
        });
        f = CommMSGController.class.getDeclaredField("mInboxHandlerThread");
        f.setAccessible(true);
        Looper inbox = ((HandlerThread) f.get(c)).getLooper();
        ControlSinglePeqActivity a = Robolectric.buildActivity(ControlSinglePeqActivity.class,
                new Intent().putExtra("deviceType", 24).putExtra("position", 2)).setup().get();
        shadowOf(inbox).idle();
        got.clear();
        a.gainEdit.setText("6");
        a.gainEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(inbox).idle();
        // channel 1, preset 4, band 2, gain 60, 125 Hz, Q 71, peak
        assertEquals(List.of("104:010402003C007D004700"), got);
    }

    @Test
    public void tappingPresetSelectsItAndOpensEditSheet() {
        ControlPeqSelectionActivity a = list();
        item(a, 2).performClick();
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(a.editDialog.isShowing());
        assertEquals(a.adapter.presets.get(2).getName(), ((TextView) a.editDialog.getView(R.id.tv_bottom_title)).getText().toString());
    }
}
