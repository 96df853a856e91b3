package clickaction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telrizo.controlmoduel.model.ka5.ui.Ka5SettingActivity;
import com.telrizo.controlmoduel.model.m17.M17UpgradeActivity;
import com.telrizo.controlmoduel.model.memory.activity.MemoryActivity;
import com.telrizo.controlmoduel.model.tiny.activity.TinyActivity;
import com.telrizo.controlmoduel.ota.ui.OtaUpgradeActivity;

import debug.LogFragment;

/**
 * Click handler of the screens' buttons; kind picks what a click does: 7 and 21 close a dialog,
 * 8 is the M17 upgrade's confirm, 9 opens the Memory log page, 12 the Tiny explain tab, 20
 * accepts the upgrade notice, any other kind closes the screen.
 */
public class ButtonClickAction implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public ButtonClickAction(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 7:
                ((Ka5SettingActivity) activity).restoreDialog.dismiss();
                break;
            case 8: {
                // Once the upgrade has ended the button closes the screen; before, it picks the
                // firmware file, which comes back under request 153.
                M17UpgradeActivity screen = (M17UpgradeActivity) activity;
                if (screen.upgradeSuccess) screen.finish();
                else screen.startActivityForResult(new Intent(screen, OtaUpgradeActivity.class).putExtra("deviceType", 16), 153);   // M17's own firmware
                break;
            }
            case 9: {
                // The log page is not a tab: the bottom bar hides and back returns to the tab.
                LogFragment fragment = new LogFragment();
                fragment.deviceType = 114;
                ((MemoryActivity) activity).switchFragment(fragment);
                break;
            }
            case 12: {
                TinyActivity screen = (TinyActivity) activity;
                if (!screen.fragments.isEmpty()) screen.showFragment(screen.fragments.get(screen.fragments.size() - 1));
                break;
            }
            case 20:
                // Request 4097 of the settings screen goes on with the upgrade on result 4098.
                ((Activity) activity).setResult(4098);
                ((Activity) activity).finish();
                break;
            case 21:
                ((OtaUpgradeActivity) activity).confirmDialog.dismiss();
                break;
            default:
                ((Activity) activity).finish();
                break;
        }
    }
}
