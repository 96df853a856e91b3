/*
 * Stores a back-press dispatcher owner on a view as its tag under one fixed resource id, after
 * ParameterChecks checks the view.
 */
package app.bluetooth2;

import android.view.View;

import checks.ParameterChecks;
import com.telrizo.control.R;

public abstract class ViewTagUtils {
    public static final void setOnBackPressedDispatcherOwner(View view, backpress.DispatcherOwner owner) {
        ParameterChecks.checkNotNullParameter("<this>", view);
        view.setTag(R.ViewIds.view_tree_on_back_pressed_dispatcher_owner, owner);
    }
}
