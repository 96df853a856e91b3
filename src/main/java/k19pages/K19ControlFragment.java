package k19pages;

import com.telrizo.controlmoduel.R;


/** K19 control page, opened from the control button. */
public class K19ControlFragment extends K19TabFragment {
    @Override
    public int getTitleRes() {
        return R.string.settingmenu_setting;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }
}
