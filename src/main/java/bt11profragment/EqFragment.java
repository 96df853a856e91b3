package bt11profragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

/** BT11 Pro EQ page, opened over the tabs; save stores the chosen preset. */
public class EqFragment extends Fragment {
    public int preset;
    public int savedPreset = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_btr7_eq, container, false);
    }

    public void save() {
        savedPreset = preset;
    }
}
