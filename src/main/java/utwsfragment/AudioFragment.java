package utwsfragment;

import com.telrizo.controlmoduel.model.utwsControl.fragment.UtwsAudioFragment;

/** The UTWS audio tab, as UtwsControlActivity names it. */
public class AudioFragment extends UtwsAudioFragment {
}
