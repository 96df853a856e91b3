package listener;

import com.telrizo.fiioeq.peq.ui.SinglePeqBaseActivity;

/** Listener of the parameter changes of a PEQ edit screen. */
public class ParamChangeListener {
    public final SinglePeqBaseActivity activity;

    public ParamChangeListener(SinglePeqBaseActivity activity) {
        this.activity = activity;
    }
}
