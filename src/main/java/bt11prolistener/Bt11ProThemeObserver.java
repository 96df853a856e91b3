package bt11prolistener;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.bt11pro.activity.Bt11ProActivity;

/** After a theme is stored, the save button goes back to disabled and the page closes. */
public final class Bt11ProThemeObserver implements Observer<Integer> {
    public final Bt11ProActivity activity;

    public Bt11ProThemeObserver(Bt11ProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer theme) {
        if (theme == null) return;
        activity.setSaveButtonState(false);
        activity.onBackPressed();
    }
}
