/*
 * Title bar callbacks; subclasses must implement onReset, while bindTitleBar and onDetach default
 * to no-ops.
 */
package app.navbar;

import com.luck.picture.lib.widget.TitleBar;

public abstract class TitleBarListener {

    public void bindTitleBar(TitleBar titleBar) {
    }

    public abstract void onReset();

    public void onDetach() {
    }
}
