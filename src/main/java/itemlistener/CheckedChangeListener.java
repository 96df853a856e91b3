package itemlistener;

import android.widget.CompoundButton;

import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemCheckBoxView;

/** A check box row's box: reports the new state to the row's listener (kind 0 or 1). */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemCheckBoxView view;
    public final ItemCheckBoxView.OnCheckedListener listener;
    public final int kind;

    public CheckedChangeListener(ItemCheckBoxView view, ItemCheckBoxView.OnCheckedListener listener, int kind) {
        this.view = view;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (listener != null && button.isPressed()) listener.onCheckedChanged(checked);
    }
}
