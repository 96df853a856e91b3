package ka2;

/** KA2 audio tab; the same page as the ka11fragment one. */
public class AudioFragment extends ka11fragment.AudioFragment {
    @Override
    public Class<?> filterScreen() {
        return com.telrizo.controlmoduel.model.ka2.ui.Ka2FilterActivity.class;
    }
}
