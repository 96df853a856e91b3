package listener;

import android.view.MotionEvent;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.universal.bean.UISliderMsg;
import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemSliderView;
import com.telrizo.controlmoduel.views.CustomSliderViewN;

import command.CommandViewModel;
import fragments.SettingsFragment;
import helper.AmbientSoundController;

/**
 * Ties a universal slider to its row (itemView), controller, and the unit/suffix of its text. The
 * row shows the tick index (as the device reports it or the finger moves it) and, on release,
 * sends it as the row's set command.
 */
public class ItemSliderValueListener implements OnSliderValueChangeListener, CustomSliderViewN.OnValueChangeListener, Observer<Object> {
    public final ItemSliderView itemView;
    public final AmbientSoundController controller;
    public final String unit;
    public final String suffix;

    public ItemSliderValueListener(ItemSliderView itemView, AmbientSoundController controller, String unit, String suffix) {
        this.itemView = itemView;
        this.controller = controller;
        this.unit = unit;
        this.suffix = suffix;
    }

    @Override
    public void onValueChanged(int action, int value) {
        ((TextView) itemView.binding.valueText).setText(value + unit + suffix);
        if (action == MotionEvent.ACTION_UP) {
            ((CommandViewModel) ((SettingsFragment) controller.host).holder.viewModel)
                    .sendCommand(((UISliderMsg) controller.message).getSetCommand(), value);
        }
    }

    @Override
    public void onChanged(Object value) {
        if (!(value instanceof Integer)) return;
        ((CustomSliderViewN) itemView.binding.first).setCurrentIndex((Integer) value);
        ((TextView) itemView.binding.valueText).setText(value + unit + suffix);
    }
}
