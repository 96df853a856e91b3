/*
 * A fixed help tab: it inflates the explain layout and gives the tab bar its title string and
 * icon.
 */
package bt11profragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrizo.controlmoduel.R;

import tabfragment.ControlFragment;

/** BT11 Pro explain tab: the help text. */
public class ExplainFragment extends ControlFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_btr7_explain, container, false);
    }

    @Override
    public int getTitleRes() {
        return R.string.new_btr3_explain;
    }

    @Override
    public int getIconRes(boolean normal) {
        // normal true picks the _n drawable, and false picks the _p drawable.
        return normal ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }
}
