/*
 * Provides an auto power-off item whose slider position is scaled by 30 and whose button confirms
 * the choice; both are forwarded to a PowerOffListener. init resolves the button, the value text
 * and the slider into binding. setListener needs that binding and wires both controls to the
 * caller's listener.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.views.Q5sPowerOffSlider;

import viewutil.ViewFinder;
import layoutbinding.AutoOffBinding;

public class ItemAutoOff30 extends RelativeLayout {
    public static final int TYPE = 0;
    public AutoOffBinding binding;

    /**
     * Receives the scaled slider value on each progress change, and onConfirm when the power
     * button is clicked.
     */
    public interface PowerOffListener {
        void onConfirm();

        void onProgress(int progress);
    }

    public ItemAutoOff30(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_autot_off, this, false);
        addView(v);
        // The title text is checked but not stored. When a child is missing, id names that child
        // in the exception below.
        int id = R.id.ib_power_off_notification;
        ImageButton powerButton = (ImageButton) ViewFinder.findView(v, id);
        if (powerButton != null) {
            id = R.id.tv_power_off_title;
            if ((TextView) ViewFinder.findView(v, id) != null) {
                id = R.id.tv_power_off_value;
                TextView tvValue = (TextView) ViewFinder.findView(v, id);
                if (tvValue != null) {
                    id = R.id.view_power_off;
                    Q5sPowerOffSlider slider = (Q5sPowerOffSlider) ViewFinder.findView(v, id);
                    if (slider != null) {
                        binding = new AutoOffBinding((RelativeLayout) v, powerButton, tvValue, slider);
                        return;
                    }
                }
            }
        }
        String resourceName = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Multiplies the slider's float progress by 30 and rounds half up, so 0.5 gives 15 and 0.25
     * gives Math.round(7.5) = 8. Calling it again replaces the button's click listener, since a
     * View keeps only one. A null listener is not rejected here; it fails with a
     * NullPointerException when the first event arrives.
     */
    public final void setListener(PowerOffListener listener) {
        ((Q5sPowerOffSlider) binding.slider).setOnProgressChange((id, action, progress) -> {
            listener.onProgress(Math.round(progress * 30));
        });

        ((ImageButton) binding.powerButton).setOnClickListener(v -> {
            listener.onConfirm();
        });
    }

    public ItemAutoOff30(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemAutoOff30(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
