package itemlistener;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.universal.ui.itemView.ItemRadioGroupChooseView;
import combinations.ItemCombinationsBinding;
import radiobinding.RadioGroupContentBinding;

/** Checks the option whose index the device reported. */
public class OptionObserver implements Observer<Object> {
    public final ItemRadioGroupChooseView view;
    public final int kind;

    public OptionObserver(ItemRadioGroupChooseView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (!(value instanceof Integer)) return;
        RadioGroup group = (RadioGroup) ((RadioGroupContentBinding) view.binding.content).radioGroup;
        int index = (Integer) value;
        if (index >= 0 && index < group.getChildCount()) ((RadioButton) group.getChildAt(index)).setChecked(true);
    }
}
