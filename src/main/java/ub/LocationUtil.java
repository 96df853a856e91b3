package ub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

import u2.TitleProvider;

/** BT11 control page, shown over the tabs from the control button: the help on the controls. */
public class LocationUtil extends Fragment implements TitleProvider {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_btr7_explain, container, false);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.new_btr3_explain);
    }
}
