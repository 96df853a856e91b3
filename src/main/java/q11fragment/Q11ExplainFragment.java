/*
 * Supplies the explain tab's fixed layout, title and tab icon; initViews binds nothing, so the
 * page only shows what the layout holds.
 */
package q11fragment;

import android.content.Context;
import android.view.View;

import com.telrizo.controlmoduel.R;

import control.ControlFragment2;

/** Explain tab: the device's user notes. */
public class Q11ExplainFragment extends ControlFragment2 {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_usb_explain;
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.new_btr3_explain);
    }

    @Override
    public int getBottomIconRes(boolean grey) {
        // grey picks the _n drawable, otherwise the _p drawable.
        return grey ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }
}
