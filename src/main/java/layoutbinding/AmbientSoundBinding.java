/*
 * Holds the ambient sound row's views. The caller passes in the root, the mode group, the three
 * mode buttons, the slider and the value text, while the three mode labels are looked up under
 * root.
 */
package layoutbinding;

import android.view.View;
import android.widget.RelativeLayout;

/** The ambient sound row: mode group, its three modes, the level slider and value text. */
public class AmbientSoundBinding {
    public final RelativeLayout root;
    public final View rgMode, rbFirstMode, rbSecondMode, rbThirdMode, slider, valueText;
    /**
     * These fields are not final and are found by id rather than passed in. Each one is null if
     * root has no view with that id.
     */
    public View tvFirstMode, tvSecondMode, tvThirdMode;
    public AmbientSoundBinding(RelativeLayout root, View rgMode, View rbFirstMode, View rbSecondMode, View rbThirdMode, View slider, View valueText) {
        this.root = root;
        this.rgMode = rgMode;
        this.rbFirstMode = rbFirstMode;
        this.rbSecondMode = rbSecondMode;
        this.rbThirdMode = rbThirdMode;
        this.slider = slider;
        this.valueText = valueText;
        tvFirstMode = root.findViewById(com.telrizo.controlmoduel.R.id.tv_first_mode);
        tvSecondMode = root.findViewById(com.telrizo.controlmoduel.R.id.tv_second_mode);
        tvThirdMode = root.findViewById(com.telrizo.controlmoduel.R.id.tv_third_mode);
    }
}
