/*
 * Observer that sets a battery icon in an Item020001View from an integer state: index 0 is the
 * left battery, and any index other than 0 and 2 is the right.
 */
package observers;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.universal.ui.itemView.Item020001View;

/** Shows the battery state (charging or not) of the battery at the given index. */
public class BatteryStateObserver implements Observer<Object> {
    public final Item020001View view;
    public final int index;

    public BatteryStateObserver(Item020001View view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onChanged(Object value) {
        // Null or non-Integer values leave the icon unchanged.
        if (!(value instanceof Integer)) return;
        int v = (Integer) value;
        // Index 2 changes no icon, so its state is dropped after the type check.
        if (index == 2) return;
        ((ImageView) (index == 0 ? view.binding.leftBattery : view.binding.rightBattery)).setImageResource(view.getBatteryIcon(v));
    }
}
