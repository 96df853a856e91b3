package viewutil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telrizo.controlmoduel.utils.DensityUtils;

/**
 * View look-ups for the view bindings and custom views. findChildViewById looks in the root's
 * children only, never at the root itself (as view bindings do); a root that is not a ViewGroup
 * has no children and gives null. The other find names are the same look-up under the names the
 * callers use, some with the id first.
 */
public class ViewFinder {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    public static <T extends View> T findChildViewById(int id, View rootView) { return findChildViewById(rootView, id); }

    public static <T extends View> T findChildView(View rootView, int id) { return findChildViewById(rootView, id); }

    public static <T extends View> T findView(View rootView, int id) { return findChildViewById(rootView, id); }

    public static <T extends View> T findById(View rootView, int id) { return findChildViewById(rootView, id); }

    public static <T extends View> T find(View rootView, int id) { return findChildViewById(rootView, id); }

    public static <T extends View> T findChild(int id, View rootView) { return findChildViewById(rootView, id); }

    public static float dimenToPx(Context context, int dimenRes) {
        return DensityUtils.dimen2px(context, dimenRes);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
