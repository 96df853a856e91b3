/*
 * Keeps an ElevatedShapeDrawable background in step with elevation. applyElevationOffset sets the
 * drawable's own elevation. refreshElevationOffset and updateElevationOffset add up the elevation
 * of every ancestor view and store the total in the drawable's state. Views with any other
 * background are left alone. createDelegate picks a corner shape object from a numeric style.
 */
package app.bluetooth2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.WeakHashMap;

import elevation.ElevationOverlay;
import shape.CutCorner;
import shape.ElevatedShapeDrawable;
import shape.RoundedCorner;
import shape.ShapeDrawableState;
import viewcompat.ViewElevation;
import viewcompat.ViewRegistry;

public abstract class ViewElevationUtils {
    public static void applyElevationOffset(ViewGroup viewGroup, float f) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof ElevatedShapeDrawable) {
            ((ElevatedShapeDrawable) background).setElevation(f);
        }
    }

    // 1 selects cut corners, every other value rounded ones.
    public static CornerStyle createDelegate(int i) {
        // Each call builds a new object; for example, 2 or -1 gives RoundedCorner.
        if (i != 0) {
            if (i != 1) {
                return new RoundedCorner();
            }
            return new CutCorner();
        }
        return new RoundedCorner();
    }

    public static void refreshElevationOffset(ViewGroup viewGroup) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof ElevatedShapeDrawable) {
            updateElevationOffset(viewGroup, (ElevatedShapeDrawable) background);
        }
    }

    // Sums the elevation of all ancestor views and stores it on the drawable.
    public static void updateElevationOffset(View view, ElevatedShapeDrawable drawable) {
        ElevationOverlay overlay = drawable.state.elevationOverlay;
        // With no overlay, or a disabled one, the stored parent elevation is not recalculated.
        if (overlay != null && overlay.enabled) {
            ViewParent parent = view.getParent();
            float fI = 0.0f;
            // The walk stops at the first parent that is not a View, which is the top of the view
            // tree. For example, a parent at 4 and a grandparent at 2 give a total of 6.
            while (parent instanceof View) {
                View view2 = (View) parent;
                WeakHashMap weakHashMap = ViewRegistry.views;
                fI += ViewElevation.getElevation(view2);
                parent = parent.getParent();
            }
            ShapeDrawableState state = drawable.state;
            // Writing and invalidating only on a change avoids calling invalidateElevation again
            // when the total is the same.
            if (state.parentElevation != fI) {
                state.parentElevation = fI;
                drawable.invalidateElevation();
            }
        }
    }
}
