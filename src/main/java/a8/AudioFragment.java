package a8;

import com.telrizo.controlmoduel.model.k9.fragment.K9AudioFragment;

/** The K9 audio tab, as K9ControlActivity and Q7ControlActivity name it. */
public class AudioFragment extends K9AudioFragment {
}
