/*
 * Builds the ambient sound item, which is a three-choice radio group plus a slider and a value
 * label, all inflated from one layout and checked child by child. Every constructor funnels into
 * init. init either fills binding with the views callers need or throws, naming the first child
 * that could not be found. Besides binding, the public fields hold per-item state for callers:
 * enabled starts true, and type and index start at 0.
 */
package com.telrizo.controlmoduel.model.universal.ui.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.views.CustomSliderViewN;

import viewutil.ViewFinder;
import layoutbinding.AmbientSoundBinding;

public class ItemAmbientSoundView extends RelativeLayout {
    /** The levels last chosen for the second and third modes. */
    public int secondModeLevel;
    public int thirdModeLevel;
    public static final int TYPE = 0;
    public AmbientSoundBinding binding;
    public boolean enabled = true;
    public int type = 0;
    public int index = 0;
    public interface Callback{
    }
    public ItemAmbientSoundView(Context context) {
        super(context);
        init(context);
    }

    public ItemAmbientSoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemAmbientSoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Must run once per instance, from a constructor. Calling it again would inflate and add a
     * second copy of the layout and replace binding.
     */
    public final void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against this view without attaching lets the parent generate layout params for
        // the root, and addView then attaches it once.
        View v = inflater.inflate(R.layout.item_ambient_sound_a0402, this, false);
        addView(v);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int id = R.id.centerLine;
        // centerLine, rl and tv are only checked for presence; they are not kept in the binding.
        if (ViewFinder.findView(v, id) != null) {
            id = R.id.radioGroup;
            RadioGroup radioGroup = (RadioGroup) ViewFinder.findView(v, id);
            if (radioGroup != null) {
                id = R.id.radioLeft;
                RadioButton radioLeft = (RadioButton) ViewFinder.findView(v, id);
                if (radioLeft != null) {
                    id = R.id.radioMiddle;
                    RadioButton radioMiddle = (RadioButton) ViewFinder.findView(v, id);
                    if (radioMiddle != null) {
                        id = R.id.radioRight;
                        RadioButton radioRight = (RadioButton) ViewFinder.findView(v, id);
                        if (radioRight != null) {
                            id = R.id.rl;
                            if ((ConstraintLayout) ViewFinder.findView(v, id) != null) {
                                id = R.id.sl;
                                CustomSliderViewN slider = (CustomSliderViewN) ViewFinder.findView(v, id);
                                if (slider != null) {
                                    id = R.id.tv;
                                    if ((TextView) ViewFinder.findView(v, id) != null) {
                                        id = R.id.tv_value;
                                        TextView tvValue = (TextView) ViewFinder.findView(v, id);
                                        if (tvValue != null) {
                                            // Reached only when all nine lookups succeed. The
                                            // binding keeps the root, the group, its three
                                            // buttons, the slider and the value text.
                                            binding = new AmbientSoundBinding((RelativeLayout) v, radioGroup, radioLeft,
                                                    radioMiddle, radioRight, slider, tvValue);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the id of the lookup that failed, because it is reassigned just before
        // each one. If radioMiddle is absent, the message names the radioMiddle resource.
        String resourceName = v.getResources().getResourceName(id);
        // Failing here means a constructed view never has a null binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
