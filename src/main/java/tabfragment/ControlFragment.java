package tabfragment;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

/** A tab of the BT11 Pro screen: title, tab icon and colour, refresh on demand. */
public abstract class ControlFragment extends Fragment {
    public abstract int getTitleRes();

    public abstract int getIconRes(boolean normal);

    public int getTextColorRes(boolean normal) {
        return normal ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }

    public void refresh() {
    }
}
