package ka5fragment;

/** KA5 audio tab; the same page as the ka11fragment one. */
public class AudioFragment extends ka11fragment.AudioFragment {
    @Override
    public Class<?> filterScreen() {
        return com.telrizo.controlmoduel.model.ka5.ui.Ka5FilterActivity.class;
    }
}
