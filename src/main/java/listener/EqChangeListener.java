package listener;

import android.widget.CompoundButton;

/** An EQ tab that follows its screen's EQ on/off box. */
public interface EqChangeListener {
    void onCheckedChanged(CompoundButton button, boolean checked);
}
