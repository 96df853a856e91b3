/*
 * A static explain tab: BaseFragment inflates fragment_usb_explain, and the tab bar takes this
 * page's title and its grey or highlighted icon.
 */
package fw3fragment;

import com.telrizo.controlmoduel.R;

import base.BaseFragment;

/** FW3 explain tab. */
public class Fw3ExplainFragment extends BaseFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_usb_explain;
    }

    @Override
    public int getTitleId() {
        return R.string.new_btr3_explain;
    }

    @Override
    public int getIconId(boolean grey) {
        return grey ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }
}
