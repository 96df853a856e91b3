package effects;

import com.telrizo.controlmoduel.R;
import k19pages.K19TabFragment;

/** K19 ambient sound page. */
public class AmbientFragment extends K19TabFragment {
    @Override
    public int getTitleRes() {
        return R.string.utws5_ambient_sound;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }
}
