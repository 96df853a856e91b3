package ka1;

/** KA1 audio tab; the same page as the ka11fragment one. */
public class Ka1AudioFragment extends ka11fragment.AudioFragment {
    @Override
    public Class<?> filterScreen() {
        return com.telrizo.controlmoduel.model.ka1.ui.Ka1FilterActivity.class;
    }
}
