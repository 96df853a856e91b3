/*
 * Serves two update streams with one class, chosen by kind. Each value is type-checked before it
 * is cast or acted on.
 */
package btr15observer;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.btr15N.ui.activity.Btr15ActivityN;

import btr15binding.Btr15Binding;
import btr15fragment.Btr15StateFragment;

/** Kind 0: a new device state goes to the state tab; 1: a lost link closes the screen. */
public final class Btr15Observer implements Observer<Object> {
    public final Btr15ActivityN activity;
    public final int kind;

    public Btr15Observer(Btr15ActivityN activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            // Drops the update unless the value is a Btr15Binding and the first tab is the state
            // tab. A null value fails instanceof, so it is ignored too.
            if (value instanceof Btr15Binding && activity.fragments.get(0) instanceof Btr15StateFragment) {
                ((Btr15StateFragment) activity.fragments.get(0)).show((Btr15Binding) value);
            }
        } else if (Boolean.FALSE.equals(value)) {
            // Reached only on an explicit false; true or null leave the screen open.
            activity.finish();
        }
    }
}
