package watcher;

import com.telrizo.fiioeq.peq.ui.SinglePeqBaseActivity;

import listener.ParamChangeListener;

/** Holds, for a PEQ edit screen, the listener of its parameter changes. */
public class ChangeObserver {
    public final SinglePeqBaseActivity activity;
    public ParamChangeListener listener;

    public ChangeObserver(SinglePeqBaseActivity activity) {
        this.activity = activity;
    }
}
