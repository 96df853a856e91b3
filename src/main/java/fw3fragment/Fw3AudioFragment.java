package fw3fragment;

import com.telrizo.controlmoduel.R;

import base.BaseFragment;

/** FW3 audio tab. */
public class Fw3AudioFragment extends BaseFragment {
    @Override
    public int getTitleId() {
        return R.string.new_btr3_audio;
    }

    @Override
    public int getIconId(boolean grey) {
        return grey ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }
}
