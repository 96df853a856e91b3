/*
 * K7 explain tab: it inflates a fixed layout and supplies its bottom-bar title and icon, and it
 * sends no commands.
 */
package tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrizo.controlmoduel.R;

/** K7 audio/explain page. */
public class AudioFragment extends TabFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_usb_explain, container, false);
    }

    @Override
    public int getTitleRes() {
        return R.string.new_btr3_explain;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_tab_explain_n : R.drawable.btn_tab_explain_p;
    }
}
