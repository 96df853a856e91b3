/*
 * Static explain page of the Q15 screen: a fixed layout with no queries or reply handling, so the
 * base class's empty defaults apply.
 */
package tab;

import com.telrizo.controlmoduel.R;

/** Q15 explain tab. */
public class AudioFragment extends BaseDeviceFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_usb_explain;
    }

    @Override
    public int getTitleResId() {
        return R.string.new_btr3_explain;
    }

    @Override
    public int getIcon(boolean grey) {
        return grey ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }
}
