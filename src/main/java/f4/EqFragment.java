package f4;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

import k19pages.PeqBandPage;

import u2.TitleProvider;

/** BT11 EQ editor page, opened over the tabs: the device's PEQ band (PeqBandPage); the toolbar's save button stores the preset. */
public class EqFragment extends Fragment implements TitleProvider {
    public int preset;
    public int savedPreset = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_peq_band, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PeqBandPage.bind(this, view);
    }

    public void save() {
        savedPreset = preset;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.fiio_eq);
    }
}
