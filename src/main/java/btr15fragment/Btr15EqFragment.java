/*
 * Supplies the BTR15 EQ tab: it inflates the PEQ band layout and passes this fragment and the new
 * view to PeqBandPage.bind. The other methods answer the tab bar's requests for a title, an icon
 * and a text colour in the normal or selected state.
 */
package btr15fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

import k19pages.PeqBandPage;

import tab.TabProvider;
import u2.TitleProvider;

/** BTR15 EQ tab: the device's PEQ band (PeqBandPage). */
public class Btr15EqFragment extends Fragment implements TabProvider, TitleProvider {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_peq_band, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding waits until the view has been inflated, so PeqBandPage gets the real layout.
        PeqBandPage.bind(this, view);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.fiio_eq);
    }

    @Override
    public int getTabIcon(boolean normal) {
        return normal ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p;
    }

    @Override
    public String getTabTitle(Context context) {
        // The tab label uses the same string as the page title.
        return getTitle(context);
    }

    @Override
    public int getTabTextColor(boolean normal) {
        // Normal tabs use the dimmed white; the selected tab uses the bottom-bar text colour.
        return normal ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }
}
