package ub;

import android.content.Context;

import com.telrizo.controlmoduel.R;

import fb.SettingsFragment;
import u2.TitleProvider;

/** BT11 control page, shown over the tabs from the control button: restoring the factory settings is the screen's reset (btn_reset). */
public class LocationUtil extends SettingsFragment implements TitleProvider {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settingmenu_setting);
    }
}
