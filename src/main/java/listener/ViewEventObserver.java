package listener;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.base.activity.NewBaseDeviceActivity;
import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemCheckBoxView;

import databinding.CheckBoxContentBinding;

/**
 * Observers of the device screens, by kind: 0 the controller's state changed (redraw the tab),
 * 8 a one-off message of the screen (shown as a toast), 29 the state of a check box row.
 */
public final class ViewEventObserver implements Observer<Object> {
    private final int kind;
    private final Object target;

    public ViewEventObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            ((NewBaseDeviceActivity<?, ?>) target).refreshCurrentFragment();
        } else if (kind == 8 && value instanceof CharSequence) {
            Toast.makeText((Activity) target, (CharSequence) value, Toast.LENGTH_SHORT).show();
        } else if (kind == 29) {
            ((CheckBox) ((CheckBoxContentBinding) ((ItemCheckBoxView) target).binding.content).checkBox).setChecked(Boolean.TRUE.equals(value));
        }
    }
}
