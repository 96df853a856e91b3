package listener;

import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemSliderView;

import helper.AmbientSoundController;

/** Ties a universal slider to its row (itemView), controller, and the unit/suffix of its text. */
public class ItemSliderValueListener implements OnSliderValueChangeListener {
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
    }
}
