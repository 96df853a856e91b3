// Stand-in for material's DateFormatTextWatcher (package-private in material): the text field, its date
// format, and what happens when the typed date cannot be read.
package datepicker;

import com.google.android.material.textfield.TextInputLayout;
import java.text.DateFormat;

public abstract class DateFormatWatcher {
    public final TextInputLayout textInputLayout;
    public final DateFormat dateFormat;

    protected DateFormatWatcher(TextInputLayout textInputLayout, DateFormat dateFormat) {
        this.textInputLayout = textInputLayout;
        this.dateFormat = dateFormat;
    }

    public abstract void onInvalidDate();
}
