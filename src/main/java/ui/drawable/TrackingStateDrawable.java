/*
 * A StateListDrawable that also records, for each state array, the last non-null drawable added
 * with it.
 */
package ui.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.HashMap;

public final class TrackingStateDrawable extends StateListDrawable {

    public static final int[] EMPTY_STATE_SET = new int[0];
    public static final int[] PRESSED_STATE_SET = {16842919};
    public static final int[] CHECKED_STATE_SET = {16842912};
    /**
     * The minus sign marks a state that must be off for this set to match.
     */
    public static final int[] DISABLED_STATE_SET = {-16842910};
    public static final int[] FOCUSED_STATE_SET = {16842908};
    public static final int[] SELECTED_STATE_SET = {16842913};

    /**
     * Keys compare by array identity, so a lookup needs the very array passed to addState, such as
     * PRESSED_STATE_SET.
     */
    public final HashMap<int[], Drawable> stateDrawables;

    public TrackingStateDrawable() {
        stateDrawables = new HashMap<int[], Drawable>();
    }

    @Override
    public final void addState(int[] stateSet, Drawable drawable) {
        super.addState(stateSet, drawable);
        // Null drawables still reach the parent but are not recorded.
        if (drawable == null) return;
        this.stateDrawables.put(stateSet, drawable);
    }

}
