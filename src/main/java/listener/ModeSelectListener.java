/*
 * Sends the chosen microphone test mode to the device as a write-only CVC test command, then
 * closes the list dialog.
 */
package listener;

import android.content.DialogInterface;

import com.telrizo.controlmoduel.model.utwsControl.command.UtwsCommand;
import com.telrizo.controlmoduel.model.utwsControl.ui.UtwsSettingActivity;

/** Factory microphone test: item 0 both microphones, 1 main only, 2 secondary only (CVC test). */
public final class ModeSelectListener implements DialogInterface.OnClickListener {
    public final UtwsSettingActivity activity;

    public ModeSelectListener(UtwsSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped item and becomes the command's one-byte payload, so the
        // dialog's item order sets the mode numbers.
        activity.commandSender.send(UtwsCommand.COMMAND_TYPE_WRITE_ONLY, UtwsCommand.COMMAND_ID_CVC_TEST, new byte[]{(byte) which});
        dialog.dismiss();
    }
}
