package k19pages;

import com.telrizo.controlmoduel.R;


/** K19 state page; its tab shows the Bluetooth switch. */
public class K19StateFragment extends K19TabFragment {
    @Override
    public int getTitleRes() {
        return R.string.new_btr3_state;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }
}
