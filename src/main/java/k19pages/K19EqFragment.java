package k19pages;

import com.telrizo.controlmoduel.R;


/** K19 EQ page. */
public class K19EqFragment extends K19TabFragment {
    @Override
    public int getTitleRes() {
        return R.string.fiio_eq;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p;
    }
}
