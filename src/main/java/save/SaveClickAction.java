package save;

import android.view.View;

import com.telrizo.controlmoduel.model.bt11pro.activity.Bt11ProActivity;

import bt11profragment.ThemeSetFragment;

/** Kind 8: the save button of the BT11 Pro theme page stores the chosen theme. */
public final class SaveClickAction implements View.OnClickListener {
    public final int kind;
    public final Bt11ProActivity activity;

    public SaveClickAction(int kind, Bt11ProActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((ThemeSetFragment) activity.currentFragment).save();
    }
}
