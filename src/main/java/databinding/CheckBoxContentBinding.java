package databinding;

import android.view.View;
import android.widget.RelativeLayout;

/** A check box row: its check box (checkBox, also cbCheck) and its text, or five views of a filter row. */
public class CheckBoxContentBinding {
    public View root;
    public View checkBox, cbCheck, text, titleText, valueText;
    public int kind;
    public CheckBoxContentBinding(RelativeLayout root, View checkBox, View text, View titleText, View valueText, int kind) {
        this.root = root;
        this.checkBox = this.cbCheck = checkBox;
        this.text = text;
        this.titleText = titleText;
        this.valueText = valueText;
        this.kind = kind;
    }

    private CheckBoxContentBinding() {
    }

    public static CheckBoxContentBinding bind(View view) {
        CheckBoxContentBinding b = new CheckBoxContentBinding();
        b.root = view;
        b.checkBox = b.cbCheck = view.findViewById(com.telrizo.controlmoduel.R.id.cb_check);
        b.text = view.findViewById(com.telrizo.controlmoduel.R.id.tv_text);
        return b;
    }
}
