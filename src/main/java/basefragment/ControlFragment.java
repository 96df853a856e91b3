package basefragment;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

/** A tab of the BT11 (USB, firmware 1.11 on) screen: title, tab icon and colour, refresh. */
public abstract class ControlFragment extends Fragment {
    public abstract int getTitleRes();

    public abstract int getTabIcon(boolean normal);

    public int getTabTextColor(boolean normal) {
        return normal ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }

    public void refreshState() {
    }
}
