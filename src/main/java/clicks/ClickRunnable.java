/*
 * Dismisses the KA19 activity's resetDialog on any click, whatever the kind; resetDialog must be
 * set before the listener can fire.
 */
package clicks;

import android.view.View;
import com.telrizo.controlmoduel.model.ka19.ui.Ka19ControlActivity;

/** Cancel of the KA19 factory reset dialog (kind 29). */
public class ClickRunnable implements View.OnClickListener {
    public final int kind;
    public final Ka19ControlActivity activity;

    public ClickRunnable(int kind, Ka19ControlActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetDialog.dismiss();
    }
}
