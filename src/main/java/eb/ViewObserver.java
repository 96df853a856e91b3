package eb;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.sp3N.ui.activity.Sp3ActivityN;

/** SP3 screen updates: kind 0 opens the tab of the given index, kind 1 sets the title. */
public class ViewObserver implements Observer<Object> {
    public final Sp3ActivityN activity;
    public final int kind;

    public ViewObserver(Sp3ActivityN activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0 && value instanceof Integer && (Integer) value < activity.fragments.size()) {
            activity.switchFragment(activity.fragments.get((Integer) value));
        } else if (kind == 1) {
            activity.binding.tvTitle.setText(value == null ? "" : value.toString());
        }
    }
}
