/*
 * Static help tab for the BT11 USB screen: inflates the explain layout and supplies the tab's
 * title, icon and text colour, picking the normal or pressed variant by the flag.
 */
package o4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrizo.controlmoduel.R;

import ld.ControlFragment;

/** BT11 (USB) explain tab: the help text. */
public class DefaultFragment extends ControlFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(R.layout.fragment_btr7_explain, container, false);
    }

    /**
     * Nothing to update, since the layout shows fixed text.
     */
    @Override
    public void refresh() {
    }

    @Override
    public int getTitleResId() {
        return R.string.new_btr3_explain;
    }

    @Override
    public int getIconResId(boolean normal) {
        return normal ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }

    @Override
    public int getColorResId(boolean normal) {
        return normal ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }
}
