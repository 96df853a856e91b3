package a8;

import com.telrizo.controlmoduel.model.k9.fragment.K9EqFragment;

/** The K9 EQ tab, as K9ControlActivity and Q7ControlActivity name it. */
public class EqFragment extends K9EqFragment {
    /** Stops the tab's traffic when the screen closes: nothing more is written or handled. */
    public void release() {
        mWriteObserver = null;
        presenter = null;
    }
}
