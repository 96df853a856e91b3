// Stand-in for androidx.databinding.ViewDataBinding (data binding runtime, not on Maven Central):
// the root view, the binding pass c() and a(), which collects a layout's bound views by their tags.
package androidx.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    public final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Runs the pending bindings. */
    public abstract void c();

    /**
     * Puts each view tagged "binding_N" into bindings[N], and the root (tagged "layout/..._0")
     * into bindings[0], walking the whole tree.
     */
    public static void a(View root, Object[] bindings, boolean isRoot) {
        Object tag = root.getTag();
        if (tag instanceof String) {
            String s = (String) tag;
            if (isRoot && s.startsWith("layout")) {
                int i = s.lastIndexOf('_');
                bindings[i > 0 ? parse(s.substring(i + 1)) : 0] = root;
            } else if (s.startsWith("binding_")) {
                bindings[parse(s.substring(8))] = root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                a(group.getChildAt(i), bindings, false);
            }
        }
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
