package k19pages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

import providers.TabProvider;
import u2.TitleProvider;

/** A page of the K19 screen: one layout (the explanation unless the page has its own), one title, one tab icon pair. */
public abstract class K19TabFragment extends Fragment implements TabProvider, TitleProvider {
    public abstract int getTitleRes();

    public abstract int getIconRes(boolean grey);

    public int getLayoutRes() {
        return R.layout.fragment_btr7_explain;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public String getTabText(Context context) {
        return context.getString(getTitleRes());
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(getTitleRes());
    }

    @Override
    public int getTextColorRes(boolean grey) {
        return grey ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }
}
