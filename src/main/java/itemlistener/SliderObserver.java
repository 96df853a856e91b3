package itemlistener;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.views.CustomSliderView;

import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemCustomSliderView;

/** Moves a slider row's slider to the value the device reported. */
public class SliderObserver implements Observer<Object> {
    public final ItemCustomSliderView view;
    public final int kind;

    public SliderObserver(ItemCustomSliderView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (value instanceof Integer) ((CustomSliderView) view.binding.slider).setCurrentValue((Integer) value);
    }
}
