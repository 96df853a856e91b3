package k19pages;

import android.os.Bundle;
import android.view.View;

import com.telrizo.controlmoduel.R;


/** K19 EQ page: the device's PEQ band on K19's chart (PeqBandPage). */
public class K19EqFragment extends K19TabFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_peq_band;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PeqBandPage.bind(this, view);
    }

    @Override
    public int getTitleRes() {
        return R.string.fiio_eq;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p;
    }
}
