package bindings;

import android.view.View;

import com.telrizo.controlmoduel.R;

/** The compensation control inside the distortion row: its slider and value text. */
public class ItemDistortionControlBinding {
    public final View root;
    public final View slider;
    public final View valueText;

    private ItemDistortionControlBinding(View root) {
        this.root = root;
        slider = root.findViewById(R.id.sl);
        valueText = root.findViewById(R.id.tv_value);
    }

    public static ItemDistortionControlBinding bind(View view) {
        return new ItemDistortionControlBinding(view);
    }
}
