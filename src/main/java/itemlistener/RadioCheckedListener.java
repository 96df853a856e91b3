package itemlistener;

import android.view.View;
import android.widget.RadioGroup;

import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemRadioGroupChooseView;

/**
 * A choice row's group: reports the index of the option the user picked (kind 0 vertical, 1
 * horizontal); an option checked for a device report is not reported.
 */
public class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ItemRadioGroupChooseView view;
    public final ItemRadioGroupChooseView.OnOptionSelectedListener listener;
    public final int kind;

    public RadioCheckedListener(ItemRadioGroupChooseView view, ItemRadioGroupChooseView.OnOptionSelectedListener listener, int kind) {
        this.view = view;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View option = group.findViewById(checkedId);
        int index = group.indexOfChild(option);
        if (listener != null && index >= 0 && option.isPressed()) listener.onOptionSelected(index);
    }
}
