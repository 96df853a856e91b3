/*
 * Inflates the universal row layout, finds its title view, and keeps both; when a parent is given,
 * inflate adds the row to it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;

/** A plain universal row inflated into its parent: its title text. */
public class ItemNuiBinding {
    public final View root;
    public final TextView titleText;

    private ItemNuiBinding(View root) {
        this.root = root;
        titleText = (TextView) root.findViewById(R.id.tv_title);
    }

    public static ItemNuiBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot false returns the row itself rather than the parent, so the
        // row is added by hand below.
        View root = inflater.inflate(R.layout.item_row_nui, parent, false);
        if (parent != null) {
            parent.addView(root);
        }
        return new ItemNuiBinding(root);
    }
}
