package n6;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrizo.controlmoduel.R;

/** BTR7 explain tab: the help text. */
public class ExplainFragment extends TabFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_btr7_explain, container, false);
    }

    @Override
    public int getTabIconResId(boolean normal) {
        return normal ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }

    @Override
    public int getTitleRes() {
        return R.string.new_btr3_explain;
    }
}
