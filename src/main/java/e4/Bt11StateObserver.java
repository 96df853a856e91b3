package e4;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.bt11.ui.activity.Bt11Activity;

/**
 * State observer of the BT11 screen. Kind 0: loading (the general page shows it); 1: connection
 * (a lost link closes the screen); 2: upgrade state (shows the upgrade page while one runs).
 */
public final class Bt11StateObserver implements Observer<Object> {
    public final Bt11Activity activity;
    public final int kind;

    public Bt11StateObserver(Bt11Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                if (activity.fragments.get(0) instanceof f4.GeneralFragment) {
                    ((f4.GeneralFragment) activity.fragments.get(0)).setLoading(Boolean.TRUE.equals(value));
                }
                break;
            case 1:
                if (Boolean.FALSE.equals(value)) activity.finish();
                break;
            default:
                if (value != null) activity.updateTabState();
                break;
        }
    }
}
