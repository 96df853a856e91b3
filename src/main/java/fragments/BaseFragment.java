package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

/**
 * A bottom tab of the USB dongle screens (KA15, KA17, KA19, JA11, Memory, Tiny, FP3): its
 * title, its icon in both states, and refresh, which re-reads what the tab shows.
 */
public abstract class BaseFragment extends Fragment {
    public View rootView;

    public abstract int getLayoutRes();

    public abstract int getTitleRes();

    public abstract int getIconRes(boolean grey);

    public int getTextColorRes(boolean grey) {
        return grey ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }

    public void initViews(View view) {
    }

    public void refresh() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutRes(), container, false);
        initViews(rootView);
        return rootView;
    }
}
