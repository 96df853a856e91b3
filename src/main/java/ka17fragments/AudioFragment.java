package ka17fragments;

import com.telrizo.controlmoduel.R;

import fragments.BaseFragment;

/** Audio tab of the KA-line dongles. */
public class AudioFragment extends BaseFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_dongle_audio;
    }

    @Override
    public int getTitleRes() {
        return R.string.new_btr3_audio;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }
}
