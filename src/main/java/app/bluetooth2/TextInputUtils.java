/*
 * Returns true when an EditText has any input type other than 0, the value Android names
 * TYPE_NULL.
 */
package app.bluetooth2;

import android.widget.EditText;

public abstract class TextInputUtils {
    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != 0;
    }
}
