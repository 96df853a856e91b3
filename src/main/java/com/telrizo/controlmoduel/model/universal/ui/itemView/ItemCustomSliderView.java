/*
 * Provides a labelled slider item. init resolves the slider, a title and a value text into
 * binding. setValues then sets the slider's range and stepping, shows a label chosen by getLabel
 * and attaches the value listener. observe feeds a LiveData into the view through SliderObserver.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.views.CustomSliderView;

import viewutil.ViewFinder;
import itemlistener.SliderObserver;
import itemlistener.ValueChangeListener;
import sliderbinding.CustomSliderBinding;

public class ItemCustomSliderView extends RelativeLayout {
    public static final int TYPE = 0;
    public CustomSliderBinding binding;

    public String title = "";
    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }
    public ItemCustomSliderView(Context context) {
        super(context);
        init(context);
    }

    public ItemCustomSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemCustomSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    /**
     * Maps a fixed set of keys to localized string resources. Any other key is shown as is, so
     * "treble" stays "treble". A null key throws NullPointerException, because a switch on a
     * String dereferences it.
     */
    public final String getLabel(String key) {
        switch(key) {
            case "bt_vol":
                return getContext().getString(R.string.vol_of_bluetooth);
            case "device_vol":
                return getContext().getString(R.string.device_volume);
            case "tone_vol":
                return getContext().getString(R.string.tone_volume);
            case "call_vol":
                return getContext().getString(R.string.call_volume);
            case "binaural_vol":
                return getContext().getString(R.string.utws5_device_volume);
            case "ambient_sound":
                return getContext().getString(R.string.utws5_ambient_sound);
            case "max_vol":
                return getContext().getString(R.string.volume_limiting);
            case "volume_steps":
                return getContext().getString(R.string.bta30_adjustable);
            default:
                return key;
        }
    }
    /**
     * Children are looked up in the order slider, title, value. The exception names the first one
     * that came back null.
     */
    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_custom_slider, this, false);
        addView(v);
        int id = R.id.sl;
        CustomSliderView slider = (CustomSliderView) ViewFinder.findView(v, id);
        if (slider != null) {
            id = R.id.tv;
            TextView tvTitle = (TextView) ViewFinder.findView(v, id);
            if (tvTitle != null) {
                id = R.id.tv_value;
                TextView tvValue = (TextView) ViewFinder.findView(v, id);
                if (tvValue != null) {
                    binding = new CustomSliderBinding((RelativeLayout) v, slider, tvTitle, tvValue, 3);
                    return;
                }
            }
        }
        String resourceName = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The order matters. Bounds and stepping are written first, and maxLimit is set equal to max.
     * Only then is the slider's own currentValue passed back through setCurrentValue, so that
     * setter runs against the new settings; invalidate then schedules a redraw. The from argument
     * is stored as segments and steps as step. The listener is built with min and steps, so
     * ValueChangeListener receives the same numbers the slider now uses. A title key such as
     * "call_vol" shows the call volume string.
     */
    public final void setValues(
            final int min,
            final int max,
            final int from,
            final int steps,
            final String title,
            final OnValueChangedListener listener
    ) {
        ((TextView)binding.titleView).setText(getLabel(title));
        ((CustomSliderView)binding.slider).minValue = min;
        ((CustomSliderView)binding.slider).maxValue = max;
        ((CustomSliderView)binding.slider).segments = from;
        ((CustomSliderView)binding.slider).step = steps;
        
        ((CustomSliderView)binding.slider).maxLimit = max;
        ((CustomSliderView)binding.slider).setCurrentValue(((CustomSliderView)binding.slider).currentValue);
        ((CustomSliderView)binding.slider).invalidate(); // 强制重绘

        // 设置完参数后再设置监听器
        ((CustomSliderView)binding.slider).setOnValueChangeListener(new ValueChangeListener(this, listener, min, steps));
    }

    /**
     * Registers SliderObserver for this view under the owner's lifecycle. LiveData delivers values
     * only while the owner is active and drops the observer when the owner is destroyed.
     */
    public final void observe(LifecycleOwner owner, LiveData data) {
        data.observe(owner, new SliderObserver(this, 0));
    }
}
