/*
 * Supplies one tab of a tabbed screen. Its view is inflated from a layout resource. The tab strip
 * asks it for a title string and for icon and text colour resources, one of each for the normal
 * state and one for the other.
 */
package ub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

import tab.TabProvider;
import u2.TitleProvider;

/** BT11 bass tab. */
public class BassFragment extends Fragment implements TabProvider, TitleProvider {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_btr7_audio, container, false);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.audio);
    }

    @Override
    public int getTabIcon(boolean normal) {
        // true picks the _n drawable and false the _p one; the text colour below follows the same
        // switch.
        return normal ? R.drawable.btn_tab_audio_n : R.drawable.btn_tab_audio_p;
    }

    @Override
    public int getTabTextColor(boolean normal) {
        return normal ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }
}
