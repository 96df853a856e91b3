package xd;

import android.widget.CompoundButton;

/** An EQ page that the host's EQ enable checkbox reports user changes to. */
public interface EqChangeListener {
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
}
