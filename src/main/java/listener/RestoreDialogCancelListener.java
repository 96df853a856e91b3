package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telrizo.controlmoduel.model.ka1.ui.Ka1SettingActivity;
import com.telrizo.controlmoduel.model.ka19.ui.Ka19ControlActivity;
import com.telrizo.controlmoduel.model.ka3.ui.Ka3ControlActivity;
import com.telrizo.controlmoduel.model.ka3.ui.Ka3SettingActivity;
import com.telrizo.controlmoduel.model.ka5.ui.Ka5ControlActivity;
import com.telrizo.controlmoduel.model.ka5.ui.Ka5SettingActivity;
import com.telrizo.controlmoduel.model.q11.ui.Q11SettingActivity;
import com.telrizo.controlmoduel.model.utws5Control.ui.EdrUpgradeActivity;

import ka17model.Ka17CommandModel;

/**
 * Click handler of the screens' back buttons, settings buttons and restore/confirm dialogs; kind
 * picks what a click does: 3, 17 and 28 close a dialog, 7 resets the KA19, 11 and 13 open the
 * KA3/KA5 settings, 12 confirms the KA3 restore, any other kind closes the screen.
 */
public class RestoreDialogCancelListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public RestoreDialogCancelListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 3:
                ((Ka1SettingActivity) activity).restoreDialog.dismiss();
                break;
            case 7: {
                Ka19ControlActivity screen = (Ka19ControlActivity) activity;
                screen.resetDialog.dismiss();
                ((Ka17CommandModel) screen.viewModel.model).send(Ka17CommandModel.CMD_FACTORY_RESET, 1);
                break;
            }
            case 11:
                ((Activity) activity).startActivityForResult(new Intent((Activity) activity, Ka3SettingActivity.class), 1);
                break;
            case 12: {
                // Sends the restore report; the KA3 control screen (request 1) closes on result 2.
                Ka3SettingActivity screen = (Ka3SettingActivity) activity;
                screen.restoreDialog.dismiss();
                new Ka17CommandModel().restore();
                screen.setResult(2);
                screen.finish();
                break;
            }
            case 13:
                ((Activity) activity).startActivityForResult(new Intent((Activity) activity, Ka5SettingActivity.class), 1);
                break;
            case 17:
                ((Q11SettingActivity) activity).restoreDialog.dismiss();
                break;
            case 28:
                ((EdrUpgradeActivity) activity).confirmDialog.dismiss();
                break;
            default:
                ((Activity) activity).finish();
                break;
        }
    }
}
