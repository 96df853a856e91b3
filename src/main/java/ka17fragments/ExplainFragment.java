/*
 * A static tab made of the explain layout, its title, and one of two icons picked by the grey
 * flag; it wires no views and sends nothing to the device.
 */
package ka17fragments;

import com.telrizo.controlmoduel.R;

import fragments.BaseFragment;

/** Explain tab of the KA-line dongles: the user notes. */
public class ExplainFragment extends BaseFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_usb_explain;
    }

    @Override
    public int getTitleRes() {
        return R.string.new_btr3_explain;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }
}
