/*
 * Supplies a tab's title string and its icon, where the grey flag picks the _n drawable and
 * otherwise the _p one.
 */
package k19pages;

import com.telrizo.controlmoduel.R;


/** K19 test page (first tab). */
public class K19TestFragment extends K19TabFragment {
    @Override
    public int getTitleRes() {
        return R.string.new_btr3_explain;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }
}
