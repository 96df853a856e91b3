package ka13fragment;

/** Audio tab; the same page as the KA11's. */
public class AudioFragment extends ka11fragment.AudioFragment {
    @Override
    public Class<?> filterScreen() {
        return com.telrizo.controlmoduel.model.ka13.ui.Ka13FilterActivity.class;
    }
}
