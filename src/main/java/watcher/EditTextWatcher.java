package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a PEQ number field to its format while typing: kind 0 frequency (whole Hz), kind 1 gain
 * (one decimal), kind 2 Q (two decimals). Extra characters are dropped.
 */
public class EditTextWatcher implements TextWatcher {
    public final EditText editText;
    public final int kind;

    public EditTextWatcher(EditText editText, int kind) {
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int dot = s.toString().indexOf('.');
        if (dot < 0) return;
        int decimals = kind == 0 ? 0 : kind;
        int end = decimals == 0 ? dot : dot + 1 + decimals;
        if (s.length() > end) s.delete(end, s.length());
    }
}
