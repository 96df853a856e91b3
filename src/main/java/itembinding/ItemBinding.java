package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;

/** A plain universal row inflated into its parent: its title text. */
public class ItemBinding {
    public final View root;
    public final TextView titleText;

    private ItemBinding(View root) {
        this.root = root;
        titleText = (TextView) root.findViewById(R.id.tv_title);
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_row, parent, false);
        if (parent != null) {
            parent.addView(view);
        }
        return new ItemBinding(view);
    }
}
