package itemlistener;

import android.view.MotionEvent;

import com.telrizo.controlmoduel.views.CustomSliderView;

import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemCustomSliderView;

/**
 * A slider row's slider: on release, reports the value it stopped at (the slider snaps it to min
 * plus a whole number of steps) to the row's listener.
 */
public class ValueChangeListener implements CustomSliderView.OnValueChangeListener {
    public final ItemCustomSliderView view;
    public final ItemCustomSliderView.OnValueChangedListener listener;
    public final int min;
    public final int steps;

    public ValueChangeListener(ItemCustomSliderView view, ItemCustomSliderView.OnValueChangedListener listener, int min, int steps) {
        this.view = view;
        this.listener = listener;
        this.min = min;
        this.steps = steps;
    }

    @Override
    public void onValueChanged(int action, int value) {
        if (action == MotionEvent.ACTION_UP && listener != null) listener.onValueChanged(value);
    }
}
