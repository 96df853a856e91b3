/*
 * Shows a PEQ page with the shared EQ layout. save copies the current preset into savedPreset,
 * which holds -1 until the first save, so callers can tell a saved preset from none.
 */
package bt11fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrizo.controlmoduel.R;

import basefragment.ControlFragment;

/** BT11 (USB, 1.11 on) PEQ page, opened from the settings button; save stores the chosen preset. */
public class PeqFragment extends ControlFragment {
    public int preset;
    public int savedPreset = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_btr7_eq, container, false);
    }

    public void save() {
        // This saves a snapshot: later changes to preset stay unsaved until save runs again.
        savedPreset = preset;
    }

    @Override
    public int getTitleRes() {
        return R.string.fiio_eq;
    }

    @Override
    public int getTabIcon(boolean normal) {
        return normal ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p;
    }
}
